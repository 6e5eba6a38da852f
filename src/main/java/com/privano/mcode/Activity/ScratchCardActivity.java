/*
 * Shows the main hub screen. On first launch it blocks with a policy dialog, and on every resume
 * it rebinds three buttons, loads banner, interstitial and native ads, and arms a short timer. The
 * buttons open the app list, a share chooser or the store page, and each then asks for an
 * interstitial. That interstitial shows only once the static timer has set interstitialReady. Back
 * either shows an exit dialog or leaves normally, depending on the MoreAppYN setting that Splash
 * stores. The native ad is loaded by loadNativeAd, drawn by populateNativeAd when its load
 * callback fires, and destroyed in onDestroy.
 */
package com.privano.mcode.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.privano.mcode.R;
import com.privano.mcode.store.AdPrefs;
import com.privano.mcode.store.AdsManager;
import com.privano.mcode.store.GamePrefs;

import java.util.ArrayList;
import java.util.List;

public class ScratchCardActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout lnr_btn_get_money;
    private LinearLayout btn_rate_us, btn_share;

    /**
     * Delay passed to startCountdown from initialize; at 100 ms the interstitial flag is set
     * almost at once after each resume.
     */
    public static long startDelayMillis = 100;
    /**
     * Overwritten from the stored timer setting on every call to initialize.
     */
    public static long countdownMillis = 10000;
    /**
     * Static, so the timer is shared by every instance; each startCountdown call replaces this
     * reference.
     */
    public static CountDownTimer timer;
    /**
     * Static, so other screens such as WithdrawalActivity see it through showInterstitial; it
     * starts false and the shown code only ever sets it to true.
     */
    public static boolean interstitialReady = false;
    /**
     * Assigned in onResume, so it is still null during onCreate; the policy dialog's Accept
     * handler can use it because a tap only arrives after the activity has resumed.
     */
    private Context mContext;
    AdPrefs appSettings;
    GamePrefs policyPrefs;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card2);

        policyPrefs = new GamePrefs(this);
        // isSecondTime is set to true only by Accept, so the dialog reappears on every launch
        // until the user accepts.
        if (!policyPrefs.isSecondTime()) {
            showPolicyDialog();
        }
    }

    private void showPolicyDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Terms Of Service & Privacy-Policy\n");
        // Not cancelable, so Back or a tap outside cannot dismiss it; the user must choose Accept
        // or Cancel.
        alertDialog.setCancelable(false);
        WebView wv = new WebView(this);

        wv.loadUrl("file:///android_asset/policy.html");
        // Loading the URL in the same view and returning true keeps links in the policy page
        // inside this dialog instead of handing them to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });

        alertDialog.setView(wv);

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining closes this screen without setting the flag, so the dialog is shown
                // again on the next launch.
                ScratchCardActivity.this.finish();
            }
        });

        alertDialog.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Persisting the flag before the toast is what stops onCreate from showing the
                // dialog on later launches.
                policyPrefs.setSecondTime(true);
                Toast.makeText(mContext, "Policy Accept By User", Toast.LENGTH_SHORT).show();

            }
        });
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are rebound and ads reloaded on every resume, not just on creation, so coming back
        // from another screen also refreshes the ads and restarts the timer.
        mContext = this;
        bindButtons();
        initialize();
    }

    void bindButtons() {

        lnr_btn_get_money = findViewById(R.id.lnr_btn_get_money);
        btn_rate_us = findViewById(R.id.btn_rate_us);
        btn_share = findViewById(R.id.btn_share);

        // All three buttons share this activity as listener; onClick tells them apart by view id.
        lnr_btn_get_money.setOnClickListener(this);
        btn_rate_us.setOnClickListener(this);
        btn_share.setOnClickListener(this);
    }

    void initialize() {

        appSettings = new AdPrefs(ScratchCardActivity.this);
        // parseLong throws NumberFormatException when the stored timer text is not a plain decimal
        // number.
        countdownMillis = Long.parseLong(appSettings.getTimer());
        AdsManager.loadInterstitial(ScratchCardActivity.this);
        AdsManager.attachBanner(ScratchCardActivity.this, findViewById(R.id.ad_view_container));

        // loadNativeAd destroys any ad from an earlier resume before it creates a new one.
        loadNativeAd();

        // startCountdown only builds the timer; start must be called for onFinish to fire and set
        // interstitialReady.
        startCountdown(startDelayMillis).start();
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.lnr_btn_get_money) {
            Intent intent = new Intent(this, Main_apps_activity.class);
            // CLEAR_TOP removes anything above an existing Main_apps_activity in the task, and
            // NEW_TASK lets it start in its own task; the interstitial request comes after the
            // launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            showInterstitial();
        } else if (view.getId() == R.id.btn_share) {
            shareApp();
            showInterstitial();
        } else if (view.getId() == R.id.btn_rate_us) {
            rateApp();
            showInterstitial();
        }
    }

    @Override
    public void onBackPressed() {
        // matches takes a regular expression that must cover the whole string, so only the exact
        // value "0" shows the exit dialog; any other value uses the default Back behaviour.
        if (appSettings.getMoreAppYN().matches("0")) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    void showExitDialog() {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dlg_exit, null);
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(false);

        final Button btnYes = dialogView.findViewById(R.id.btn_dialog_yes);
        final Button btnRate = dialogView.findViewById(R.id.btn_dialog_rate);

        // The dialog is created before the listeners are set so that both listeners can capture it
        // and dismiss it.
        final AlertDialog dialog = alertDialog.create();
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Rating dismisses the dialog but keeps this screen open, unlike the Yes button,
                // which finishes it.
                rateApp();
            }
        });
        dialog.show();
    }

    void shareApp() {

        try {

            // Any exception while building or launching the share chooser is swallowed, so in that
            // case the tap does nothing visible.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    getResources().getString(R.string.app_name)
            );
            // The body is a fixed text followed by a store link built from a fixed package id, not
            // from this app's own package name.
            intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "\ud83d\udcf1\ud83d\udcf1\ud83d\udcf1 \u0938\u092d\u0940 \u0938\u094d\u092e\u093e\u0930\u094d\u091f\u092b\u094b\u0928 \u092f\u0942\u091c\u0930 \u0927\u094d\u092f\u093e\u0928 \u0926\u0947 \ud83d\udcf1\ud83d\udcf1\ud83d\udcf1\u0911\u0928\u0932\u093e\u0907\u0928 \u092a\u0948\u0938\u0947 \ud83d\udcb0\u0915\u092e\u093e\u0928\u0947 \u0915\u093e \u090f\u0915 \u092c\u0939\u0941\u0924 \u0939\u0940 \u0938\u0941\u0928\u0939\u0930\u093e \u0905\u0935\u0938\u0930 \u0939\u0948\u0902 \u0906\u092a\u0915\u0947 \u092a\u093e\u0938, \"\u0907\u0938\u0947 \u090f\u0915 \u092c\u093e\u0930 \u091c\u0930\u0942\u0930 \u092a\u095d\u0947\"| \ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47 \ud83c\udf81\ud83c\udf81\ud83c\udf81 Scratch To Win  \u092e\u0947\u0902 \u0906\u092a\u0915\u093e \u0938\u094d\u0935\u093e\u0917\u0924 \u0939\u0948\u0902\ud83c\udf81\ud83c\udf81\ud83c\udf81Scratch To Win \u0926\u0947 \u0930\u0939\u093e \u0939\u0948\u0902 \u092a\u0948\u0938\u0947 \u0915\u092e\u093e\u0928\u0947 \u0915\u093e \u090f\u0915 \u0938\u0941\u0928\u0939\u0930\u093e \u092e\u094c\u0915\u093e | Scratch To Win \u0905\u092a\u094d\u092a \u092e\u0947\u0902 \u0906\u092a \u0930\u094b\u091c\u093e\u0928\u093e 400-500 \u0930\u0942\u092a\u090f \u0906\u0938\u093e\u0928\u0940 \u0938\u0947 \u0915\u092e\u093e \u0938\u0915\u0924\u0947 \u0939\u094b | \u092e\u0939\u0940\u0928\u0947 \u0915\u0947 15000 \u0938\u0947 20000 \u0930\u0942\u092a\u090f \u0906\u092a\u0915\u0940 \u0907\u0928\u0915\u092e \u0939\u094b \u0938\u0915\u0924\u0940 \u0939\u0948\u0902 | Scratch To Win \u0906\u092a\u0915\u094b \u092b\u094d\u0930\u0940 \u092e\u0947\u0902 Cash \u0928\u0939\u0940\u0902 \u0926\u0947 \u0930\u0939\u093e \u0939\u0948\u0902 \u0906\u092a\u0915\u094b \u0930\u094b\u091c\u093e\u0928\u093e \u0905\u092a\u094d\u092a \u092e\u0947\u0902 10 \u092e\u093f\u0928\u091f \u0915\u093e \u0935\u0930\u094d\u0915 \u0915\u0930\u0928\u093e \u0939\u0948\u0902 \u0909\u0938\u0940 \u0915\u0947 \u092a\u0948\u0938\u0947 \u0906\u092a\u0915\u094b \u0926\u0947 \u0930\u0939\u093e \u0939\u0948\u0902 \u0924\u094b \u0926\u094b\u0938\u094d\u0924\u094b\u0902 \u092a\u0948\u0938\u0947 \u0915\u092e\u093e\u0928\u0947 \u0915\u0947 \u0907\u0938 \u0905\u091a\u094d\u091b\u0947 \u092e\u094b\u0915\u0947 \u0915\u094b \u0917\u0935\u093e\u0902\u092f\u0947 \u0928\u0939\u0940\u0902 \u0914\u0930 \u0905\u092d\u0940 \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947 \u0914\u0930 \u0935\u0930\u094d\u0915 \u0938\u094d\u091f\u093e\u0930\u094d\u091f \u0915\u0930 \u0926\u0947|.\n"
                            + "https://play.google.com/store/apps/details?id=" + "com.privano.pro.new"
            );

            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception ignored) {
        }
    }

    void rateApp() {
        // Tries the market scheme first; if no installed app handles it, the
        // ActivityNotFoundException branch opens the web store page for the same package.
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY drops the store page from the back stack once the user leaves it, and
        // MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException ignored) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
        }
    }


    /**
     * Static so other screens can call it without an instance; while the flag is still false the
     * call does nothing.
     */
    public static void showInterstitial() {

        if (interstitialReady) {
            AdsManager.showInterstitial();
        }
    }

    public static CountDownTimer startCountdown(long delay) {

        // Ticks every 1000 ms, but onTick is empty and only onFinish matters; with the default
        // delay of 100 the timer ends before any tick, setting the flag about 100 ms after start.
        timer = new CountDownTimer(delay, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                interstitialReady = true;
            }
        };
        return timer;
    }

//------------------------start NATIVE Ads panel----------------------------------

    private void loadNativeAd() {
        // initialize runs on every resume, so the previous ad is destroyed before the field is
        // replaced.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The placement id comes from the settings that Splash stored in AdPrefs.
        nativeAd = new NativeAd(this, appSettings.getFbNativeId());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("native_log", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("native_log", "Native ad failed to load: " + adError.getErrorMessage());
            }


            @Override
            public void onAdLoaded(Ad ad) {
                // Skips callbacks from an ad that a newer load has replaced, so only the current
                // ad is drawn.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                populateNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // load the ad
        nativeAd.loadAd();
    }


    private void populateNativeAd(NativeAd nativeAd) {

        // Clears any earlier view registration before the ad is bound to freshly inflated views.
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Add the Ad view into the ad container.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_dynamic_native, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The options view is tied to this ad and its layout, and goes in at index 0 after
        // clearing, so repeated loads do not pile up copies.
        AdOptionsView adOptionsView = new AdOptionsView(ScratchCardActivity.this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button react to clicks; the media and icon views
        // are passed separately below.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native ad when the screen is destroyed; it may still be null if no ad was
        // ever created.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

}
