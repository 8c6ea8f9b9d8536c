/*
 * Collects sign-up details, checks them in a fixed order, and asks the server whether the mobile
 * number can be used before moving on to OTP entry. onCreate wires the views, may refill them from
 * intent extras, and installs the Next handler. That handler fills the s* fields, and mobileCheck
 * later reads the same fields when it builds the intent for OtpActivity. The progress dialog made
 * in setProgressDialog is kept in a field so that each outcome (offline, response or failure) can
 * dismiss it.
 */
package com.e.GTMatka;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.e.GTMatka.Utility.GoogleProgressDialog;
import com.e.GTMatka.Utility.NetworkCheck;
import com.e.GTMatka.Utility.Snacky;
import com.e.GTMatka.networkcall.ApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInActivity extends AppCompatActivity {
    RelativeLayout next, relative_layout;

    EditText name, email, mobile_no, pin;
    ShowHidePasswordEditText password;
    /**
     * These hold a snapshot of the form taken when Next is pressed. The network callback reads
     * these fields, so it sends the values that were submitted, not any edits made while the
     * request is pending.
     */
    String sname, semail, mobile, pass, spin,otp;
    /**
     * The pattern needs a local part of letters, digits or ._%+-, then "@", a domain, a dot and a
     * 2 to 6 letter ending.
     */
    private static Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}");
    public static boolean isValidEmail(String email) {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }
    ImageButton back;
    GoogleProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_screen);
        next = findViewById(R.id.next);
        relative_layout = findViewById(R.id.relative_layout);
        back = findViewById(R.id.imgback);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        mobile_no = findViewById(R.id.mobile_no);
        pin = findViewById(R.id.pin);
        password = findViewById(R.id.password);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // A non-empty "mobile" extra causes all five fields to be refilled from the extras "name",
        // "email", "password" and "pin".
        mobile = getIntent().getStringExtra("mobile");
        if (mobile != null && !mobile.equals("")) {
            sname = getIntent().getStringExtra("name");
            semail = getIntent().getStringExtra("email");
            pass = getIntent().getStringExtra("password");
            spin = getIntent().getStringExtra("pin");
            name.setText(sname);
            email.setText(semail);
            pin.setText(spin);
            password.setText(pass);
            mobile_no.setText(mobile);
        }
        // Focus and an implicit keyboard request put the cursor in the name field when the screen
        // opens.
        name.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(name, InputMethodManager.SHOW_IMPLICIT);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                sname = name.getText().toString();
                semail = email.getText().toString();
                spin = pin.getText().toString();
                mobile = mobile_no.getText().toString();
                pass = password.getText().toString();
                // The checks run in this order and only the first failure is shown. For example,
                // the 5-digit mobile "98765" passes the empty check, fails length < 10 and shows
                // "Not Valid". The lengths are minimums only, so longer values pass.
                if (sname.isEmpty()) {
                    barview("Enter Name");
                } else if (mobile.isEmpty()) {
                    barview("Enter Mobile no");
                } else if (mobile.length() < 10) {
                    barview("Not Valid");
                } else if (pass.isEmpty()) {
                    barview("Enter Password");
                } else if (spin.isEmpty()) {
                    barview("Enter M-Pin");
                } else if (spin.length() < 4) {
                    barview("M-Pin must be 4 digits long");
                } else {
                    // Clears any error markers left on the fields before the request is sent.
                    name.setError(null);
                    email.setError(null);
                    mobile_no.setError(null);
                    password.setError(null);
                    pin.setError(null);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(relative_layout.getWindowToken(), 0);
                    // Only the app key and mobile number are sent at this step. The other fields
                    // reach the OTP screen through the intent.
                    JsonObject jsonObject  = new JsonObject();
                    jsonObject.addProperty("app_key", "YOUR_APP_KEY");
                    jsonObject.addProperty("mobile", mobile);
                    mobileCheck(jsonObject);
                }
            }
        });
    }
    /**
     * Hides the soft keyboard attached to the window of the currently focused view.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    /**
     * Shows a short red snackbar with white text and an error icon. Every validation and server
     * message on this screen goes through it.
     */
    public void barview(String error) {
        Snacky.builder()
                .setBackgroundColor(getResources().getColor(R.color.red_dark))
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setText(error)
                .setIcon(R.drawable.ic_baseline_highlight_off_24)
                .setActivity(this)
                .setDuration(Snackbar.LENGTH_SHORT)
                .build()
                .show();
    }
    /**
     * The progress dialog is shown first, and each of the three outcomes below dismisses it. Any
     * new outcome path must do the same.
     */
    private void mobileCheck(JsonObject jsonObject) {
        setProgressDialog();
        if (NetworkCheck.isConnected(this)) {

            ApiClient.getClient().checkMobile(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    try {
                        // Gson re-serialises the body so that org.json can read it. A null body,
                        // as on a non-2xx reply, becomes "null", which JSONObject rejects with a
                        // JSONException that lands in the catch below.
                        JSONObject o = new JSONObject(new Gson().toJson(response.body()));
                        // the response carries the OTP, so only its status is logged
                        Log.e("object", "    " + o.optString("status"));
                        // Status "true" means the number was accepted and the reply includes otp.
                        // Status "false" shows the server's msg. Any other status value shows
                        // nothing.
                        if (o.getString("status").equals("true")) {
                            otp=o.getString("otp");
                            // The password is passed on under the key "pass", while this screen
                            // reads its own refill extra as "password". finish() removes this
                            // screen from the back stack.
                            Intent intent = new Intent(SignInActivity.this, OtpActivity.class);
                            intent.putExtra("otp", otp);
                            intent.putExtra("name", sname);
                            intent.putExtra("email",semail);
                            intent.putExtra("mobile", mobile);
                            intent.putExtra("pass", pass);
                            intent.putExtra("pin", spin);
                            startActivity(intent);
                            finish();
                        } else if (o.getString("status").equals("false")) {
                            barview(o.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        barview(getString(R.string.error404));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    // Transport failures show the exception's message as it is.
                    barview(t.getMessage());
                }
            });
        } else {
            progressDialog.dismiss();
            barview("Network not connected. Try again...!");
        }

    }
    /**
     * Each call creates a new dialog and replaces the field, and the callbacks dismiss whichever
     * dialog is current.
     */
    private void setProgressDialog() {
        progressDialog = new GoogleProgressDialog(this);
        progressDialog.show();
    }
}
