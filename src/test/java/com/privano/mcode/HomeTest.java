/*
 * Checks the home screen, ScratchCardActivity, under Robolectric: the first-start policy dialog
 * and its remembered answer, where each button leads, the ad panels and the exit dialog, and the
 * pacing of full-screen ads. Preferences are written through AdPrefs and GamePrefs before a screen
 * is built, because the screen reads them as it starts. Time passes only through idle, which
 * advances the main looper's clock, so countdowns move in exact steps. Static fields such as
 * interstitialReady and AdsManager.interstitialAd are read directly to see the ad state.
 */
package com.privano.mcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.privano.mcode.Activity.Main_apps_activity;
import com.privano.mcode.Activity.ScratchCardActivity;
import com.privano.mcode.store.AdPrefs;
import com.privano.mcode.store.AdsManager;
import com.privano.mcode.store.GamePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs 3 (Home) and 8 (Interstitial pacing). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Built on the application context, so values set here are what every screen built later in
     * the same test reads.
     */
    private final AdPrefs adPrefs = new AdPrefs(RuntimeEnvironment.getApplication());

    /**
     * setup runs create, start and resume, so the policy dialog and ad loading begin before this
     * returns.
     */
    private static ScratchCardActivity open() {
        return Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
    }

    /**
     * Moves the main looper clock forward by millis and runs whatever became due. idle(0) runs
     * only tasks that are already due, such as the results of a click.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void firstStartShowsPolicyWhoseAcceptIsRemembered() throws Exception {
        ScratchCardActivity activity = open();
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(policy.isShowing());
        WebView page = (WebView) shadowOf(policy).getView();
        assertEquals("file:///android_asset/policy.html", shadowOf(page).getLastLoadedUrl());
        // The first byte read must be positive, which shows the policy asset exists and is not
        // empty.
        assertTrue(activity.getAssets().open("policy.html").read() > 0);

        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(policy.isShowing());
        assertFalse(activity.isFinishing());
        open();
        // Opening again must show no new AlertDialog, so the latest one is still the accepted
        // policy dialog.
        assertSame("no policy dialog on the next start", policy, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void policyCancelClosesTheScreen() {
        ScratchCardActivity activity = open();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
        // Declining leaves the first-start flag unset, so the policy would show again on the next
        // start.
        assertFalse(new GamePrefs(activity).isSecondTime());
    }

    @Test
    public void buttonsOpenMoneyScreenShareChooserAndStorePage() {
        // Marking this as a later start skips the policy dialog, leaving the screen's buttons free
        // to click.
        new GamePrefs(RuntimeEnvironment.getApplication()).setSecondTime(true);
        ScratchCardActivity activity = open();

        activity.findViewById(R.id.lnr_btn_get_money).performClick();
        assertEquals(Main_apps_activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btn_share).performClick();
        // Share sends a chooser that wraps an ACTION_SEND whose text names the app.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Scratch To Win"));

        activity.findViewById(R.id.btn_rate_us).performClick();
        assertEquals("market://details?id=com.privano.mcode", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void adPanelsShowBannerAndNativeAdTitle() {
        new GamePrefs(RuntimeEnvironment.getApplication()).setSecondTime(true);
        adPrefs.setFbNativeId("fb-native-15");
        // The controller is kept so this same screen can be paused and resumed below.
        ActivityController<ScratchCardActivity> screen = Robolectric.buildActivity(ScratchCardActivity.class).setup();
        ScratchCardActivity activity = screen.get();
        idle(0);
        assertTrue(((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString().contains("fb-native-15"));
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);

        // Two pause and resume cycles check that resuming never adds a second native ad or banner
        // to the containers.
        screen.pause().resume().pause().resume();
        idle(0);
        assertEquals("one native ad after resumes", 1, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals("one banner after resumes", 1, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void backShowsExitDialogOnlyWhenMoreAppIsZero() {
        new GamePrefs(RuntimeEnvironment.getApplication()).setSecondTime(true);
        // The flag is stored as a string. With "0", back shows the exit dialog; with "1", back
        // finishes the screen at once.
        adPrefs.setMoreAppYN("0");
        ScratchCardActivity activity = open();
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(activity.isFinishing());
        exit.findViewById(R.id.btn_dialog_yes).performClick();
        assertTrue(activity.isFinishing());

        adPrefs.setMoreAppYN("1");
        activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShowsOnlyAfterCountdownThenCountdownRestartsFromServerTimer() {
        new GamePrefs(RuntimeEnvironment.getApplication()).setSecondTime(true);
        // The server timer is milliseconds held as a string, so "30000" sets a 30 s countdown
        // between full-screen ads.
        adPrefs.setTimer("30000");
        ScratchCardActivity activity = open();
        // startDelayMillis is the wait after the screen opens before the first full-screen ad may
        // show.
        idle(ScratchCardActivity.startDelayMillis);
        assertTrue(ScratchCardActivity.interstitialReady);

        // The first action only loads the ad. The second shows it, which leaves it no longer
        // loaded. Dismissal then clears interstitialReady and starts the countdown.
        activity.findViewById(R.id.btn_rate_us).performClick();
        idle(0);
        assertTrue("the first action loads the ad", AdsManager.interstitialAd.isAdLoaded());
        activity.findViewById(R.id.btn_rate_us).performClick();
        assertFalse("shown", AdsManager.interstitialAd.isAdLoaded());
        idle(0);
        assertFalse("dismissed", ScratchCardActivity.interstitialReady);

        activity.findViewById(R.id.btn_rate_us).performClick();
        idle(0);
        assertTrue("not shown during the countdown", AdsManager.interstitialAd.isAdLoaded());
        // 29 s after dismissal is still inside the 30 s countdown. 1.5 s more, 30.5 s in, passes
        // it, so the flag is set again.
        idle(29_000);
        assertFalse(ScratchCardActivity.interstitialReady);
        idle(1_500);
        assertTrue(ScratchCardActivity.interstitialReady);
    }
}
