/*
 * Binds a list of AppInfo entries to a GridView, one cell per entry. Recycled cells keep a
 * ViewHolder in their tag, so the views are looked up only when a cell is first inflated. Each
 * cell shows the app name and a Picasso-loaded logo. Both of its buttons try to launch the
 * installed app by package name and fall back to a VIEW intent on the app's URL.
 */
package com.privano.mcode.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privano.mcode.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

    /**
     * The caller's own list object, not a copy; every getCount and getView call reads whatever it
     * holds at that moment.
     */
    private ArrayList<AppInfo> apps;
    private LayoutInflater mInflater;
    private Context mContext;


    public AppListAdapter(Context context, ArrayList<AppInfo> apps) {
        mContext = context;
        this.apps = apps;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when entries are added or removed ahead of
        // a cell.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means the grid has no cell to recycle, so one is inflated and its
        // holder is stored as the tag; recycled cells reuse that holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_custom_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AppInfo appInfo = apps.get(position);
        holder.nameView.setText(appInfo.getAppName());
        Picasso.get().load(appInfo.getAppLogo()).into(holder.logoView);


        // Listeners are set again on every bind so a recycled cell opens the entry at this
        // position, not the one it last showed.
        holder.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity, and starting a null intent throws, so that case
                    // reaches the catch and opens the app's URL instead.
                    Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(appInfo.getPkgName());
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse(appInfo.getAppUrl()));
                    mContext.startActivity(viewIntent);
                }
            }
        });


            // Same launch-or-open-URL behavior as openButton.
            holder.linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(appInfo.getPkgName());
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse(appInfo.getAppUrl()));
                        mContext.startActivity(viewIntent);
                    }
                }
            });

        return convertView;
    }

    // this is used so you only ever have to do
    // inflation and finding by ID once ever per View
    private class ViewHolder {
        LinearLayout linkButton,openButton;
        TextView nameView;
        ImageView logoView;

        public ViewHolder(View view) {

            logoView = view.findViewById(R.id.appLogo);
            nameView = view.findViewById(R.id.appName);
            openButton = view.findViewById(R.id.btnOpenApp);
            linkButton = view.findViewById(R.id.btnOpenLink);
        }
    }
}
