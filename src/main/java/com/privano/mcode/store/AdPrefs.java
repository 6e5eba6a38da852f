/*
 * Stores ad settings as strings in a private SharedPreferences file named after the app's package.
 * The settings cover banner and interstitial placement IDs for two sources, a native ID, click and
 * status values, a timer, and more-apps settings. Setters write with apply(), which updates the
 * in-memory values at once and saves to disk in the background. Getters fall back to a default
 * when a key was never written.
 */
package com.privano.mcode.store;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs {

    /**
     * Every instance opens the same file, so an AdPrefs created anywhere, such as the one made in
     * each AdsManager.loadBanner call, sees values stored through another.
     */
    public AdPrefs(Context context) {
        prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Set by the constructor above; every method depends on it.
     */
    SharedPreferences prefs;


    public void setBanner(String banner) {
        prefs.edit().putString("banner", banner).apply();
    }

    public String getBanner() {
        return prefs.getString("banner", "");
    }

    public void setVersion(String version) {
        // The version string is stored under the key "Pkg_Name".
        prefs.edit().putString("Pkg_Name", version).apply();
    }


    public void setClick(String click) {
        prefs.edit().putString("Click", click).apply();
    }

    public String getClick() {
        // Stored and returned as text, starting at "0"; callers needing a number must parse it.
        return prefs.getString("Click", "0");
    }

    public void setMoreAppYN(String moreAppYN) {
        prefs.edit().putString("More_app_Y_N", moreAppYN).apply();
    }

    public String getMoreAppYN() {
        return prefs.getString("More_app_Y_N", "");
    }

    public void setMoreAppUrl(String moreAppUrl) {
        prefs.edit().putString("MoreAppURL", moreAppUrl).apply();
    }

    public void setFbNativeId(String id) {
        prefs.edit().putString("FBNativeId", id).apply();
    }

    public String getFbNativeId() {
        // Returns the literal "YOUR_PLACEMENT_ID" until setFbNativeId stores an ID.
        return prefs.getString("FBNativeId", "YOUR_PLACEMENT_ID");
    }

    public void setInterstitial(String interstitial) {
        // The key is spelled "intertitaial" and must keep that spelling for stored values to be
        // read back.
        prefs.edit().putString("intertitaial", interstitial).apply();
    }

    public String getInterstitial() {
        return prefs.getString("intertitaial", "");
    }

    public void setInterstitialFb(String interstitial) {
        prefs.edit().putString("intertitaial_fb", interstitial).apply();
    }

    public String getInterstitialFb() {
        return prefs.getString("intertitaial_fb", "");
    }

    public void setBannerFb(String banner) {
        prefs.edit().putString("banner_fb", banner).apply();
    }

    public String getBannerFb() {
        return prefs.getString("banner_fb", "");
    }

    public void setAddStatus(String addStatus) {
        prefs.edit().putString("Addstatus", addStatus).apply();
    }

    /**
     * Defaults to "1" here and in getTimer. The other getters default to "".
     */
    public String getAddStatus() {
        return prefs.getString("Addstatus", "1");
    }

    public void setTimer(String timer) {
        // The timer is kept under the key "Pkg_Name1".
        prefs.edit().putString("Pkg_Name1", timer).apply();
    }

    public String getTimer() {
        return prefs.getString("Pkg_Name1", "1");
    }

}
