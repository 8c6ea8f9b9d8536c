/*
 * Lets a signed-in user change the password. The old password and a new one typed twice are
 * checked locally, then posted with the user id read from the "MyPrf" preferences. The mobile
 * number from the intent extra "mobile" is only displayed, in a disabled field, and is not sent.
 * changePassword shows a fresh progress dialog through setProgressDialog, checks connectivity,
 * posts the request and reports the server's reply in a snackbar.
 */
package com.e.GTMatka;

import android.content.SharedPreferences;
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
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassword extends AppCompatActivity {
    IGoogleApi mservice;
    String userid;
    SharedPreferences prefs;
    ImageView imgback;
    ShowHidePasswordEditText con_password_new, password_new,password_old;
    RelativeLayout relative_layout,change_password;
    GoogleProgressDialog progressDialog;
    EditText mobile_no;
    String mobile;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);

        change_password=(RelativeLayout)findViewById(R.id.change_password);
        mobile_no = (EditText) findViewById(R.id.mobile_no);
        imgback = (ImageView) findViewById(R.id.imgback);
        password_new = (ShowHidePasswordEditText) findViewById(R.id.password_new);
        con_password_new = (ShowHidePasswordEditText) findViewById(R.id.con_password_new);
        password_old = (ShowHidePasswordEditText) findViewById(R.id.password_old);
        relative_layout = (RelativeLayout) findViewById(R.id.relative_layout);
        mservice = CommonUrl.getGoogleApi();
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        // Null when no id was stored; it is then sent as is in the request body.
        userid = prefs.getString("userid", null);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mobile=getIntent().getStringExtra("mobile");

        mobile_no.setText(mobile);
        mobile_no.setEnabled(false);
         // The click listener sits on the change_password layout itself, so tapping anywhere in
         // that layout submits.
         change_password.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View view) {
               String pswd_old = password_old.getText().toString();
               String pswd_new = password_new.getText().toString();
               String pswd_con = con_password_new.getText().toString();
                // Checks run in order and stop at the first failure. There is no length or
                // strength rule, and the new password may equal the old one.
                if (pswd_old.isEmpty()) {
                   Snackbar mSanckbar = Snackbar.make(relative_layout, "Enter Old password", Snackbar.LENGTH_LONG);
                    View view1 = mSanckbar.getView();
                    view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    mSanckbar.show();
                } else if (pswd_new.isEmpty()) {
                    Snackbar mSanckbar = Snackbar.make(relative_layout, "Enter Password", Snackbar.LENGTH_LONG);
                    View view1 = mSanckbar.getView();
                    view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    mSanckbar.show();
                } else if (pswd_con.isEmpty()) {
                    Snackbar mSanckbar = Snackbar.make(relative_layout, "Enter Confirm Password", Snackbar.LENGTH_LONG);
                    View view1 = mSanckbar.getView();
                    view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    mSanckbar.show();
                }else if (!pswd_con.equals(pswd_new)) {
                    Snackbar mSanckbar = Snackbar.make(relative_layout, "Confirm Password not matched", Snackbar.LENGTH_LONG);
                    View view1 = mSanckbar.getView();
                    view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    mSanckbar.show();
                } else {
                    // Hides the keyboard through relative_layout's window token before the request
                    // starts.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(relative_layout.getWindowToken(), 0);
                    JsonObject mjson = new JsonObject();
                    mjson.addProperty("app_key", "YOUR_APP_KEY");
                    mjson.addProperty("user_id", userid);
                    mjson.addProperty("old_pass", pswd_old);
                    mjson.addProperty("new_pass", pswd_new);
                    changePassword(mjson);

                }
            }
        });

    }

    /**
     * setProgressDialog runs before the connectivity check, so the offline branch has to dismiss
     * the dialog itself.
     */
    private void changePassword(JsonObject json) {
        setProgressDialog();
        if (NetworkCheck.isConnected(ChangePassword.this)) {
            mservice.apichangepassword(json).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The dialog is dismissed before parsing so that it closes even when parsing
                    // throws.
                    progressDialog.dismiss();
                    try {
                        // There is no isSuccessful check. For an HTTP error Retrofit's body() is
                        // null, Gson writes "null", and new JSONObject rejects it, so the catch
                        // shows the error404 text.
                        Gson gson = new Gson();
                        String strResponse = gson.toJson(response.body());
                        JSONObject jobj = new JSONObject(strResponse);
                        if (jobj.getString("status").equals("true")) {
                            Snackbar mSanckbar = Snackbar.make(relative_layout, jobj.getString("msg"), Snackbar.LENGTH_LONG);
                            View view = mSanckbar.getView();
                            view.setBackgroundColor(getResources().getColor(R.color.green));
                            mSanckbar.show();
                        } else if (jobj.getString("status").equals("false")) {
                            Snackbar mSanckbar = Snackbar.make(relative_layout, jobj.getString("msg"), Snackbar.LENGTH_LONG);
                            View view = mSanckbar.getView();
                            view.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            mSanckbar.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        snakbarview(getString(R.string.error404));
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        } else {
            progressDialog.dismiss();
            Snackbar mSanckbar = Snackbar.make(relative_layout, "Network not connected. Try again...!", Snackbar.LENGTH_LONG);
            View view1 = mSanckbar.getView();
            view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
            mSanckbar.show();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    private void setProgressDialog() {
        // A new dialog is created on each submit; a quick second tap first dismisses the one shown.
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = new GoogleProgressDialog(ChangePassword.this);
        progressDialog.show();
    }
    /**
     * Shows a short red Snacky bar with white text and an icon. In this class it is called from
     * the parse-error catch in changePassword.
     */
    public void snakbarview(String msg) {
        Snacky.builder()
                .setBackgroundColor(getResources().getColor(R.color.red_dark))
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setText(msg)
                .setIcon(R.drawable.ic_baseline_highlight_off_24)
                .setActivity(ChangePassword.this)
                .setDuration(Snackbar.LENGTH_SHORT)
                .build()
                .show();
    }
}
