/*
 * Shows a full-screen launch screen that resets daily counters, fetches ad settings from the
 * server and then moves on. onCreate starts the POST request, tints the progress bar and runs the
 * daily check. The success and error paths of the request both end in openNextScreen, which waits
 * two seconds and opens either ScratchCardActivity or more_Apps_ads, based on the stored MoreAppYN
 * value. The parsed settings go into AdPrefs, where ScratchCardActivity reads them later, and are
 * also mirrored into static fields here.
 */
package com.privano.mcode.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSettings;
import com.onesignal.OneSignal;
import com.privano.mcode.R;
import com.privano.mcode.store.AdPrefs;
import com.privano.mcode.store.GamePrefs;
import com.privano.mcode.store.RandomNumbers;
import com.privano.mcode.store.api.ApiConfig;
import com.privano.mcode.store.api.ResponseDecoder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {

    AdPrefs appSettings;
    Intent nextIntent;
    private Context mContext;
    private RequestQueue requestQueue;
    private GamePrefs shared;
    /**
     * Wait in openNextScreen between the end of the request and the launch of the next screen.
     */
    int splashDelayMillis = 2000;

    /**
     * Updated only after a response with status "200"; a failed request or any other status leaves
     * them unchanged.
     */
    public static String interstitialKey, fbInterstitialKey, bannerKey, adsStatus, timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mContext = this;
        shared = new GamePrefs(mContext);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

        appSettings = new AdPrefs(Splash.this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ProgressBar pb = findViewById(R.id.pb);

        fetchAdConfig();

        pb.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);

        // Clears the static RandomNumbers.value only when the stored win amount is strictly above
        // 4000; at exactly 4000 it is kept.
        if (shared.getWinPrice() > 4000) {
            RandomNumbers.value = 0;
        }

        checkDailyReset();
    }

    private String currentDate() {
        // A fixed US locale and a month-first pattern keep the stored text in one format that
        // checkDailyReset can parse back, whatever the device language.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    void checkDailyReset() {

        String currDate = currentDate();
        // Today's date is saved on every launch before any comparison is made.
        shared.setCurrDate(currDate);

        // First run: dateCheck is unset, so the past date is set to today and compared with the
        // stored current date; on a match the counters get their start values (coupon 13, share
        // count 10, extra shares 0) and dateCheck is set so this branch is not taken again.
        if (!shared.isDateCheck()) {
            shared.setPastDate(currDate);
            if (shared.getCurrDate().contentEquals(shared.getPastDate())) {
                shared.setCoupon(13);
                shared.setShareCount(10);
                shared.setSharePlusCount(0);
                shared.setDateCheck(true);
                shared.setVideoOver(true);
                shared.setSecondShare(true);
            }
        } else {

            // Date(String) parses the stored month/day/year text. A second launch on the same day
            // gives equal dates, so after is false and nothing changes. The first launch on a
            // later day resets coupon to 13 and share count to 10, and moves the past date
            // forward.
            Date dt1 = new Date(shared.getCurrDate());
            Date dt2 = new Date(shared.getPastDate());

            if (dt1.after(dt2)) {
                shared.setCoupon(13);
                shared.setShareCount(10);
                shared.setSharePlusCount(0);
                shared.setPastDate("" + shared.getCurrDate());
                shared.setVideoOver(true);
            }
        }
    }

    public void fetchAdConfig() {

        requestQueue = Volley.newRequestQueue(Splash.this);

        // POST to the ads endpoint with one form parameter, Json, whose value is empty.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, ApiConfig.BASE_URL + "apps/apps/ads/15", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jo1 = new JSONObject(response);
                    String status = jo1.getString("status");
                    jo1.getString("message");
                    // Status is compared as a string; any other value skips storing the settings
                    // but still continues to openNextScreen.
                    if (status.equals("200")) {
                        Object data = jo1.get("data");

                        // The data field is turned into text and passed through ResponseDecoder
                        // before it is parsed as JSON.
                        String data_array = ResponseDecoder.decode(String.valueOf(data));

                        JSONObject json = new JSONObject(data_array);

                        // getString throws JSONException for a missing key, which stops the
                        // remaining writes partway through and jumps to the catch.
                        appSettings.setBanner(json.getString("banner_ads"));
                        appSettings.setBannerFb(json.getString("fb_banner_ads"));
                        appSettings.setInterstitial(json.getString("interstitial_key"));
                        appSettings.setInterstitialFb(json.getString("fb_interstitial_key"));
                        appSettings.setAddStatus(json.getString("ads_status"));
                        appSettings.setTimer(json.getString("timer"));
                        appSettings.setVersion(json.getString("version"));
                        appSettings.setMoreAppUrl(json.getString("moreapp"));
                        appSettings.setFbNativeId(json.getString("native_key"));
                        appSettings.setClick(json.getString("click"));

                        // isMoreApp is optional; when it is absent the previously stored value is
                        // kept.
                        if (json.has("isMoreApp")) {
                            appSettings.setMoreAppYN(json.getString("isMoreApp"));
                        }

                        interstitialKey = appSettings.getInterstitial();
                        fbInterstitialKey = appSettings.getInterstitialFb();
                        bannerKey = appSettings.getBanner();
                        adsStatus = appSettings.getAddStatus();
                        timer = appSettings.getTimer();
                    }

                } catch (JSONException e) {
                    Log.e("respo", "" + e);
                    Toast.makeText(getApplicationContext(), "Check Inter Net Connection..!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                // Reached after both success and a JSON failure, so the splash always moves on
                // once the request completes.
                openNextScreen();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("respo1", "" + volleyError);

                Toast.makeText(getApplicationContext(), "Check Inter Net Connection..!", Toast.LENGTH_SHORT).show();
                // A network failure also moves on, so the next screen uses whatever settings were
                // stored earlier.
                openNextScreen();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param=new HashMap<String ,String>();
                param.put("Json","");
                return param;
            }
        };
        // 20 000 ms timeout, zero retries and a backoff multiplier of 1.0 give a single attempt
        // before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));
        requestQueue.add(jsonObjectRequest);

    }

    /** Opens the screen that the stored settings choose, after the splash delay. */
    void openNextScreen() {
        // As in ScratchCardActivity, only the exact value "0" leads to ScratchCardActivity; any
        // other value opens more_Apps_ads.
        if (appSettings.getMoreAppYN().matches("0")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextIntent = new Intent(Splash.this, ScratchCardActivity.class);
                    startActivity(nextIntent);
                    // finish removes the splash, so Back from the next screen does not return
                    // here.
                    finish();
                }
            }, splashDelayMillis);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextIntent = new Intent(Splash.this, more_Apps_ads.class);
                    startActivity(nextIntent);
                    finish();
                }
            }, splashDelayMillis);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue is created in fetchAdConfig, which onCreate always calls, so it is set by
        // the time this runs.
        requestQueue.stop();
    }
}
