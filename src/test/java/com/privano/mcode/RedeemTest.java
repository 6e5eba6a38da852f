/*
 * Checks the path from the money screen to a withdrawal request. Redeem opens WithdrawalActivity,
 * and each payment option shows the 5000 minimum and opens the Reedim_frome form. The form checks
 * its fields in a fixed order before asking for confirmation. wallet reads and writes the same
 * stored balance and request counter the screens use, so each test sets the balance first and
 * checks it after. interstitialReady is cleared before each test so no full-screen ad takes the
 * place of a click's normal result.
 */
package com.privano.mcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.privano.mcode.Activity.Main_apps_activity;
import com.privano.mcode.Activity.Reedim_frome;
import com.privano.mcode.Activity.ScratchCardActivity;
import com.privano.mcode.Activity.WithdrawalActivity;
import com.privano.mcode.store.GamePrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 (Withdrawal) and 7 (Redeem). */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    private final GamePrefs wallet = new GamePrefs(RuntimeEnvironment.getApplication());

    @Before
    public void noInterstitialYet() {
        // A static flag, so it is reset here rather than depending on which tests ran before.
        ScratchCardActivity.interstitialReady = false;
    }

    @Test
    public void redeemLeadsThroughEachPaymentOptionToTheForm() {
        Main_apps_activity main = Robolectric.buildActivity(Main_apps_activity.class).setup().get();
        main.findViewById(R.id.btn_redeem).performClick();
        assertEquals(WithdrawalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        for (int option : new int[]{R.id.img_pay_paytm, R.id.img_pay_paypal, R.id.img_pay_banktransfer}) {
            // Reset so that each option's own toast is checked, not one left from the option
            // before.
            ShadowToast.reset();
            withdrawal.findViewById(option).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().contains("5000"));
            assertEquals(Reedim_frome.class.getName(), shadowOf(withdrawal).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void formRejectsEachBadFieldInOrderAndChangesNothing() {
        wallet.setWinPrice(6000);
        Reedim_frome form = Robolectric.buildActivity(Reedim_frome.class).setup().get();
        // Each row is name, email, mobile, amount and the expected toast, and each row fixes one
        // field and leaves the next bad, which pins the order of checks. "Ann" is refused as a
        // name but "Annabel" passes. A 5-digit mobile counts as missing. 4999 is under 5000, and
        // 6001 is over the 6000 balance. 99999999999 lies past the int range yet must still be
        // refused as too much.
        String[][] steps = {
                {"Ann", "", "", "", "Enter Valid name..!"},
                {"Annabel", "", "", "", "enter email address"},
                {"Annabel", "ann@mail", "", "", "Invalid email address"},
                {"Annabel", "ann@mail.com", "98765", "", "Enter Mobile No"},
                {"Annabel", "ann@mail.com", "9876543210", "", "Enter Amount"},
                {"Annabel", "ann@mail.com", "9876543210", "4999", "Enter Minimum 5000"},
                {"Annabel", "ann@mail.com", "9876543210", "6001", "Amount exceeds balance"},
                {"Annabel", "ann@mail.com", "9876543210", "99999999999", "Amount exceeds balance"},
        };
        for (String[] step : steps) {
            fill(form, step);
            form.findViewById(R.id.submit_form).performClick();
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // No confirmation dialog opened, and neither the balance nor the request counter moved.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(6000, wallet.getWinPrice());
        assertEquals(0, wallet.getCounter());
    }

    @Test
    public void validRequestTakesAmountAndThenStaysPending() {
        wallet.setWinPrice(6000);
        Reedim_frome form = Robolectric.buildActivity(Reedim_frome.class).setup().get();
        // 5000 is exactly the minimum, so it passes. After OK the balance drops from 6000 to 6000
        // - 5000 = 1000, and the counter goes to 1.
        fill(form, new String[]{"Annabel", "ann@mail.com", "9876543210", "5000"});
        form.findViewById(R.id.submit_form).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals(1000, wallet.getWinPrice());
        assertEquals(1, wallet.getCounter());
        assertEquals(ScratchCardActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // With the counter at 1, opening the form again shows the pending message instead of
        // taking a new request.
        Robolectric.buildActivity(Reedim_frome.class).setup();
        Dialog pending = ShadowDialog.getLatestDialog();
        assertTrue(pending.isShowing());
        assertEquals("Request Pending..!", ((TextView) pending.findViewById(R.id.txt_msg)).getText().toString());
    }

    /**
     * values may hold four or five entries. Only the first four are used, filling name, email,
     * mobile and amount in that order.
     */
    private static void fill(Reedim_frome form, String[] values) {
        int[] fields = {R.id.our_name, R.id.email_name, R.id.mobile_name, R.id.amount_name};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
    }
}
