package com.privano.mcode.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad settings in a private SharedPreferences file named after the app package. Writes use apply,
 * so unlike GamePrefs they finish asynchronously.
 */
public class AdPrefs {

    public AdPrefs(Context context) {
        prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
    }

    SharedPreferences prefs;


    /**
     * Key strings name values already on disk. Renaming one drops the saved value.
     */
    public void setBanner(String banner) {
        prefs.edit().putString("banner", banner).apply();
    }

    public String getBanner() {
        return prefs.getString("banner", "");
    }

    public void setPkgName(String banner) {
        prefs.edit().putString("Pkg_Name", banner).apply();
    }


    public void setClick(String banner) {
        prefs.edit().putString("Click", banner).apply();
    }

    /**
     * Default "0" when unset.
     */
    public String getClick() {
        return prefs.getString("Click", "0");
    }

    public void setMoreAppYN(String banner) {
        prefs.edit().putString("More_app_Y_N", banner).apply();
    }

    public String getMoreAppYN() {
        return prefs.getString("More_app_Y_N", "");
    }

    public void setMoreAppUrl(String banner) {
        prefs.edit().putString("MoreAppURL", banner).apply();
    }

    public void setFbNativeId(String id) {
        prefs.edit().putString("FBNativeId", id).apply();
    }

    public String getFbNativeId() {
        // Returns the literal "YOUR_PLACEMENT_ID" until setFbNativeId stores a value.
        return prefs.getString("FBNativeId", "YOUR_PLACEMENT_ID");
    }

    public void setInterstitial(String interstitial) {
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
     * Defaults to "1" here and in getPkgName1. The other getters default to "".
     */
    public String getAddStatus() {
        return prefs.getString("Addstatus", "1");
    }

    public void setPkgName1(String banner) {
        prefs.edit().putString("Pkg_Name1", banner).apply();
    }

    public String getPkgName1() {
        return prefs.getString("Pkg_Name1", "1");
    }

}
