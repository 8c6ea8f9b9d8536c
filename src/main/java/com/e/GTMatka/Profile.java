/*
 * Shows the signed-in user's profile and lets them edit their name and email. onCreate reads
 * userid from the MyPrf preferences, locks all three fields and fetches the profile at once,
 * filling the edit fields and the header name and wallet labels. Tapping edit unlocks name and
 * email, keeps the phone locked and reveals the save button. The save handler validates input in a
 * fixed order and posts the update only when every check passes. A successful update writes the
 * new name and email back to MyPrf and locks the form again. Both requests share one progress
 * dialog and report problems through red snackbars on mainrelay.
 */
package com.e.GTMatka;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Profile extends BaseActivity {

    EditText edtname,edtemail,edtphone1;
    /**
     * These hold the last fetched profile values and are written only by apigetprofile.
     */
    String userid,user_name,email,mobile,wallet_balance;
    ProgressDialog pDialog;
    ImageView imgback;
    IGoogleApi mservice;
    TextView edit,  tvname,tvwallet;
    RelativeLayout mainrelay;
    AppCompatButton btnnext;
    String emailv;
    Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        imgback=findViewById(R.id.imgback);
        edtphone1=findViewById(R.id.edtphone1);
        edtemail=findViewById(R.id.edtemail);
        edtname=findViewById(R.id.edtname);
        tvwallet=findViewById(R.id.tvwallet);
        tvname=findViewById(R.id.tvname);
        btnnext=findViewById(R.id.btnnext);
        edit=findViewById(R.id.edit);
        edtname.setEnabled(false);
        edtemail.setEnabled(false);
        edtphone1.setEnabled(false);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mainrelay=findViewById(R.id.mainrelay);
        // The dialog is created once and closed immediately, then reused by both requests through
        // show and dismiss.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        // userid is null if the key was never written, for example before OtpActivity stores it
        // after registration. In that case both requests send user_id as a null value.
        SharedPreferences sharedpreferences = getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid = sharedpreferences.getString("userid",null);
        mservice= CommonUrl.getGoogleApi();
        edtname.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtname, InputMethodManager.SHOW_IMPLICIT);
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                emailv = edtemail.getText().toString().trim();
                if (edtname.getText().toString().isEmpty()) {

                    Snackbar snackbar = Snackbar.make(mainrelay, "Please enter your name", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();

                } else if (edtname.length() < 3) {
                    Snackbar snackbar = Snackbar.make(mainrelay, "Name must be of atleast 3 characters length", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else if (edtemail.getText().toString().isEmpty()) {
                    Snackbar snackbar = Snackbar.make(mainrelay, "Please enter your email", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();

                } else if (!isValidEmail(emailv)) {
                    Snackbar snackbar = Snackbar.make(mainrelay, "Please enter a valid email address", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
                else if (edtphone1.getText().toString().isEmpty()) {
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.errorPhone, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else if (edtphone1.getText().length() < 10) {
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.errorPhoneLength, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }

                else {
                    // Only name and email go to the server; the phone is not part of the update.
                    apiprofileupdate();
                }
            }
        });

        // Unlocks name and email and shows the save button. The phone is explicitly kept disabled.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnnext.setVisibility(View.VISIBLE);
                edtname.setEnabled(true);
                edtemail.setEnabled(true);
                edtphone1.setEnabled(false);
            }
        });

        // The fetch runs last, after every view and listener is in place, because its callback
        // writes into those views.
        apigetprofile();

    }

    public boolean isValidEmail(String email) {
        // The whole string must match, so trailing text after a valid address fails.
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    private void hideKeyboard() {
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mainrelay.getWindowToken(), 0);

    }

    /**
     * Posts app_key and user_id. On a status of true, every entry of the profile array is written
     * to the fields in turn, so with several entries the last one stays shown. An empty array
     * leaves the fields unchanged.
     */
    private void apigetprofile()
    {
        pDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key","YOUR_APP_KEY");
        jsonObject.addProperty("user_id",userid);

        mservice.apigetprofile(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                // Non-2xx replies split into code 500, shown with the internalserver text, and
                // every other code, shown with the error404 text.
                if (response.isSuccessful()) {
                    try {
                        // The body is round-tripped from Gson into org.json. A missing status,
                        // profile, user_name, email, mobile or wallet_balance key throws
                        // JSONException and shows the error404 message.
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));

                        pDialog.dismiss();
                        if (object.getString("status").equals("true")) {

                            pDialog.dismiss();
                            JSONArray profile = object.getJSONArray("profile");

                            for (int i = 0; i < profile.length(); i++) {

                                JSONObject jsonObject12 = profile.getJSONObject(i);
                                user_name = jsonObject12.getString("user_name");
                                email = jsonObject12.getString("email");
                                mobile = jsonObject12.getString("mobile");
                                wallet_balance=jsonObject12.getString("wallet_balance");

                                edtname.setText(user_name);
                                edtemail.setText(email);
                                edtphone1.setText(mobile);

                                tvname .setText(user_name);
                                tvwallet .setText(wallet_balance);

                            }
                        } else {
                            pDialog.dismiss();
                            // A status other than true shows the server's msg field, which must
                            // itself be present or the catch handles it.
                            Snackbar snackbar = Snackbar.make(mainrelay, object.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }

                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                } else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Whatever the throwable was, the user sees only the serverError text.
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });


    }

    /**
     * Sends the trimmed name and email from the edit fields. The server's status decides whether
     * the local copy changes.
     */
    private void apiprofileupdate()
    {
        pDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key","YOUR_APP_KEY");
        jsonObject.addProperty("user_id",userid);
        jsonObject.addProperty("user_name",edtname.getText().toString().trim());
        jsonObject.addProperty("email",edtemail.getText().toString().trim());

        mservice.apiprofileupdate(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));

                        pDialog.dismiss();
                        if (object.getString("status").equals("true")) {

                            pDialog.dismiss();
                            // Mirrors the new values into the same MyPrf keys that OtpActivity
                            // wrote at registration. apply queues an asynchronous write, then
                            // commit writes synchronously, so the values are saved before the
                            // snackbar appears.
                            SharedPreferences sharedpreferences1 = getSharedPreferences("MyPrf", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedpreferences1.edit();
                            editor.putString("user_name",edtname.getText().toString().trim());
                            editor.putString("email",edtemail.getText().toString().trim());
                            editor.apply();
                            editor.commit();
                            Snackbar snackbar = Snackbar.make(mainrelay, object.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.green));
                            snackbar.show();

                            // Returns to the locked, read-only state that onCreate set up and
                            // hides the save button until edit is tapped again. The header label
                            // tvname is not refreshed here.
                            btnnext.setVisibility(View.GONE);
                            edtname.setEnabled(false);
                            edtemail.setEnabled(false);
                            edtphone1.setEnabled(false);

                        } else {
                            pDialog.dismiss();
                            // A rejected update keeps the fields editable and the save button
                            // visible, so the user can correct the input and retry.
                            Snackbar snackbar = Snackbar.make(mainrelay, object.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }

                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                } else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failure shows the serverError text and then dismisses the shared dialog.
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });


    }
}
