/*
 * Validates the mobile and password fields and, when a network is available, posts them with the
 * app key to the login endpoint. On a "true" status it saves the returned user details to the
 * "MyPrf" preferences and replaces itself with SecurityPin. A "false" status shows the server's
 * msg, and failures show the error text. The sign-up and forgot-password links start their own
 * screens; forgot-password passes whatever mobile number is typed.
 */
package com.e.GTMatka;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.e.GTMatka.Utility.GoogleProgressDialog;
import com.e.GTMatka.Utility.NetworkCheck;
import com.e.GTMatka.Utility.Snacky;
import com.e.GTMatka.networkcall.ApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login with mobile and password; stores the user as registration does and goes on to the PIN
 * screen, as the splash does for a stored user.
 */
public class LoginActivity extends AppCompatActivity {

    RelativeLayout login, relative_layout;
    EditText mobile_no;
    ShowHidePasswordEditText password;
    TextView tvsignup, tvforgot;
    String mobile, pass;
    GoogleProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);

        login = findViewById(R.id.login);
        relative_layout = findViewById(R.id.relative_layout);
        mobile_no = findViewById(R.id.mobile_no);
        password = findViewById(R.id.password);
        tvsignup = findViewById(R.id.tvsignup);
        tvforgot = findViewById(R.id.tvforgot);

        tvsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, SignInActivity.class));
            }
        });

        tvforgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, GetOtpActivity.class);
                intent.putExtra("mobile", mobile_no.getText().toString());
                startActivity(intent);
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: empty mobile, then fewer than
                // 10 characters, then empty password. A mobile longer than 10 characters passes.
                mobile = mobile_no.getText().toString();
                pass = password.getText().toString();
                if (mobile.isEmpty()) {
                    snakbarview("Enter Mobile no");
                } else if (mobile.length() < 10) {
                    snakbarview("Not Valid");
                } else if (pass.isEmpty()) {
                    snakbarview("Enter Password");
                } else {
                    // Hides the soft keyboard, using the root layout's window token, before the
                    // request starts.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(relative_layout.getWindowToken(), 0);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("app_key", "YOUR_APP_KEY");
                    jsonObject.addProperty("mobile", mobile);
                    jsonObject.addProperty("password", pass);
                    login(jsonObject);
                }
            }
        });
    }

    private void login(JsonObject jsonObject) {
        // The dialog is shown before the connectivity check, so both the request callbacks and the
        // offline branch must dismiss it.
        setProgressDialog();

        if (NetworkCheck.isConnected(LoginActivity.this)) {
            ApiClient.getClient().login(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));

                        // Only "true" and "false" are handled; any other status value closes the
                        // dialog and shows nothing.
                        if (object.getString("status").equals("true")) {
                            // These keys are shared with other screens; DashboradForm, for one,
                            // reads "userid" from this same file. notification_status is reset to
                            // "0" on every login.
                            SharedPreferences.Editor edit = getSharedPreferences("MyPrf", MODE_PRIVATE).edit();
                            edit.putString("userid", object.getString("user_id"));
                            edit.putString("user_name", object.getString("user_name"));
                            edit.putString("mobile", object.getString("mobile"));
                            edit.putString("email", object.getString("email"));
                            edit.putString("security_pin", object.getString("security_pin"));
                            edit.putString("notification_status", "0");
                            // commit writes synchronously, so the values are on disk before
                            // SecurityPin starts.
                            edit.commit();

                            Intent i = new Intent(LoginActivity.this, SecurityPin.class);
                            // The payment extras are left empty, and screen "1" is the value this
                            // login path passes.
                            i.putExtra("paymentmethod", "");
                            i.putExtra("point", "");
                            i.putExtra("note", "");
                            i.putExtra("screen", "1");
                            startActivity(i);
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                            // finish removes the login screen from the back stack, so pressing
                            // back on the PIN screen does not return here.
                            finish();
                        } else if (object.getString("status").equals("false")) {
                            snakbarview(object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    // Shows the raw message of the network or conversion error.
                    snakbarview(t.getMessage());
                }
            });
        } else {
            progressDialog.dismiss();
            snakbarview("Network not connected. Try again...!");
        }
    }

    /**
     * Creates a new dialog on every login attempt. The field refers to the latest one, which is
     * the one the callbacks dismiss.
     */
    private void setProgressDialog() {
        progressDialog = new GoogleProgressDialog(this);
        progressDialog.show();
    }

    /**
     * Every message here, whether a validation error or a server msg, is shown as a short red
     * snackbar with white text and an error icon.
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
