/*
 * Shows support contact details fetched from the server for the logged-in user and turns each
 * detail into an action. onCreate binds the views, reads the user id from the "MyPrf" preferences,
 * wires every click listener and then calls apigetcontactdetails. That method's callback fills the
 * shared string fields, hides rows and icons whose values are empty and sets the labels. The
 * listeners read those same fields when tapped, so before a successful response they hold null.
 * Taps go to callsend for a call, emailsend for a mail chooser, whatappcall for a WhatsApp link,
 * or a view intent for the social links.
 */
package com.e.GTMatka;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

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

public class Contactus extends BaseActivity  {


    ImageView imgyoutube,imginstagram,imgtwitter,imgfacebook,imggoogleplus,imgback;
    TextView tvmobile,tvmobile2,tvwhatappnuber,tvemail,tvemail2,tvsocil;
    LinearLayout mainrelay;
    RelativeLayout rlwhatapp,rlmobile1,rlmobile2,rlemail1,rlemail2;
    /**
     * Shown when the contact request starts and dismissed on every response path, including parse
     * errors and transport failure.
     */
    ProgressDialog pDialog;

    /**
     * Loaded from preferences in onCreate; only userid is sent, and the other three are read but
     * not used on this screen.
     */
    String userid,username,mobile,email;
    /**
     * These contact fields are filled from the response in apigetcontactdetails and read later by
     * the click listeners. Each stays null until a "true" response arrives, and a missing key
     * stops the assignments at that point.
     */
    String mobile_1;
    String mobile_2;
    String whatsapp_no;
    String email_1;
    String email_2;
    String address;
    String facebook;
    String twitter;
    String youtube;
    String google_plus;
    String instagram;

