/*
 * Lets the signed-in user send an enquiry message. Name, mobile, email and user id are read from
 * the "MyPrf" shared preferences, and the first three are shown read-only. Submitting first checks
 * that the message is not empty, then posts all of these with the trimmed message. The server's
 * "status" and "msg" decide between a green and a red snackbar, and only a success clears the
 * message box.
 */
package com.e.GTMatka;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Enquiry extends BaseActivity {

    String userid, username, mobile, email;
    LinearLayout mainrelay;
    ImageView imgback;
    EditText edtemail, edtname, edtmobile, edtenquiry;
    ProgressDialog pDialog;
    AppCompatButton btnnext;
    IGoogleApi mservice;
    SharedPreferences prefs;
    JsonObject internalObject1 = new JsonObject();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry);
        mainrelay=findViewById(R.id.mainrelay);
        edtemail=findViewById(R.id.edtemail);
        edtname=findViewById(R.id.edtname);
        edtmobile=findViewById(R.id.edtmobile);
        edtenquiry=findViewById(R.id.edtenquiry);
        btnnext = findViewById(R.id.btnnext);
        imgback = (ImageView) findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        mservice = CommonUrl.getGoogleApi();
        // Each value is null when its key is absent; setText(null) then shows an empty field.
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        username = prefs.getString("user_name", null);
        mobile = prefs.getString("mobile", null);
        email = prefs.getString("email", null);
        edtname.setText(username);
        edtmobile.setText(mobile);
        edtemail.setText(email);
        // The request sends the stored preference values, not these fields' text, so locking them
        // keeps what is shown equal to what is sent.
        edtname.setEnabled(false);
        edtmobile.setEnabled(false);
        edtemail.setEnabled(false);

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the untrimmed text, so a message of only spaces passes it and is
                // then sent as an empty string after trim.
                if(edtenquiry.getText().toString().isEmpty()){
                    Snackbar snackbar = Snackbar.make(mainrelay, "Please enter your enquiry message", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }else{
                    apisubmitcontactus();
                }
            }
        });
    }

    /**
     * Shows the progress dialog before building the body, and every response path dismisses it. A
     * second tap while a request is pending starts another request.
     */
    private void apisubmitcontactus() {
        pDialog.show();
        JsonObject object = new JsonObject();
        object.addProperty("app_key", "YOUR_APP_KEY");
        object.addProperty("user_id", userid);
        object.addProperty("user_name", username);
        object.addProperty("mobile", mobile);
        object.addProperty("email", email);
        object.addProperty("enquiry", edtenquiry.getText().toString().trim());
        mservice.apisubmitcontactus(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body becomes the text "null", and a missing "status" or "msg" key
                        // also throws. Both land in the catch, which closes the dialog without a
                        // message.
                        JSONObject mainjson = new JSONObject(new Gson().toJson(response.body()));
                        pDialog.dismiss();
                        // org.json's getString turns a non-string value into text, so this matches
                        // both a JSON boolean true and the string "true". Any other value takes
                        // the red branch.
                        if (mainjson.getString("status").equals("true")) {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(mainrelay, mainjson.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.green));
                            snackbar.show();
                            // Clearing only on success keeps the typed message for a retry after a
                            // rejection or error.
                            edtenquiry.getText().clear();
                        } else {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(mainrelay, mainjson.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // A 500 gets the internal-server text; any other unsuccessful code gets the
                    // error404 text.
                    if (response.code() != 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Covers requests that never got an HTTP response or whose body failed to convert.
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }


}
