/*
 * Static access point for Facebook Audience Network ads used across screens. attachBanner finds
 * banner_container in a given view, and loadBanner fills it with a fresh 50-dp AdView using the
 * banner placement from AdPrefs. loadInterstitial creates the interstitial with
 * Splash.fbInterstitialKey, and it must run before showInterstitial. showInterstitial shows the ad
 * if it is loaded, or else starts a load. Once the ad is dismissed, it reloads the ad and restarts
 * ScratchCardActivity's countdown. All state is static, so the latest call replaces what earlier
 * screens set.
 */
package com.privano.mcode.store;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.privano.mcode.Activity.ScratchCardActivity;
import com.privano.mcode.Activity.Splash;
import com.privano.mcode.R;

public class AdsManager {
    /**
     * These static fields are overwritten by each attach, load or create call.
     */
    public static AdView bannerView;
    static Context context;
    static View parentView;

    protected static AdPrefs prefs;
    public static InterstitialAd interstitialAd;

    public static void attachBanner(Context context, View parent) {
        parentView = parent;
        AdsManager.context = context;
        // The parent must contain banner_container as a RelativeLayout; a missing view leaves null
        // and loadBanner then throws, and another view type throws ClassCastException.
        loadBanner(context, (RelativeLayout) parent.findViewById(R.id.banner_container));
    }

    public static void loadBanner(Context context, RelativeLayout layout) {
            // The placement id comes from AdPrefs and is "" until setBannerFb stores one. Each
            // call replaces the layout's AdView with a new one.
            prefs = new AdPrefs(context);
            bannerView = new AdView(context, prefs.getBannerFb(), AdSize.BANNER_HEIGHT_50);
            // Clearing first keeps repeated calls from stacking banners in the container.
            layout.removeAllViews();
            layout.addView(bannerView);
            bannerView.loadAd();

            // The callbacks only log under the tag FBADMOB.
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("FBADMOB", "onAdFailedToLoad:" + adError.getErrorMessage());

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("FBADMOB", "ONLOAD_fb:");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("FBADMOB", "CLIK_fb:");
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

    }

    /**
     * Only creates the ad with Splash.fbInterstitialKey. No load starts here, so the first
     * showInterstitial call finds it unloaded and starts loading.
     */
    public static void loadInterstitial(Context context) {

            interstitialAd = new InterstitialAd(context, Splash.fbInterstitialKey);

    }

    /**
     * interstitialAd is null until loadInterstitial runs, so calling this first throws
     * NullPointerException.
     */
    public static void showInterstitial() {

        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        else {
            Log.e("adds_fb", "not loaad");
            try {
                // Exceptions from starting the load are swallowed, leaving the ad unloaded until a
                // later call retries.
                interstitialAd.loadAd();
            } catch (Exception e) {
            }
        }

        // A new listener is set on every call, replacing the previous one.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("adds_fb", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                interstitialAd.loadAd();
                // Clears ScratchCardActivity.interstitialReady and calls start() on the result of
                // startCountdown(countdownMillis).
                ScratchCardActivity.interstitialReady = false;
                ScratchCardActivity.startCountdown(ScratchCardActivity.countdownMillis).start();
                Log.e("adds_fb", "Interstitial ad dismissed_fb.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("adds_fb", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("adds_fb", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("adds_fb", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("adds", "Interstitial ad impression logged!");
            }
        });
    }

}
