/*
 * Checks a one-time code entirely on the device before opening ChangePasswordActivity. The
 * expected code and the mobile number arrive as the "otp" and "mobile" extras. When the pin view
 * reports its value entered, it is compared with the expected code. On a mismatch the keyboard is
 * hidden, the device vibrates, the pin shakes and clears, and the resend option appears; a resend
 * replaces the expected code with the server's "otp". Back is disabled, so the edit image and a
 * correct code are the ways out.
 */
package com.e.GTMatka;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.e.GTMatka.Utility.GoogleProgressDialog;
import com.e.GTMatka.Utility.NetworkCheck;
import com.e.GTMatka.Utility.Snacky;
import com.e.GTMatka.networkcall.ApiClient;
import com.goodiebag.pinview.Pinview;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterOtp extends AppCompatActivity {

    RelativeLayout resent_otp;
    Pinview otp_pin;
    ImageView imgedit;
    TextView mob_no;
    String Otp, OtpVerify, mobile;
    RelativeLayout relative_layout;
    GoogleProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_screen);
        resent_otp = findViewById(R.id.resent_otp);
        otp_pin = findViewById(R.id.otp);
        mob_no = findViewById(R.id.mob_no);
        imgedit = findViewById(R.id.imgback);
        relative_layout = findViewById(R.id.relative_layout);

        Intent i = getIntent();
        // Both extras are required. Without extras getExtras returns null and this line throws,
        // and a null "otp" makes the equals call in onDataEntered throw.
        mobile = i.getExtras().getString("mobile");
        Otp = i.getExtras().getString("otp");

        mob_no.setText(mobile);

        imgedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to GetOtpActivity with the same number, and finish replaces this screen
                // instead of stacking it.
                Intent i = new Intent(EnterOtp.this,GetOtpActivity.class);
                i.putExtra("mobile",mobile);
                startActivity(i);
                finish();
            }
        });

        otp_pin.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {

                // The match is exact string equality against the current expected code. For
                // example "4821" entered against "4821" passes, and "4812" fails.
                OtpVerify = otp_pin.getValue().toString();

                if (Otp.equals(OtpVerify)) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(relative_layout.getWindowToken(), 0);
                    resent_otp.setVisibility(View.GONE);
                    // finish removes this screen, so going back from the password screen does not
                    // return here.
                    Intent i = new Intent(EnterOtp.this,ChangePasswordActivity.class);
                    i.putExtra("mobile",mobile);
                    startActivity(i);
                    finish();
                } else {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(relative_layout.getWindowToken(), 0);
                    resent_otp.setVisibility(View.VISIBLE);
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // VibrationEffect needs API 26 or higher; older devices use the long-based
                    // call. Both vibrate for 500 ms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        v.vibrate(500);
                    }

                    final Animation animationShake;
                    animationShake = AnimationUtils.loadAnimation(EnterOtp.this, R.anim.shake);
                    otp_pin.startAnimation(animationShake);

                    // Cleared so the user re-enters the whole code from the first box.
                    otp_pin.setValue("");
                    barview("OTP Not Matched");
                }
            }
        });

        resent_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend body carries only app_key and the mobile number received in the
                // intent.
                JsonObject object = new JsonObject();
                object.addProperty("app_key", "YOUR_APP_KEY");
                object.addProperty("mobile", mobile);
                rsendOtp(object);
            }
        });
    }

    /**
     * A new progress dialog is created on each call and dismissed on every path: the offline
     * branch, any response, or a failure.
     */
    private void rsendOtp(JsonObject object) {

        setProgressDialog();

        if (NetworkCheck.isConnected(EnterOtp.this)) {

            Call<JsonObject> call = ApiClient.getClient().resendOtp(object);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // isSuccessful is not checked. An HTTP error leaves the body null, which
                    // becomes the text "null", fails parsing, and shows the error404 text from the
                    // catch.
                    progressDialog.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        // A "status" other than "true" or "false" leaves the screen unchanged and
                        // shows nothing.
                        if (jsonObject.getString("status").equals("true")) {

                            otp_pin.setValue("");
                            // The server's new code replaces the expected one, so the earlier code
                            // no longer matches.
                            Otp = jsonObject.getString("otp");
                            Toast.makeText(EnterOtp.this, "OTP sent", Toast.LENGTH_SHORT).show();
                            resent_otp.setVisibility(View.GONE);

                        } else if (jsonObject.getString("status").equals("false")) {
                            resent_otp.setVisibility(View.VISIBLE);
                            otp_pin.setValue("");
                            barview(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        barview(getString(R.string.error404));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    barview(t.getMessage());
                }
            });
        } else {
            progressDialog.dismiss();
            barview("Network not connected. Try again...!");
        }
    }

    private void setProgressDialog() {
        progressDialog = new GoogleProgressDialog(EnterOtp.this);
        progressDialog.show();
    }

    /**
     * Shows a short red snackbar with white text and an error icon; every error message on this
     * screen goes through it.
     */
    public void barview(String errorMessage) {

        Snacky.builder()
                .setBackgroundColor(getResources().getColor(R.color.red_dark))
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setText(errorMessage)
                .setIcon(R.drawable.ic_baseline_highlight_off_24)
                .setActivity(EnterOtp.this)
                .setDuration(Snackbar.LENGTH_SHORT)
                .build()
                .show();
    }


    /**
     * Left empty so the system back action cannot leave this screen mid-verification.
     */
    @Override
    public void onBackPressed() {

    }
}
