/*
 * Lists notices fetched from the server and offers a WhatsApp chat button. onCreate sets up a
 * vertical RecyclerView, reads userid from preferences and sends one request carrying only
 * app_key. A reply with status "true" fills noticeModel from the notices array and stores
 * mobile_no, which the floating button later uses to open a chat. Any other status, HTTP error or
 * network failure shows a red snackbar. A reply that cannot be read only closes the progress
 * dialog.
 */
package com.e.GTMatka;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.Adapter.NoticeAdapter;
import com.e.GTMatka.Model.NoticeModel;
import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notice extends BaseActivity {

    ImageView imgback;

    ProgressDialog pDialog;

    IGoogleApi mservice;
    String userid,notice_title,notice_msg,notice_date,insert_date;
    SharedPreferences prefs;
    RelativeLayout mainrelay;
    RecyclerView rvfundhistory;
    /**
     * Filled by the notice reply and handed to NoticeAdapter; nothing clears it, so each call to
     * apigetnotice appends to what is already there.
     */
    ArrayList<NoticeModel> noticeModel = new ArrayList<>();

    FloatingActionButton fabwhatapp;
    /**
     * Set only by a successful notice reply and null until then.
     */
    String mobile_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);


        imgback= (ImageView) findViewById(R.id.imgback);
        fabwhatapp=(FloatingActionButton)findViewById(R.id.fabwhatapp);

        imgback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mainrelay=(RelativeLayout)findViewById(R.id.mainrelay);
        rvfundhistory=(RecyclerView)findViewById(R.id.rvfundhistory);

        // Tells the RecyclerView that its own size does not change with adapter content, which
        // spares it from re-measuring itself when items change.
        rvfundhistory.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(Notice.this, LinearLayoutManager.VERTICAL, false);
        rvfundhistory.setLayoutManager(llm);

        pDialog = Utility.progressDialog(Notice.this);
        pDialog.dismiss();
        mservice = CommonUrl.getGoogleApi();
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid = prefs.getString("userid", null);


        apigetnotice();

        fabwhatapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    whatappcall();
            }
        });
    }

    public void whatappcall() {

                // Built from mobile_no as it stands: if the button is tapped before the reply
                // arrives, string concatenation appends the text "null".
                String url = "https://api.whatsapp.com/send?phone="+ mobile_no;

         try {
        PackageManager pm = getPackageManager();
        // Used only as an installed check: getPackageInfo throws NameNotFoundException when
        // com.whatsapp is absent, which jumps to the toast without starting any intent.
        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
        Intent i = new Intent(Intent.ACTION_VIEW);

        i.setData(Uri.parse(url));
        startActivity(i);
    } catch (PackageManager.NameNotFoundException e) {
        Toast.makeText(Notice.this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
        e.printStackTrace();
    }
    }

    private void apigetnotice() {
        // Shown before the call; each response path below closes it.
        pDialog.show();
        JsonObject Object = new JsonObject();
        Object.addProperty("app_key", "YOUR_APP_KEY");

        mservice.apigetnotice(Object).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    try {

                        // Reserialising the Gson body lets org.json read it. A missing status,
                        // notices, mobile_no or item field throws into the catch, which only
                        // closes the dialog and shows no message.
                        JSONObject jobj = new JSONObject(new Gson().toJson(response.body()));
                        pDialog.dismiss();
                        String status1 = jobj.getString("status");

                        if (status1.equals("true")) {
                            pDialog.dismiss();

                            JSONArray jarrin = jobj.getJSONArray("notices");
                            // mobile_no is read before the loop, so a reply without it throws
                            // before any notice is added.
                            mobile_no = jobj.getString("mobile_no");

                            for (int j = 0; j < jarrin.length(); j++) {
                                JSONObject jobjin = jarrin.getJSONObject(j);

                                String notice_title = jobjin.getString("notice_title");
                                String notice_msg = jobjin.getString("notice_msg");
                                String notice_date = jobjin.getString("notice_date");
                                String insert_date = jobjin.getString("insert_date");

                                noticeModel.add(new NoticeModel(notice_title, notice_msg, notice_date, insert_date));
                            }
                            // The adapter is attached only after every item has parsed, so a
                            // failure partway through leaves the list unshown.
                            NoticeAdapter playerDetailsAdapter = new NoticeAdapter(Notice.this, noticeModel);
                            rvfundhistory.setAdapter(playerDetailsAdapter);

                        } else {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(mainrelay, jobj.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }

                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {

                    // Code 500 shows the internalserver text, and every other failing HTTP code
                    // the error404 text.
                    if (response.code() == 500) {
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
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // No usable response: the serverError text is shown and the dialog is closed.
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
}
