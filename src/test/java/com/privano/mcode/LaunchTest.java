/*
 * Checks the splash screen and the promoted-apps grid against a stub server. Each test starts its
 * own server through serve, which writes the free port into ApiConfig.BASE_URL, and stopServer
 * shuts the server down after the test. dataWith copies the stub ads and more files into a
 * temporary folder with one text replacement, so a test can change a single server answer. Replies
 * arrive off the main thread, so idleUntil alternates looper time with short real sleeps until a
 * condition holds or the rounds run out.
 */
package com.privano.mcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privano.mcode.Activity.ScratchCardActivity;
import com.privano.mcode.Activity.Splash;
import com.privano.mcode.Activity.more_Apps_ads;
import com.privano.mcode.store.AdPrefs;
import com.privano.mcode.store.GamePrefs;
import com.privano.mcode.store.api.ApiConfig;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Jobs 1 (Launch) and 2 (Promoted apps), against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Gives each test a fresh folder for changed stub data, removed when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    /**
     * Creates Picasso's manifest provider by hand before each test, the part the host would do on
     * a device.
     */
    @Before
    public void createManifestProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        // Null when a test never started a server. It is also called directly mid-test so that
        // later requests find nothing answering.
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(Path data) throws IOException {
        // Port 0 picks a free port, and the base URL must change before any screen that makes
        // requests is built.
        server = StubServer.start(0, data);
        ApiConfig.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The stub data, with one replacement made in the file of that kind. */
    private Path dataWith(String kind, String from, String to) throws IOException {
        // Only 15.json under ads and under more is copied, and the file of the other kind keeps
        // its text unchanged.
        Path data = folder.newFolder().toPath();
        for (String name : new String[]{"ads", "more"}) {
            String text = Files.readString(Paths.get("stubs/data", name, "15.json"));
            Files.createDirectories(data.resolve(name));
            // String.replace changes every occurrence, and a from that is absent leaves the file
            // as it was without any error.
            Files.writeString(data.resolve(name).resolve("15.json"), name.equals(kind) ? text.replace(from, to) : text);
        }
        return data;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 50 ms looper time and a 10 ms real sleep, about 15 s on the looper
        // clock. It returns quietly if the condition never holds, leaving the asserts that follow
        // to fail.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private Intent launchSplash() throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        AdPrefs prefs = new AdPrefs(splash);
        // Waits until the server answer is stored (moreAppYN no longer empty) or a failure toast
        // appears, whichever comes first.
        idleUntil(() -> !prefs.getMoreAppYN().isEmpty() || ShadowToast.getTextOfLatestToast() != null);
        // Splash must not move on before its delay, and 2 s more of looper time must then be
        // enough for it to start the next screen.
        assertNull("opened before its delay", shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashStoresServerSettingsAndOpensTheScreenTheyChoose() throws Exception {
        serve(Paths.get("stubs/data"));
        Intent next = launchSplash();
        AdPrefs prefs = new AdPrefs(RuntimeEnvironment.getApplication());
        assertEquals("fb-native-15", prefs.getFbNativeId());
        assertEquals("fb-banner-15", prefs.getBannerFb());
        assertEquals("30000", prefs.getTimer());
        assertEquals("fb-interstitial-15", Splash.fbInterstitialKey);
        // With the stub's isMoreApp of "1", splash opens the promoted-apps screen. The second run
        // flips it to "0" and expects the home screen instead.
        assertEquals(more_Apps_ads.class.getName(), next.getComponent().getClassName());

        stopServer();
        serve(dataWith("ads", "\"isMoreApp\": \"1\"", "\"isMoreApp\": \"0\""));
        next = launchSplash();
        assertEquals(ScratchCardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashWithoutServerShowsConnectionMessageAndGoesOnWithStoredSettings() throws Exception {
        serve(Paths.get("stubs/data"));
        // Starting and then stopping leaves a base URL on which nothing answers, so the request
        // fails. The next screen is still chosen and a toast reports the failure.
        stopServer();
        assertEquals(more_Apps_ads.class.getName(), launchSplash().getComponent().getClassName());
        assertEquals("Check Inter Net Connection..!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyResetGivesCouponsAndSharesOnceADay() throws Exception {
        serve(Paths.get("stubs/data"));
        GamePrefs game = new GamePrefs(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Splash.class).setup();
        // The first start sets 13 coupons and no bonus shares used.
        assertEquals(13, game.getCoupon());
        assertEquals(0, game.getSharePlusCount());

        game.setCoupon(4);
        game.setSharePlusCount(3);
        Locale locale = Locale.getDefault();
        // Arabic (Egypt) formats dates with its own digits. The stored day must still read as
        // today, so the 4 coupons set above must survive.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            Robolectric.buildActivity(Splash.class).setup();
        } finally {
            // Restored in finally, so a failure cannot leave the default locale changed.
            Locale.setDefault(locale);
        }
        assertEquals("same day, with the locale's own digits", 4, game.getCoupon());

        // 86,400,000 ms is 24 hours, so the stored day is yesterday. The next start then resets
        // coupons to 13, shares to 10 and bonus shares used to 0.
        game.setPastDate(new SimpleDateFormat("MM/dd/yyyy").format(new Date(System.currentTimeMillis() - 86_400_000L)));
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(13, game.getCoupon());
        assertEquals(10, game.getShareCount());
        assertEquals(0, game.getSharePlusCount());
    }

    @Test
    public void gridShowsEachAppWithItsLogoAndButtonsOpenItsLink() throws Exception {
        serve(Paths.get("stubs/data"));
        more_Apps_ads activity = Robolectric.buildActivity(more_Apps_ads.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_view);
        // Waits for both rows and for the second row's logo too, because logos arrive after the
        // names.
        idleUntil(() -> grid.getChildCount() == 2
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.appLogo)).getDrawable() != null);
        assertEquals("Puzzle Box", ((TextView) grid.getChildAt(0).findViewById(R.id.appName)).getText().toString());
        assertEquals("Word Hunt", ((TextView) grid.getChildAt(1).findViewById(R.id.appName)).getText().toString());
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.appLogo)).getDrawable());

        grid.getChildAt(1).findViewById(R.id.btnOpenLink).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The button opens that row's store link with ACTION_VIEW rather than starting an app
        // screen.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wordhunt", view.getDataString());

        activity.findViewById(R.id.btnPLay).performClick();
        assertEquals(ScratchCardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyAppListShowsSomethingWentWrong() throws Exception {
        // Replacing the whole text of the more file with [] makes the server answer with an empty
        // list.
        serve(dataWith("more", Files.readString(Paths.get("stubs/data/more/15.json")), "[]"));
        Robolectric.buildActivity(more_Apps_ads.class).setup();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Opps Something Went wrong!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsExitDialogWhoseYesClosesAndRateOpensStore() throws Exception {
        serve(Paths.get("stubs/data"));
        more_Apps_ads activity = Robolectric.buildActivity(more_Apps_ads.class).setup().get();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Rate starts the store intent without closing the dialog, so Yes can still be clicked
        // after it.
        dialog.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=com.privano.mcode", shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());
    }
}
