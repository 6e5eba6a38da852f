/*
 * Runs one scratch-card round backed by GamePrefs. A prize is drawn when the screen opens and
 * revealed once most of the card is scratched. On the win path it is added to the stored balance
 * and the coupon count drops by one, and the possible prize shrinks as the stored balance grows. A
 * share flow starts a six-second timer and a send intent, and onResume credits a share reward only
 * when both the timer has finished and the daily share limit allows it. Balance and coupon labels
 * are re-read from GamePrefs after each change.
 */
package com.privano.mcode.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.privano.mcode.R;
import com.privano.mcode.store.AdPrefs;
import com.privano.mcode.store.AdsManager;
import com.privano.mcode.store.GamePrefs;
import com.privano.mcode.store.RandomNumbers;

import in.myinnos.androidscratchcard.ScratchCard;

public class Main_apps_activity extends AppCompatActivity implements View.OnClickListener {

    private ScratchCard scratchCard;
    private TextView textViewWin;
    private TextView txtMoney;
    private Button btnredeem;
    private Context mContext;
    private GamePrefs shared;
    /**
     * Prize for the current card, drawn by generateRandomWin and credited by useCoupon; it stays 0
     * on a fresh screen when no coupons remain.
     */
    private int randomNum = 0;
    /**
     * Reward drawn in onResume for a finished share and shown by showShareWinDialog.
     */
    private int randomNumshare = 0;
    int totalMoney = 0;
    private Button btn_share;
    /**
     * Set just before the share intent starts; onResume needs both this and shareWaitOver to be
     * true, then clears both so one share pays at most once.
     */
    private boolean isShare = false;
    boolean shareWaitOver = false;
    private TextView txtmsg;
    int couponsLeft = 0;
    private TextView txtCopanTotal;
    private TextView txt_go_high_low;
    /**
     * Milliseconds per second, used to build the share timer's length and tick interval.
     */
    private int Second = 1000;
    private int Hours = Second * 3600;
    /**
     * AdPrefs whose click value decides whether a win restarts this screen or leaves it.
     */
    AdPrefs session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_apps);

        mContext = this;
        // Must exist before setupScratchCard, which reads the coupon count and balance from it.
        shared = new GamePrefs(mContext);

        // Views are bound first because generateRandomWin writes into textViewWin and txtmsg.
        initViews();
        setupScratchCard();

    }
    void initViews() {
        session = new AdPrefs(this);
        txtMoney = findViewById(R.id.txt_price_total);
        textViewWin = findViewById(R.id.txt_price);
        txtCopanTotal = findViewById(R.id.txt_copan_total);
        scratchCard = findViewById(R.id.scratchCard);
        txtmsg = findViewById(R.id.txt_msg);
        btnredeem = findViewById(R.id.btn_redeem);
        btn_share = findViewById(R.id.btn_share);
        btnredeem.setOnClickListener(this);
        btn_share.setOnClickListener(this);

        AdsManager.attachBanner(this, findViewById(R.id.my_ad_view));
    }

    void setupScratchCard() {

        // The prize is fixed before any scratching, so the number under the card is set when the
        // screen appears.
        generateRandomWin();

        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
                // The listener fires repeatedly during scratching; once more than 0.85 of the card
                // is visible (say 0.9), the card is hidden and a dialog is picked.
                if (visiblePercent > 0.85) {
                    scratchCard.setVisibility(View.GONE);
                    // Coupons are checked again at reveal time: a nonzero count leads to the win
                    // dialog that credits randomNum, and zero leads to the end dialog.
                    if (shared.getCoupon() != 0) {
                        showWinDialog();
                    } else {
                        showEndOfScratchDialog();
                    }
                }
            }
        });

        txtMoney.setText("₹ " + shared.getWinPrice());
        txtCopanTotal.setText(getResources().getString(R.string.coupons) + shared.getCoupon());
    }

    private void generateRandomWin() {
        // Bands are tested from the highest down; for example, a balance of 3200 fails the 3500
        // test and passes the 3000 test, so the prize comes from between(0, 3). Any balance of
        // 1000 or less, including 0, uses the 0 to 30 range.
        if (shared.getCoupon() != 0) {
            // The higher the balance, the smaller the possible win
            if (shared.getWinPrice() > 3500) {
                randomNum = RandomNumbers.between(0, 1);
                textViewWin.setText("" + randomNum);
            } else if (shared.getWinPrice() > 3000) {
                randomNum = RandomNumbers.between(0, 3);
                textViewWin.setText("" + randomNum);
            } else if (shared.getWinPrice() > 2000) {
                randomNum = RandomNumbers.between(0, 7);
                textViewWin.setText("" + randomNum);
            } else if (shared.getWinPrice() > 1000) {
                randomNum = RandomNumbers.between(0, 15);
                textViewWin.setText("" + randomNum);
            } else {
                randomNum = RandomNumbers.between(0, 30);
                textViewWin.setText("" + randomNum);
            }
        } else {
            // With no coupons, randomNum keeps its earlier value and the prize text is blanked.
            txtmsg.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            textViewWin.setText("");
        }
    }

    void showWinDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_win, null);

        builder.setView(dialogView);
        // Not cancelable, so the OK button is the only way out, and that is the path that calls
        // useCoupon.
        builder.setCancelable(false);

        Button btnOk = dialogView.findViewById(R.id.btn_ok);
        final AlertDialog dialog = builder.create();

        TextView txtWin = dialogView.findViewById(R.id.txt_win);
        txtWin.setText("Your Earned Win is ₹ " + randomNum);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Balance and coupon count are saved before this instance finishes or goes back.
                useCoupon();
                dialog.cancel();
                // A click value of "1" finishes and restarts this activity from its own intent
                // with transitions suppressed, giving a new card and a new draw. Any other value
                // goes back. The interstitial is requested in both cases.
                if (session.getClick().matches("1")) {
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    overridePendingTransition(0, 0);
                } else {
                    onBackPressed();
                }
            ScratchCardActivity.showInterstitial();

            }


        });
        dialog.show();
    }

    void showShareWinDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_win_shared, null);

        builder.setView(dialogView);
        builder.setCancelable(false);

        Button btnOk = dialogView.findViewById(R.id.btn_shared_ok);
        final AlertDialog dialog = builder.create();


        TextView txtWin = dialogView.findViewById(R.id.txt_msg);
        txtWin.setText("Your Earned Win is ₹ " + randomNumshare);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The balance was already written in onResume; this only refreshes the label when
                // the dialog closes.
                txtMoney.setText("₹ " + shared.getWinPrice());
                dialog.dismiss();
                ScratchCardActivity.showInterstitial();
            }
        });

        dialog.show();
    }

    void showEndOfScratchDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);

        builder.setView(dialogView);
        builder.setCancelable(false);

        Button btnOk = dialogView.findViewById(R.id.btn_dialog_ok);
        final AlertDialog dialog = builder.create();


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the video-over flag in GamePrefs to false before leaving the screen.
                shared.setVideoOver(false);
                dialog.dismiss();
                onBackPressed();
                ScratchCardActivity.showInterstitial();
            }

        });

        dialog.show();
    }

    void useCoupon() {
        // Only counts from 1 to 13 are credited; any other value is forced to 0 and treated as
        // finished. For example, count 5, balance 100 and randomNum 7 give balance 107 and count
        // 4.
        if (shared.getCoupon() <= 13 && shared.getCoupon() != 0) {
            if (shared.getWinPrice() != 0) {
                totalMoney = randomNum + shared.getWinPrice();
                shared.setWinPrice(totalMoney);
                txtMoney.setText("₹ " + totalMoney);
            } else {
                // A zero balance stores the prize directly, which gives the same result as adding
                // it to 0.
                shared.setWinPrice(randomNum);
                txtMoney.setText("₹ " + randomNum);
            }
            // The decrement happens after crediting, and the label re-reads the stored count.
            couponsLeft = shared.getCoupon() - 1;
            shared.setCoupon(couponsLeft);
            txtCopanTotal.setText(getResources().getString(R.string.coupons) + shared.getCoupon());
        } else {
            shared.setCoupon(0);
            txtmsg.setText("आपके खाते में स्क्रैच समाप्त हो गई हे.");
            textViewWin.setText("");
            Toast.makeText(mContext, getResources().getString(R.string.scratch_finished), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_redeem) {
            Intent wallet = new Intent(this, WithdrawalActivity.class);
            // CLEAR_TOP removes activities above an existing WithdrawalActivity in the stack
            // instead of stacking another one.
            wallet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(wallet);
            ScratchCardActivity.showInterstitial();

        } else if (v.getId() == R.id.btn_share) {
            shareApp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start and on every ordinary return; both flags are false
        // then, so nothing happens outside a share.
        if (isShare && shareWaitOver) {
            isShare = false;
            shareWaitOver = false;
            // Credit is given while the plus-count differs from the share count, and each credit
            // increments the plus-count. For example, share count 3 and plus-count 2 give a
            // credit, and the next share gets the limit toast.
            if (shared.getShareCount() != shared.getSharePlusCount()) {
                shared.setSharePlusCount(shared.getSharePlusCount() + 1);
                randomNumshare = RandomNumbers.between(0, RandomNumbers.maxShareWin);
                // The reward is written to the balance before the dialog shows, so dismissing the
                // dialog cannot skip it.
                shared.setWinPrice(shared.getWinPrice() + randomNumshare);
                shared.setSecondShare(false);
                showShareWinDialog();
            }else {
                Toast.makeText(mContext, "Today Share Limit Over..!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    void shareApp() {
        // A share only counts once the user stays away for the timer's duration
        new CountDownTimer(6 * Second, Second) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                shareWaitOver = true;

            }
        }.start();

        // Set before the intent starts so the onResume that follows the return sees it.
        isShare = true;
        try {

            Intent message = new Intent(Intent.ACTION_SEND);
            message.setType("text/plain");
            // The intent targets one messaging app package; if that app is absent, startActivity
            // throws ActivityNotFoundException.
            message.setPackage("com.whatsapp");
            message.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            message.putExtra(Intent.EXTRA_TEXT, "\uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1 सभी स्मार्टफोन यूजर ध्यान दे \uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1" +
                    "ऑनलाइन पैसे \uD83D\uDCB0कमाने का एक बहुत ही सुनहरा अवसर हैं आपके पास, \"इसे एक बार जरूर प\u095Dे\"| " +
                    "\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47 \uD83C\uDF81\uD83C\uDF81\uD83C\uDF81 Scratch To Win" +
                    "  में आपका स्वागत हैं\uD83C\uDF81\uD83C\uDF81\uD83C\uDF81" +
                    "Scratch To Win दे रहा हैं पैसे कमाने का एक सुनहरा मौका | Scratch To Win अप्प में आप रोजाना 400-500" +
                    " रूपए आसानी से कमा सकते हो | महीने के 15000 से 20000 रूपए आपकी इनकम हो सकती हैं | Scratch To Win आपको" +
                    " फ्री में Cash नहीं दे रहा हैं आपको रोजाना अप्प में 10 मिनट का वर्क करना हैं उसी के पैसे आपको दे रहा हैं तो दोस्तों" +
                    " पैसे कमाने के इस अच्छे मोके को गवांये नहीं और अभी डाउनलोड करे और वर्क स्टार्ट कर दे|." +
                    "\n" + "https://play.google.com/store/apps/details?id="
                    + "com.privano.pro.new");

            try {
                startActivity(message);
            } catch (ActivityNotFoundException ex) {

                // The fallback sends the same subject and text through a system chooser with no
                // package set.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");

                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "\uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1 सभी स्मार्टफोन यूजर ध्यान दे \uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1" +
                        "ऑनलाइन पैसे \uD83D\uDCB0कमाने का एक बहुत ही सुनहरा अवसर हैं आपके पास, \"इसे एक बार जरूर प\u095Dे\"| " +
                        "\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47 \uD83C\uDF81\uD83C\uDF81\uD83C\uDF81 Scratch To Win" +
                        "  में आपका स्वागत हैं\uD83C\uDF81\uD83C\uDF81\uD83C\uDF81" +
                        "Scratch To Win दे रहा हैं पैसे कमाने का एक सुनहरा मौका | Scratch To Win अप्प में आप रोजाना 400-500" +
                        " रूपए आसानी से कमा सकते हो | महीने के 15000 से 20000 रूपए आपकी इनकम हो सकती हैं | Scratch To Win आपको" +
                        " फ्री में Cash नहीं दे रहा हैं आपको रोजाना अप्प में 10 मिनट का वर्क करना हैं उसी के पैसे आपको दे रहा हैं तो दोस्तों" +
                        " पैसे कमाने के इस अच्छे मोके को गवांये नहीं और अभी डाउनलोड करे और वर्क स्टार्ट कर दे|." +
                        "\n" + "https://play.google.com/store/apps/details?id="
                        + "com.privano.pro.new");
                startActivity(Intent.createChooser(share, "choose one"));
            }
        } catch (Exception e) {

        }
    }


}
