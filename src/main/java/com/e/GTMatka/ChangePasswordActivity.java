/*
 * Lets a user set a new password for the mobile number passed in through the "mobile" intent
 * extra. The click handler checks the fields in order, builds a JSON body and passes it to
 * changePassword. changePassword shows a progress dialog, checks connectivity and posts the body
 * through ApiClient. A "true" status opens LoginActivity and closes this screen, while a "false"
 * status shows the server's message in a red snackbar.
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
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {


    EditText mobile_no;
    RelativeLayout relative_layout, change_password;
    ImageView imgback;

    ShowHidePasswordEditText password_new, con_password_new;
    String mobile;
    /**
     * setProgressDialog replaces this with a new dialog on every request, and the callbacks and
     * the offline branch dismiss whichever instance was created last.
     */
    GoogleProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_screen);

        change_password = findViewById(R.id.change_password);
        mobile_no = findViewById(R.id.mobile_no);
        imgback = findViewById(R.id.imgback);
        password_new = findViewById(R.id.password_new);
        con_password_new = findViewById(R.id.con_password_new);
        relative_layout = findViewById(R.id.relative_layout);


        // Opens LoginActivity without calling finish, so this screen stays below it on the back
        // stack.
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        // If the extra is absent, getStringExtra returns null and setText shows an empty field,
        // which the first check below rejects. The field is disabled, so the number can only come
        // from the intent.
        mobile = getIntent().getStringExtra("mobile");

        mobile_no.setText(mobile);
        mobile_no.setEnabled(false);

        change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobile_edit = mobile_no.getText().toString();
                String password = password_new.getText().toString();
                String confrimpass = con_password_new.getText().toString();
                // Checks run top to bottom and only the first failure is shown. For example, a
                // nine-character number gives "Enter Valid Mobile no." even when both password
                // fields are empty. The length check counts characters, not digits.
                if (mobile_edit.isEmpty()) {
                    snakbarview("Enter Mobile no");

                } else if (mobile_edit.length() < 10) {
                    snakbarview("Enter Valid Mobile no.");

                } else if (password.isEmpty()) {
                    snakbarview("Enter Password");

                } else if (confrimpass.isEmpty()) {
                    snakbarview("Enter Confirm Password");
                } else if (!confrimpass.equals(password)) {
                    snakbarview("Confirm Password not matched");

                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(relative_layout.getWindowToken(), 0);
                    // Only the number and the new password are sent; the confirmation value is
                    // checked locally and dropped.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("app_key", "YOUR_APP_KEY");
                    jsonObject.addProperty("mobile", mobile_edit);
                    jsonObject.addProperty("new_pass", password);
                    changePassword(jsonObject);
                }
            }
        });

    }

    private void changePassword(JsonObject jsonObject) {
        // The dialog is shown before the connectivity check, which is why the offline branch has
        // to dismiss it.
        setProgressDialog();
        if (NetworkCheck.isConnected(ChangePasswordActivity.this)) {
            Call<JsonObject> modelCall = ApiClient.getClient().changePassword(jsonObject);
            modelCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    try {

                        // Re-serialises the Gson body into an org.json object. A null body becomes
                        // the text null, which the JSONObject constructor rejects. That, or a
                        // missing "status" key, throws JSONException, which is only logged, so the
                        // user stays here.
                        JSONObject obj = new JSONObject(new Gson().toJson(response.body()));
                        // Status is compared as a string, and any value other than "true" or
                        // "false" passes with no feedback.
                        if (obj.getString("status").equals("true")) {
                            Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (obj.getString("status").equals("false")) {
                            snakbarview(obj.getString("msg"));
                            snakbarview(obj.getString("msg"));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });

        } else {
            progressDialog.dismiss();
            snakbarview("Network not connected. Try again...!");
        }
    }

    private void setProgressDialog() {
        progressDialog = new GoogleProgressDialog(this);
        progressDialog.show();
    }

    /**
     * Shows a short red snackbar with white text and an error icon, used for both validation
     * errors and server messages.
     */
    public void snakbarview(String msg) {
        Snacky.builder()
                .setBackgroundColor(getResources().getColor(R.color.red_dark))
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setText(msg)
                .setIcon(R.drawable.ic_baseline_highlight_off_24)
                .setActivity(this)
                .setDuration(Snackbar.LENGTH_SHORT)
                .build()
                .show();
    }

    /**
     * Without the super call, the only ways off this screen are the back icon or a successful
     * change.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

}
