/*
 * Collects a mobile number, asks the server to send an OTP for it, and passes the returned code on
 * to the OTP entry screen. onCreate pre-fills the field from the "mobile" intent extra and wires
 * the button, whose click validates the input before getOtp posts it with the app key. getOtp
 * checks connectivity first and shows a progress dialog while the call runs. On a "true" status it
 * starts EnterOtp with the otp and mobile extras and finishes itself; problems are reported
 * through snakbarview.
 */
package com.e.GTMatka;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.e.GTMatka.Utility.GoogleProgressDialog;
import com.e.GTMatka.Utility.NetworkCheck;
import com.e.GTMatka.Utility.Snacky;
import com.e.GTMatka.networkcall.ApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetOtpActivity extends AppCompatActivity {

    RelativeLayout get_otp,relative_layout;
    EditText mobile_no;
    ImageView imgback;
    /**
     * mobile holds the number last read from the field, and getOtp's callback forwards it. It is
     * therefore assigned in the click handler before getOtp runs.
     */
    String mobile , Otp;
    GoogleProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_otp_screen);

        get_otp = findViewById(R.id.get_otp);
        mobile_no = findViewById(R.id.mobile_no);
        imgback = findViewById(R.id.imgback);
        relative_layout = findViewById(R.id.relative_layout);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        mobile = getIntent().getStringExtra("mobile");

        // A null or empty extra leaves the field blank for typing.
        if (mobile != null && !mobile.equals("")) {
            mobile_no.setText(mobile);
        }

        get_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobile = mobile_no.getText().toString();
                // Only a lower bound is checked: "12345" (5 characters) is rejected, while any
                // text of 10 or more characters is sent whatever its content.
                if (mobile.isEmpty()) {
                    snakbarview("Enter Mobile no");
                } else if (mobile.length() < 10) {
                    snakbarview("Not Valid");
                } else {
                    mobile_no.setError(null);
                    // Hides the soft keyboard, using the root layout's window token, before the
                    // request starts.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(relative_layout.getWindowToken(), 0);
                    JsonObject jsonObject=new JsonObject();
                    jsonObject.addProperty("app_key", "YOUR_APP_KEY");
                    jsonObject.addProperty("mobile", mobile);
                    getOtp(jsonObject);
                }
            }
        });

    }

    /**
     * A new dialog is created on every call. The offline branch, the response callback and the
     * failure callback each dismiss it.
     */
    private void getOtp(JsonObject jsonObject) {
        setProgressDialog();

        if (NetworkCheck.isConnected(GetOtpActivity.this)) {
            ApiClient.getClient().getOtp(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The HTTP code is not checked here. For an error response the body is null,
                    // Gson turns it into the text "null", and the re-parse throws JSONException,
                    // so the user sees the error404 message.
                    progressDialog.dismiss();
                    try {
                        final JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        if (jsonObject.getString("status").equals("true")) {

                            Otp = jsonObject.getString("otp");

                            Intent intent=new Intent(GetOtpActivity.this, EnterOtp.class);
                            intent.putExtra("otp",Otp);
                            intent.putExtra("mobile",mobile);
                            startActivity(intent);
                            // finish removes this screen, so going back from EnterOtp does not
                            // return here.
                            finish();
                        }

                        else if (jsonObject.getString("status").equals("false"))
                        {
                            snakbarview(jsonObject.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        snakbarview(getString(R.string.error404));
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    snakbarview(t.getMessage());
                }
            });
        }else {
            progressDialog.dismiss();
            snakbarview("Network not connected. Try again...!");
        }
    }

    private void setProgressDialog() {
        progressDialog = new GoogleProgressDialog(this);
        progressDialog.show();
    }

    /**
     * Shows a short red snackbar with white text and a close icon.
     */
    public void snakbarview(String message) {

        Snacky.builder()
                .setBackgroundColor(getResources().getColor(R.color.red_dark))
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setText(message)
                .setIcon(R.drawable.ic_baseline_highlight_off_24)
                .setActivity(this)
                .setDuration(Snackbar.LENGTH_SHORT)
                .build()
                .show();

    }

}
