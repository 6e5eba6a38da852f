/*
 * Lists three payout options. Tapping any of them shows the same fixed message, asks
 * ScratchCardActivity for an interstitial and then opens Reedim_frome. The interstitial appears
 * only if ScratchCardActivity's static timer has already finished in this process, because
 * showInterstitial reads that class's static ready flag.
 */
package com.privano.mcode.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.privano.mcode.R;

public class WithdrawalActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgpaytm, imgpaypal, imgbanktransfer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);

        // Listeners must be bound here in onCreate; until then the option images do not respond to
        // taps.
        bindPaymentOptions();
    }

    void bindPaymentOptions() {

        imgpaytm = findViewById(R.id.img_pay_paytm);
        imgpaypal = findViewById(R.id.img_pay_paypal);
        imgbanktransfer = findViewById(R.id.img_pay_banktransfer);

        // All three images share this activity as listener, and onClick tells them apart by view
        // id.
        imgpaytm.setOnClickListener(this);
        imgpaypal.setOnClickListener(this);
        imgbanktransfer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.img_pay_paytm) {

            // All three options show the same text for a short duration; only the view id that was
            // tapped differs.
            Toast.makeText(WithdrawalActivity.this, "\u092a\u0939\u0932\u0940 \u092c\u093e\u0930 \u0906\u092a\u0915\u093e \u092c\u0948\u0932\u0947\u0902\u0938 5000 \u0939\u094b\u0928\u0947 \u0915 \u092c\u093e\u0926 \u0906\u092a \u0905\u092a\u0928\u0947 \u092c\u0948\u0932\u0947\u0902\u0938 \u0915\u094b  \u091f\u094d\u0930\u093e\u0928\u094d\u0938\u092b\u0930 \u0915\u0930\u0935\u093e \u0938\u0915\u0924\u0947 \u0939\u0947 ! \u0914\u0930 \u0909\u0938\u0915\u0947 \u092c\u093e\u0926 \u0930\u094b\u095b\u093e\u0928\u093e \u092c\u0948\u0932\u0947\u0902\u0938 \u091f\u094d\u0930\u093e\u0928\u094d\u0938\u092b\u0930 \u0915\u0930\u0935\u093e \u0938\u0915\u0924\u0947 \u0939\u0947", Toast.LENGTH_SHORT).show();
            // Does nothing unless ScratchCardActivity has already set its static ready flag.
            ScratchCardActivity.showInterstitial();
        } else if (view.getId() == R.id.img_pay_paypal) {

            Toast.makeText(WithdrawalActivity.this, "\u092a\u0939\u0932\u0940 \u092c\u093e\u0930 \u0906\u092a\u0915\u093e \u092c\u0948\u0932\u0947\u0902\u0938 5000 \u0939\u094b\u0928\u0947 \u0915 \u092c\u093e\u0926 \u0906\u092a \u0905\u092a\u0928\u0947 \u092c\u0948\u0932\u0947\u0902\u0938 \u0915\u094b  \u091f\u094d\u0930\u093e\u0928\u094d\u0938\u092b\u0930 \u0915\u0930\u0935\u093e \u0938\u0915\u0924\u0947 \u0939\u0947 ! \u0914\u0930 \u0909\u0938\u0915\u0947 \u092c\u093e\u0926 \u0930\u094b\u095b\u093e\u0928\u093e \u092c\u0948\u0932\u0947\u0902\u0938 \u091f\u094d\u0930\u093e\u0928\u094d\u0938\u092b\u0930 \u0915\u0930\u0935\u093e \u0938\u0915\u0924\u0947 \u0939\u0947", Toast.LENGTH_SHORT).show();
            ScratchCardActivity.showInterstitial();
        } else if (view.getId() == R.id.img_pay_banktransfer) {

            Toast.makeText(WithdrawalActivity.this, "\u092a\u0939\u0932\u0940 \u092c\u093e\u0930 \u0906\u092a\u0915\u093e \u092c\u0948\u0932\u0947\u0902\u0938 5000 \u0939\u094b\u0928\u0947 \u0915 \u092c\u093e\u0926 \u0906\u092a \u0905\u092a\u0928\u0947 \u092c\u0948\u0932\u0947\u0902\u0938 \u0915\u094b  \u091f\u094d\u0930\u093e\u0928\u094d\u0938\u092b\u0930 \u0915\u0930\u0935\u093e \u0938\u0915\u0924\u0947 \u0939\u0947 ! \u0914\u0930 \u0909\u0938\u0915\u0947 \u092c\u093e\u0926 \u0930\u094b\u095b\u093e\u0928\u093e \u092c\u0948\u0932\u0947\u0902\u0938 \u091f\u094d\u0930\u093e\u0928\u094d\u0938\u092b\u0930 \u0915\u0930\u0935\u093e \u0938\u0915\u0924\u0947 \u0939\u0947", Toast.LENGTH_SHORT).show();
            ScratchCardActivity.showInterstitial();
        }
        // This call sits outside the if chain, so the redeem screen opens after every click this
        // listener receives, following the toast and the interstitial request for the matched
        // option.
        startActivity(new Intent(this, Reedim_frome.class));

    }
}
