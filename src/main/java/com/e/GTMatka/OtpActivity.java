/*
 * Checks a one-time code typed into a pin view against the code passed in by the launching intent.
 * On a match, it sends the sign-up details to the server and opens Home. The name, email, mobile,
 * password, pin and otp extras are read once in onCreate and kept in fields that every later
 * listener and network callback reads. A wrong code shakes and clears the pin view and reveals the
 * resend control. A successful resend replaces the stored code with the server's, so later entries
 * are compared with the new value. Each request opens a progress dialog first and closes it on
 * every outcome, and errors appear through barview.
 */
package com.e.GTMatka;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class OtpActivity extends AppCompatActivity {

    /**
     * Otp is the code an entry must equal: it starts from the intent and is overwritten by a
     * successful resend. OtpVerify keeps the most recent value read from the pin view.
     */
    String mobile,Otp,name,email,password,pin,OtpVerify;
    Pinview otp_pin;
    TextView mob_no;
    ImageView imgedit;
    GoogleProgressDialog progressDialog;
    RelativeLayout resent_otp,relative_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_screen);

        resent_otp = findViewById(R.id.resent_otp);
        otp_pin = findViewById(R.id.otp);
        mob_no = findViewById(R.id.mob_no);
        imgedit = findViewById(R.id.imgback);
        relative_layout = findViewById(R.id.relative_layout);

        // getExtras() is dereferenced for every key, so this screen must be started with an extras
        // bundle. The otp extra in particular must be present, because the entry listener calls
        // equals on Otp.
        Intent i = getIntent();
        name = i.getExtras().getString("name");
        email = i.getExtras().getString("email");
        mobile= i.getExtras().getString("mobile");
        password = i.getExtras().getString("pass");
        pin = i.getExtras().getString("pin");
        Otp = i.getExtras().getString("otp");

        mob_no.setText(mobile);

        // The back arrow opens SignInActivity with the details entered so far, but not the code,
        // and finishes this screen so it does not stay underneath.
        imgedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(OtpActivity.this,SignInActivity.class);
                i.putExtra("name",name);
                i.putExtra("email",email);
                i.putExtra("mobile",mobile);
                i.putExtra("password",password);
                i.putExtra("pin",pin);
                startActivity(i);
                finish();
            }
        });

        // The comparison is an exact string match on the whole entry, so an expected 4821 accepts
        // only 4821. A near miss such as 4812 takes the failure branch.
        otp_pin.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                OtpVerify = otp_pin.getValue().toString();

                if (Otp.equals(OtpVerify))
                {
                    // The keyboard is hidden using the layout's window token. The resend control
                    // is hidden because the code was accepted.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(relative_layout.getWindowToken(), 0);
                    resent_otp.setVisibility(View.GONE);

                    // Builds the registration body from the intent fields. The pin extra travels
                    // under the key security_pin.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("app_key", "YOUR_APP_KEY");
                    jsonObject.addProperty("name", name);
                    jsonObject.addProperty("email", email);
                    jsonObject.addProperty("mobile", mobile);
                    jsonObject.addProperty("password", password);
                    jsonObject.addProperty("security_pin", pin);
                    registeration(jsonObject);
                }else {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(relative_layout.getWindowToken(), 0);
                    resent_otp.setVisibility(View.VISIBLE);
                    // Vibrates for 500 ms. The VibrationEffect call is used only from API 26
                    // onward, where that class exists, and older devices use the duration-only
                    // call.
                    Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        v.vibrate(VibrationEffect.createOneShot(500,VibrationEffect.DEFAULT_AMPLITUDE));
                    }else{
                        //deprecated in API 26
                        v.vibrate(500);
                    }
                    Animation animShake = AnimationUtils.loadAnimation(OtpActivity.this, R.anim.shake);
                    otp_pin.startAnimation(animShake);
                    // Clearing the entry lets the user type a fresh code straight away after the
                    // shake.
                    otp_pin.setValue("");

                    barview("OTP Not Matched");

                }
            }
        });

        // A resend request carries only app_key and mobile. The otp in the reply becomes the new
        // expected code.
        resent_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("app_key", "YOUR_APP_KEY");
                jsonObject.addProperty("mobile", mobile);
                rsendOtp(jsonObject);
            }
        });
    }

    /**
     * The dialog is shown before the connectivity check so both branches can dismiss it. When
     * offline, no call is made and the dialog is closed at once.
     */
    private void rsendOtp(JsonObject jsonObject) {
        setProgressDialog();
        if (NetworkCheck.isConnected(this)) {
            Call<JsonObject> call = ApiClient.getClient().resendOtp(jsonObject);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    try
                    {
                        // The Gson tree is reserialized and reparsed with org.json so getString
                        // can be used. A null body serializes to the text null, which JSONObject
                        // rejects, so it lands in the catch, as does a reply missing status or
                        // otp. A status other than true or false leaves the screen as it is.
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));

                        String status = (object.getString("status"));
                        if (status.equals("true"))
                        {
                            otp_pin.setValue("");
                            // Replacing Otp here is what makes the next entry compare against the
                            // freshly issued code instead of the one from the intent.
                            Otp = object.getString("otp");
                            resent_otp.setVisibility(View.GONE);
                        }
                        else if (status.equals("false"))
                        {
                            resent_otp.setVisibility(View.VISIBLE);
                            otp_pin.setValue("");
                            barview(object.getString("msg"));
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

    /**
     * Registers the user through the signIn endpoint. Only a status of exactly true counts as
     * success; any other value shows the server's msg and stays on this screen.
     */
    private void registeration(JsonObject jsonObject) {

        setProgressDialog();
        if (NetworkCheck.isConnected(this)) {
            Call<JsonObject> call = ApiClient.getClient().signIn(jsonObject);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    try
                    {
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        String status = (object.getString("status"));
                        Log.e("registortion","     status       "+status);
                        if (status.equals("true"))
                        {

                            Intent intent = new Intent(OtpActivity.this, Home.class);
                            // Stores the user fields the server returned, not the ones typed
                            // locally, in MyPrf, where Profile later reads userid.
                            // notification_status starts at 0. commit writes synchronously, so the
                            // values are saved before Home starts.
                            SharedPreferences userDetails = getSharedPreferences("MyPrf", MODE_PRIVATE);
                            SharedPreferences.Editor edit = userDetails.edit();
                            edit.putString("userid", object.getString("user_id"));
                            edit.putString("user_name", object.getString("user_name"));
                            edit.putString("mobile", object.getString("mobile"));
                            edit.putString("email", object.getString("email"));
                            edit.putString("security_pin", object.getString("security_pin"));
                            edit.putString("notification_status", "0");
                            edit.commit();
                            startActivity(intent);
                        }
                        else
                            {
                            barview(object.getString("msg"));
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

    /**
     * Each call builds a new dialog and overwrites the field, so a callback dismisses whichever
     * dialog was created last.
     */
    private void setProgressDialog()
    {
        progressDialog = new GoogleProgressDialog(this);
        progressDialog.show();
    }

    /**
     * Shows message in a short red snackbar with an error icon, attached to this activity.
     */
    public void barview(String message) {

            Snacky.builder().setBackgroundColor(getResources().getColor(R.color.red_dark)).setTextColor(Color.parseColor("#FFFFFF")).setText(message).setIcon(R.drawable.ic_baseline_highlight_off_24).setActivity(OtpActivity.this).setDuration(Snackbar.LENGTH_SHORT).build().show();
    }

    /**
     * The empty body swallows the system back press, so the back arrow is the only way off this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }
}
