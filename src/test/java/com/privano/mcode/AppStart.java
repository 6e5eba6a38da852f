/*
 * Runs the whole app in Robolectric against the stub server, following each activity start from
 * the launcher intent to the end. The server starts on a free port, and ApiConfig.BASE_URL is
 * rewritten before any activity is built, so every request reaches that server. Each pass builds
 * the intent's activity and idles the main looper until that activity starts another one or the
 * wait runs out. It then prints the texts, any dialog still showing and the latest toast, and
 * saves the screen. Finally it takes the started intent as the next screen, so a screen that
 * starts nothing ends the run.
 */
package com.privano.mcode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privano.mcode.store.api.ApiConfig;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import server.StubServer;

/**
 * The start (see README), not a test: runs the stub server and launches the app through the
 * manifest's launcher activity, as a device would. It does the host's part only: creates the
 * manifest's Picasso provider, idles the main looper and opens each activity that the app starts.
 * Each screen's activity and visible texts are printed, and the screen saved as target/screens/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back on the next line.
        HttpServer server = StubServer.start(0, Paths.get("stubs/data"));
        ApiConfig.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
        // Done before the first activity, so screens that load images through Picasso find their
        // provider already in place.
        Robolectric.setupContentProvider(PicassoProvider.class);
        File folder = new File("target/screens");
        folder.mkdirs();

        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int screen = 1; intent != null; screen++) {
            // The class name comes from the intent the previous screen started, so any activity
            // the app opens can be built here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Waits at most 150 rounds of 50 ms looper time plus a 10 ms real sleep, about 7.5 s
            // on the looper clock, so replies arriving on other threads can land. The wait stops
            // early once a next activity is queued.
            for (int i = 0; i < 150 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== Screen " + screen + ": " + type.getSimpleName());
            printTexts(root);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            // The decor view's laid-out width and height set the size of the saved image.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(folder, screen + "-" + type.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // getNextStartedActivity also takes the intent off the queue, and a null here ends the
            // loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        server.stop(0);
    }

    private static void printTexts(View view) {
        // Hidden or empty TextViews, Buttons included, print nothing. The walk is depth first, so
        // texts come out in view order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
