/*
 * Each setter writes through one Editor created in the constructor and commits at once, so the
 * value is on disk when the setter returns. Missing keys read as false for the flags and "" for
 * the dates. Win price and counter start at 0, and coupon, share and share-plus counts start at
 * 10.
 */
package com.privano.mcode.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Game state in the private SharedPreferences file "ScratchtoeinPref". Key strings must stay as
 * they are, or stored values are lost.
 */
public class GamePrefs {

    int mode = Context.MODE_PRIVATE;
    Context context;
    SharedPreferences prefs;
    /**
     * One editor is reused for every write; each setter commits only the key it just put.
     */
    SharedPreferences.Editor editor;

    private static final String IS_DATECHECK = "Isdatecheck";
    private static final String IS_SECONDTIME = "IsSecondTime";
    private static final String IS_SECONDShare = "IS_SECONDShare";
    private static final String IS_VIDEOOVER = "IsVideoOver";

    public GamePrefs(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("ScratchtoeinPref", mode);
        editor = prefs.edit();
    }

    public void setSecondTime(boolean IsSecondTime) {
        editor.putBoolean(IS_SECONDTIME, IsSecondTime);
        // commit() writes synchronously and blocks the calling thread until the file is saved; its
        // boolean result is ignored.
        editor.commit();
    }

    public boolean isSecondTime() {
        return prefs.getBoolean(IS_SECONDTIME, false);
    }


    public void setDateCheck(boolean IsDateCheck) {
        editor.putBoolean(IS_DATECHECK, IsDateCheck);
        editor.commit();
    }

    public void setSecondShare(boolean IsSecondShare) {
        editor.putBoolean(IS_SECONDShare, IsSecondShare);
        editor.commit();
    }

    public boolean isDateCheck() {
        return prefs.getBoolean(IS_DATECHECK, false);
    }

    public void setVideoOver(boolean IsVideoOver) {
        editor.putBoolean(IS_VIDEOOVER, IsVideoOver);
        editor.commit();
    }


    public int getWinPrice() {
        return prefs.getInt("winprice", 0);
    }

    public void setWinPrice(int winPrice) {
        editor.putInt("winprice", winPrice);
        editor.commit();
    }

    /**
     * Dates are plain strings in whatever format the caller stores, and "" until first set.
     */
    public String getCurrDate() {
        return prefs.getString("currdate","");
    }

    public void setCurrDate(String currDate) {
        editor.putString("currdate", currDate);
        editor.commit();
    }

    public String getPastDate() {
        return prefs.getString("pastdate","");
    }

    public void setPastDate(String pastDate) {
        editor.putString("pastdate", pastDate);
        editor.commit();
    }

    public int getCoupon() {
        // Stored under "coupan"; a fresh install reads 10.
        return prefs.getInt("coupan",10);
    }

    public void setCoupon(int coupon) {
        editor.putInt("coupan", coupon);
        editor.commit();
    }

    public int getShareCount() {
        // Stored under "share_ccount", starting at 10.
        return prefs.getInt("share_ccount",10);
    }

    public void setShareCount(int shareCount) {
        editor.putInt("share_ccount", shareCount);
        editor.commit();
    }

    public int getSharePlusCount() {
        // Stored under "sharepluse_count", starting at 10.
        return prefs.getInt("sharepluse_count",10);
    }

    public void setSharePlusCount(int sharePlusCount) {
        editor.putInt("sharepluse_count", sharePlusCount);
        editor.commit();
    }

    public void setCounter(int counter) {
        // Stored under the key "putintt".
        editor.putInt("putintt", counter);
        editor.commit();
    }

    public int getCounter() {
        return prefs.getInt("putintt", 0);
    }

}
