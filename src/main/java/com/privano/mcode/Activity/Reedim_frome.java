/*
 * Takes a withdrawal request, checks its fields in order, and on success subtracts the amount from
 * the GamePrefs balance and sets a counter to 1. While the counter is 1, opening the screen shows
 * a pending dialog that leads back to ScratchCardActivity. Apart from validation, the only stored
 * effect of the form is the amount deduction.
 */
package com.privano.mcode.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.privano.mcode.R;
import com.privano.mcode.store.GamePrefs;

public class Reedim_frome extends AppCompatActivity {

    EditText nameField, emailField, mobileField, amountField;
    Button submitButton;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    GamePrefs wallet;
    int requestAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reedim_frome);
        wallet = new GamePrefs(this);

        // A pending request shows its dialog at once; that dialog's OK leaves this screen.
        if (wallet.getCounter() == 1){
            showRequestDialog();
        }

        nameField = findViewById(R.id.our_name);
        emailField = findViewById(R.id.email_name);
        mobileField = findViewById(R.id.mobile_name);
        amountField = findViewById(R.id.amount_name);

        submitButton = findViewById(R.id.submit_form);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks stop at the first failure and show a toast. Names shorter than 5
                // characters are rejected, and the mobile number must be exactly 10 characters.
                if(nameField.getText().toString().length()<5){
                    Toast.makeText(Reedim_frome.this,"Enter Valid name..!",Toast.LENGTH_SHORT).show();
                }
                else if (emailField.getText().toString().isEmpty()){
                    Toast.makeText(getApplicationContext(),"enter email address",Toast.LENGTH_SHORT).show();
                }
                else if (!emailField.getText().toString().trim().matches(emailPattern)){
                    Toast.makeText(getApplicationContext(),"Invalid email address",Toast.LENGTH_SHORT).show();
                }
                else if (mobileField.getText().toString().length()!=10){
                    Toast.makeText(getApplicationContext(),"Enter Mobile No",Toast.LENGTH_SHORT).show();
                }
                else if (amountField.getText().toString().matches("")){
                    Toast.makeText(getApplicationContext(),"Enter Amount",Toast.LENGTH_SHORT).show();
                }
                else if(Double.parseDouble(amountField.getText().toString())<5000){
                    Toast.makeText(getApplicationContext(),"Enter Minimum 5000",Toast.LENGTH_SHORT).show();
                }
                else if(Double.parseDouble(amountField.getText().toString())>wallet.getWinPrice()){
                    Toast.makeText(getApplicationContext(),"Amount exceeds balance",Toast.LENGTH_SHORT).show();
                }else {
                    // Kept in a field so the dialog's OK handler can deduct it later.
                    requestAmount = Integer.parseInt(amountField.getText().toString());

                    showRequestDialog();
                }
            }
        });
    }

    void showRequestDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);

        builder.setView(dialogView);
        builder.setCancelable(false);

        Button btnOk = dialogView.findViewById(R.id.btn_dialog_ok);
        TextView txt = dialogView.findViewById(R.id.txt_msg);

        // The message depends on the counter: 1 means a request is pending, and any other value
        // shows the transfer confirmation.
        if(wallet.getCounter() == 1){
            txt.setText("Request Pending..!");
        }else {
            txt.setText("आपकी रकम आपको कुस टाइम के ट्रांसफर मिल जायेगा");
        }

        final AlertDialog dialog = builder.create();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // A pending request returns without touching the balance. Otherwise requestAmount
                // is deducted (balance 6200 and request 5000 leave 1200) and the counter is set to
                // 1, so reopening this screen shows the pending dialog.
                if(wallet.getCounter() == 1){
                    Intent intent = new Intent(Reedim_frome.this, ScratchCardActivity.class);
                    startActivity(intent);
                    finish();
                    ScratchCardActivity.showInterstitial();
                }else {

                   wallet.setWinPrice(wallet.getWinPrice()-requestAmount);
                   wallet.setCounter(1);
                   ScratchCardActivity.showInterstitial();
                    Intent intent = new Intent(Reedim_frome.this, ScratchCardActivity.class);
                    startActivity(intent);
                }
            }
        });

        dialog.show();
    }


}
