/*
 * Shows a grid of other apps fetched from the server, with a play button leading to
 * ScratchCardActivity. onCreate switches to full screen, binds the views and calls loadApps.
 * loadApps POSTs to the server and, on status "200", decodes the "data" field through
 * ResponseDecoder into a JSON array. Each element of that array becomes an AppInfo, and the grid
 * shows the entries through AppListAdapter. Pressing back opens an exit dialog instead of closing
 * the screen.
 */
package com.privano.mcode.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.privano.mcode.R;
import com.privano.mcode.store.api.ApiConfig;
import com.privano.mcode.store.api.ResponseDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class more_Apps_ads extends AppCompatActivity {

    Button playButton;
    /**
     * Shared with the adapter; cleared and refilled on each successful load that returns a
     * non-empty array.
     */
    public ArrayList<AppInfo> apps = new ArrayList<>();
    GridView gridView;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is laid out without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_more_apps);

        gridView = findViewById(R.id.grid_view);
        playButton = findViewById(R.id.btnPLay);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(more_Apps_ads.this, ScratchCardActivity.class);
                startActivity(intent);

            }
        });

        // Runs on every onCreate, so a re-created activity sends a fresh request.
        loadApps();

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen by itself; only the dialog's yes
        // button finishes it.
        showExitDialog();
    }

    public void loadApps() {
        // A new request queue is created on each call.
        requestQueue = Volley.newRequestQueue(more_Apps_ads.this);
        // The integer is appended as text, giving BASE_URL followed by "apps/apps/more/15".
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConfig.BASE_URL + "apps/apps/more/" + 15, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // getString turns a numeric status into text, so both 200 and "200" pass the
                    // check; any other status returns silently with no toast.
                    String status = jsonObj.getString("status");
                    if (status.equals("200")) {

                        // "data" is turned into a string and run through ResponseDecoder.decode
                        // before parsing, so the decoded text must be a JSON array.
                        JSONArray jsonar = new JSONArray(ResponseDecoder.decode(String.valueOf(jsonObj.get("data"))));

                        // An empty array leaves the current list and grid as they are and shows a
                        // toast.
                        if (jsonar.length() > 0) {
                            apps.clear();
                            // Each element needs all five keys; a missing key throws
                            // JSONException, and items added before it stay in the list.
                            for (int i = 0; i < jsonar.length(); i++) {
                                JSONObject obj = jsonar.getJSONObject(i);
                                AppInfo app = new AppInfo();
                                app.setId(obj.getInt("app_id"));
                                app.setAppName(obj.getString("application_name"));
                                app.setPkgName(obj.getString("packege_name"));
                                app.setAppLogo(obj.getString("icon"));
                                app.setAppUrl(obj.getString("application_link"));
                                apps.add(app);

                                // A new adapter is set after each add, so the grid is bound to the
                                // full list once the last item is added.
                                AppListAdapter adapter = new AppListAdapter(more_Apps_ads.this, apps);
                                gridView.setAdapter(adapter);
                            }
                        } else {
                            Toast.makeText(more_Apps_ads.this, "Opps Something Went wrong!", Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                    // Parse failures show the same connection message as network errors.
                    Toast.makeText(getApplicationContext(), "Check Inter Net Connection..!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called for network failures, timeouts and error HTTP statuses.
                Toast.makeText(getApplicationContext(), "Check Inter Net Connection..!", Toast.LENGTH_SHORT).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                JSONObject jsonBody1 = new JSONObject();

                try {
                    jsonBody1.put("AppId", "11");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Map<String, String> params = new HashMap<>();
                params.put("Json", jsonBody1.toString());
                return params;
            }
        };

        // 20000 ms timeout, 0 retries and backoff 1 mean a single attempt that gives up after 20
        // seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        requestQueue.add(stringRequest);

    }

    /**
     * The dialog is not cancelable, so back and outside taps are ignored. Only the yes button
     * closes it, and rate leaves it open.
     */
    void showExitDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(more_Apps_ads.this);

        // Inflated with no parent because the dialog supplies the container.
        View view = getLayoutInflater().inflate(R.layout.exit_dialog, null);
        alert.setView(view);
        alert.setCancelable(false);
        Button yes = view.findViewById(R.id.btnYes);
        Button rate = view.findViewById(R.id.btnRate);

        final AlertDialog dialog = alert.create();


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the market: scheme first. If no app handles it, ActivityNotFoundException
                // switches to the web store page for the same package.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The store opens as a separate document task and is not kept in history, so
                // returning from it shows this screen again.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });

        dialog.show();
    }
}