    /**
     * Retrofit service from CommonUrl; its only call here is apigetcontactdetails.
     */
    IGoogleApi mservice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);


        mainrelay=findViewById(R.id.mainrelay);
        tvmobile=findViewById(R.id.tvmobile);
        tvmobile2=findViewById(R.id.tvmobile2);
        tvwhatappnuber=findViewById(R.id.tvwhatappnuber);
        tvemail=findViewById(R.id.tvemail);
        tvemail2=findViewById(R.id.tvemail2);
        rlwhatapp=findViewById(R.id.rlwhatapp);
        tvsocil=findViewById(R.id.tvsocil);
        rlmobile1=findViewById(R.id.rlmobile1);
        // The second phone and email rows are bound to the ids rlmobile and rlemail, and these are
        // the rows hidden when the second value is empty.
        rlmobile2=findViewById(R.id.rlmobile);
        rlemail1=findViewById(R.id.rlemail1);
        rlemail2=findViewById(R.id.rlemail);
        imgyoutube=findViewById(R.id.imgyoutube);
        imginstagram=findViewById(R.id.imginstagram);
        imgfacebook=findViewById(R.id.imgfacebook);
        imgtwitter=findViewById(R.id.imgtwitter);
        imggoogleplus=findViewById(R.id.imggoogleplus);

        mservice = CommonUrl.getGoogleApi();

        imgback=findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Dismissed here, then shown again by apigetcontactdetails when the request starts, so it
        // is visible only while the request is in flight.
        pDialog = Utility.progressDialog(Contactus.this);
        pDialog.dismiss();
        // Keys default to null when absent. A null userid is still added to the request body,
        // where Gson's addProperty stores it as a JSON null.
        SharedPreferences pref = getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid = pref.getString("userid", null);
        username = pref.getString("user_name", null);
        mobile = pref.getString("mobile", null);
        email = pref.getString("email", null);



        // Social icons open their stored URL with a plain view intent, so the system picks the
        // handling app.
        imgyoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(youtube));
                startActivity(i);
            }
        });

        imgtwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(twitter));
                startActivity(i);
            }
        });

        imginstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(instagram));
                startActivity(i);
            }
        });

        imgfacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "googlechrome://navigate?url="+facebook;
                Uri webpage = Uri.parse(url);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
            }
        });

        imggoogleplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(google_plus));
                startActivity(i);
            }
        });

        // Each phone row passes its own field to callsend, so the two rows differ only in the
        // number they read.
        rlmobile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              callsend(mobile_1);
            }
        });

        rlmobile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callsend(mobile_2);
            }
        });


        // Passes whatsapp_no, which is held separately from both phone numbers.
        rlwhatapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatappcall(whatsapp_no);
            }
        });

        rlemail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailsend(email_1);
            }
        });

        rlemail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailsend(email_2);
            }
        });

        // Called last so every listener exists before results arrive, since the response fills the
        // fields those listeners read.
        apigetcontactdetails();


    }

    /**
     * Builds a plain-text ACTION_SEND with the address as the only recipient and a fixed subject
     * and body, then opens it through a chooser. finish() runs only if the chooser starts, closing
     * this screen behind it. If ActivityNotFoundException is thrown, a toast is shown and the
     * screen stays open.
     */
    public void emailsend(String email_address) {

        Log.e("emailsend","    "+ email_address);

        String to = email_address;
        String[] recipients = new String[]{to};
        // The CC list holds one empty string rather than being empty.
        String[] cc = new String[]{""};
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto:"));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_CC, cc);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Prime Matka");
        intent.putExtra(Intent.EXTRA_TEXT, "Email message goes here");
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
            finish();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Checks that the WhatsApp package is installed before opening the link. getPackageInfo throws
     * NameNotFoundException when the package is absent, which shows a toast instead. The number is
     * appended as the phone query parameter, so 12345 ends the URL with phone=12345.
     */
    public void whatappcall(String mobilephone) {

        String url = "https://api.whatsapp.com/send?phone=" + mobilephone;
        try {
            PackageManager pm = getPackageManager();
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Builds a tel: URI such as "tel:12345" and uses ACTION_CALL, which places the call without a
     * dialer confirmation step. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
     */
    public void callsend(String cell){

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + cell));

        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Without the call permission the request is silently ignored.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(callIntent);
        }
    }

    /**
     * Posts app_key and user_id through mservice, and the reply is handled asynchronously in the
     * callback.
     */
    public void  apigetcontactdetails(){
        pDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");
        jsonObject.addProperty("user_id", userid);

        mservice.apigetcontactdetails(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        // There are four outcomes. A successful reply is parsed, an error code
                        // other than 500 shows error404, 500 shows internalserver, and a transport
                        // failure shows serverError. Each path dismisses the dialog.
                        if (response.isSuccessful()) {
                            try {
                                // Converts the Gson body to org.json so getString can be used.
                                // getString throws JSONException on a missing key, and the catch
                                // below then dismisses the dialog without a message.
                                JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                                pDialog.dismiss();
                                if (jsonObject.getString("status").equals("true")) {
                                    pDialog.dismiss();

                                    mobile_1=jsonObject.getString("mobile_1");
                                     mobile_2=jsonObject.getString("mobile_2");
                                     whatsapp_no=jsonObject.getString("whatsapp_no");
                                     email_1=jsonObject.getString("email_1");
                                     email_2=jsonObject.getString("email_2");
                                     facebook=jsonObject.getString("facebook");
                                     twitter=jsonObject.getString("twitter");
                                     youtube=jsonObject.getString("youtube");
                                     google_plus=jsonObject.getString("google_plus");
                                     instagram=jsonObject.getString("instagram");

                                    // Each social icon is hidden when its link is an empty string
                                    // and shown otherwise. The heading tvsocil is only ever made
                                    // visible here, so it keeps its layout visibility when all
                                    // five are empty. For example, with only youtube non-empty,
                                    // the heading and that icon show and the other four are
                                    // hidden.
                                    if(facebook.equals("")){
                                        imgfacebook.setVisibility(View.GONE);
                                    }
                                    else {
                                        tvsocil.setVisibility(View.VISIBLE);
                                        imgfacebook.setVisibility(View.VISIBLE);
                                    }
                                    if(instagram.equals("")){
                                        imginstagram.setVisibility(View.GONE);
                                    }
                                    else {
                                        tvsocil.setVisibility(View.VISIBLE);
                                        imginstagram.setVisibility(View.VISIBLE);
                                    }
                                    if(twitter.equals("")){
                                        imgtwitter.setVisibility(View.GONE);
                                    }
                                    else {
                                        tvsocil.setVisibility(View.VISIBLE);
                                        imgtwitter.setVisibility(View.VISIBLE);
                                    }
                                    if(youtube.equals("")){
                                        imgyoutube.setVisibility(View.GONE);
                                    }
                                    else {
                                        tvsocil.setVisibility(View.VISIBLE);
                                        imgyoutube.setVisibility(View.VISIBLE);
                                    }
                                    if(google_plus.equals("")){
                                        imggoogleplus.setVisibility(View.GONE);
                                    }
                                    else {
                                        tvsocil.setVisibility(View.VISIBLE);
                                        imggoogleplus.setVisibility(View.VISIBLE);
                                    }


                                    // Only the second phone and second email rows depend on the
                                    // response, and the first rows and the WhatsApp row stay
                                    // visible whatever their values.
                                    if(mobile_2.equals("")){
                                        rlmobile2.setVisibility(View.GONE);
                                    }else {
                                        rlmobile2.setVisibility(View.VISIBLE);
                                    }
                                    if(email_2.equals("")){
                                        rlemail2.setVisibility(View.GONE);
                                    }else {
                                        rlemail2.setVisibility(View.VISIBLE);
                                    }

                                    // Labels are set for every row, including rows just hidden
                                    // above.
                                    tvmobile.setText(mobile_1);
                                    tvmobile2.setText(mobile_2);
                                    tvwhatappnuber.setText(whatsapp_no);
                                    tvemail.setText(email_1);
                                    tvemail2.setText(email_2);


                                } else {
                                    // Any status other than "true" shows the server's msg in a
                                    // long red snackbar anchored to mainrelay.
                                    pDialog.dismiss();
                                    Snackbar snackbar = Snackbar
                                            .make(mainrelay, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                                    snackbar.show();
                                }

                            } catch (JSONException e) {
                                // A parse error only dismisses the dialog and logs, and the screen
                                // keeps whatever labels it had.
                                pDialog.dismiss();
                                e.printStackTrace();
                            }


                        } else if (response.code() != 500) {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        } else {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        // Runs on transport errors such as no connection, showing serverError and
                        // then dismissing the dialog.
                        Snackbar snackbar = Snackbar
                                .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                        pDialog.dismiss();

                    }
                });



    }



}
