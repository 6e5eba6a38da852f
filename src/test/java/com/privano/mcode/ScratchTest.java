/*
 * Checks the scratch game on Main_apps_activity and the share reward under Robolectric. scratch
 * feeds real MotionEvents to the ScratchCard, so its erasing and its count of cleared pixels run
 * as they would on a device. When the card turns GONE, the screen has judged it scratched.
 * Balance, coupons and share counts are set and read through GamePrefs around each screen, and
 * share timing runs on the main looper clock through pause and resume. RandomNumbers fields are
 * static, so winsOn puts value back to 1 after every test.
 */
package com.privano.mcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.privano.mcode.Activity.Main_apps_activity;
import com.privano.mcode.Activity.ScratchCardActivity;
import com.privano.mcode.Activity.Splash;
import com.privano.mcode.store.GamePrefs;
import com.privano.mcode.store.RandomNumbers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import in.myinnos.androidscratchcard.ScratchCard;

/** Jobs 4 (Scratch) and 5 (Share reward). */
@RunWith(RobolectricTestRunner.class)
public class ScratchTest {

    private final GamePrefs game = new GamePrefs(RuntimeEnvironment.getApplication());

    @Before
    public void noInterstitialYet() {
        ScratchCardActivity.interstitialReady = false;
    }

    @After
    public void winsOn() {
        RandomNumbers.value = 1;
    }

    /**
     * Parses a TextView that shows a whole number; any other text throws NumberFormatException.
     */
    private static int text(TextView view) {
        return Integer.parseInt(view.getText().toString());
    }

    /** Zigzag strokes down the card, rows a third of the brush apart, until rows run out or the card hides. */
    private static void scratch(ScratchCard card, int rows) {
        // All events share one timestamp, because ScratchCard reacts only to their action and
        // position.
        long time = SystemClock.uptimeMillis();
        // The stroke starts at the top-left corner, so the first move draws along the top edge to
        // the right.
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The loop stops as soon as the card is no longer VISIBLE, so no moves reach a hidden
        // card.
        for (int row = 0; row < rows && card.getVisibility() == View.VISIBLE; row++) {
            // Rows alternate between the right and left edges, 10 px lower each time: row 0 goes
            // to (width, 0), row 1 to (0, 10), row 2 to (width, 20).
            int x = row % 2 == 0 ? card.getWidth() : 0;
            card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, row * 10, 0));
        }
    }

    @Test
    public void scratchingPastEightyFivePercentShowsWinWhoseOkAddsItAndUsesCoupon() {
        game.setCoupon(5);
        game.setWinPrice(100);
        Main_apps_activity activity = Robolectric.buildActivity(Main_apps_activity.class).setup().get();
        ScratchCard card = activity.findViewById(R.id.scratchCard);
        // The prize is drawn when the screen opens and is shown before any scratching.
        int win = text(activity.findViewById(R.id.txt_price));

        // Three rows clear only a strip near the top, well under the share that reveals the win.
        scratch(card, 3);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // 1000 rows is more than needed, and the loop ends early once the card hides.
        scratch(card, 1000);
        assertEquals(View.GONE, card.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your Earned Win is ₹ " + win, ((TextView) dialog.findViewById(R.id.txt_win)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // OK adds the shown prize to the balance, for example 100 + 12 = 112, and uses one coupon,
        // taking 5 down to 4.
        assertEquals(100 + win, game.getWinPrice());
        assertEquals(4, game.getCoupon());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scratchingWithNoCouponsShowsEndOfScratchDialog() {
        game.setCoupon(0);
        game.setWinPrice(100);
        Main_apps_activity activity = Robolectric.buildActivity(Main_apps_activity.class).setup().get();
        // With no coupons, scratching through ends in a dialog whose OK leaves the balance at 100
        // and closes the screen.
        scratch(activity.findViewById(R.id.scratchCard), 1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals(100, game.getWinPrice());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareCountsOnlyAfterSixSecondsAwayAndAddsBonus() {
        game.setShareCount(10);
        game.setSharePlusCount(0);
        game.setWinPrice(100);
        ActivityController<Main_apps_activity> screen = Robolectric.buildActivity(Main_apps_activity.class).setup();
        screen.get().findViewById(R.id.btn_share).performClick();
        // Share goes straight to the WhatsApp package rather than through a chooser.
        assertEquals("com.whatsapp", shadowOf(screen.get()).getNextStartedActivity().getPackage());

        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Coming back after 3 s away is too soon, so nothing is paid.
        screen.resume();
        assertEquals("back too soon", 100, game.getWinPrice());

        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After a further 4 s away, 7 s of looper time since the share click, the bonus is paid.
        screen.resume();
        int bonus = game.getWinPrice() - 100;
        // The bonus may be 0, so the balance is not required to grow.
        assertTrue(bonus >= 0 && bonus <= RandomNumbers.maxShareWin);
        // A paid share raises the day's bonus-share count from 0 to 1.
        assertEquals(1, game.getSharePlusCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your Earned Win is ₹ " + bonus, ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
    }

    @Test
    public void shareAfterTheDaysSharesAreUsedSaysLimitOver() {
        game.setShareCount(10);
        // Ten of ten shares are already used, so coming back only shows the limit toast and pays
        // nothing.
        game.setSharePlusCount(10);
        game.setWinPrice(100);
        ActivityController<Main_apps_activity> screen = Robolectric.buildActivity(Main_apps_activity.class).setup();
        screen.get().findViewById(R.id.btn_share).performClick();
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        screen.resume();
        assertEquals("Today Share Limit Over..!", ShadowToast.getTextOfLatestToast());
        assertEquals(100, game.getWinPrice());
    }

    @Test
    public void possibleWinShrinksWithBalanceAndStopsPastFourThousand() {
        // Each pair is a starting balance and the largest win at that balance: 30 from 0, 15 from
        // 1001, 7 from 2001, 3 from 3001 and 1 from 3501. Ten screens per tier are opened because
        // each opening draws again.
        int[][] tiers = {{0, 30}, {1001, 15}, {2001, 7}, {3001, 3}, {3501, 1}};
        for (int[] tier : tiers) {
            game.setWinPrice(tier[0]);
            for (int i = 0; i < 10; i++) {
                Main_apps_activity activity = Robolectric.buildActivity(Main_apps_activity.class).setup().get();
                int win = text(activity.findViewById(R.id.txt_price));
                assertTrue("balance " + tier[0] + " won " + win, win >= 0 && win <= tier[1]);
            }
        }
        Set<Integer> draws = new HashSet<>();
        // 100 draws from 3 to 4 with value at 1 must hit both ends, which shows the upper bound
        // can be drawn.
        for (int i = 0; i < 100; i++) {
            draws.add(RandomNumbers.between(3, 4));
        }
        assertEquals(Set.of(3, 4), draws);

        game.setWinPrice(4001);
        // Opening Splash at a balance of 4001 sets value to 0, after which every draw returns its
        // lower bound, 3 here.
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(0, RandomNumbers.value);
        assertEquals(3, RandomNumbers.between(3, 9));
    }
}
