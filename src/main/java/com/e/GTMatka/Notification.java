/*
 * Shows the list of notifications from the server. onCreate prepares a vertical RecyclerView, the
 * tvdata empty-state image and a swipe layout, then calls apigetnotification, which clears the
 * list and posts only app_key. Status "true" hides tvdata and rebuilds the list from the notices
 * array, each entry giving msg and insert_date. Any other status reveals tvdata and shows the
 * server's msg in a red snackbar, while HTTP and network errors show fixed red snackbar texts and
 * an unreadable reply only closes the dialog.
 */
package com.e.GTMatka;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.e.GTMatka.Adapter.NoticationAdapter;
import com.e.GTMatka.Model.NotificationModel;
import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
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

public class Notification extends BaseActivity {
    ProgressDialog pDialog;
    RecyclerView rvfundhistory;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * tvdata is an ImageView used as the empty-state marker: hidden on a "true" reply and shown on
     * any other status.
     */
    ImageView imgback,tvdata;
    RelativeLayout mainrelay;
    String back="";

    IGoogleApi mservice;
    String userid;

    /**
     * Emptied at the start of every apigetnotification call and then refilled by the reply, so
     * repeated calls do not stack duplicates.
     */
    ArrayList<NotificationModel> notificationModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        imgback= (ImageView) findViewById(R.id.imgback);
        back=getIntent().getStringExtra("back");
        imgback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mservice = CommonUrl.getGoogleApi();
        tvdata=(ImageView) findViewById(R.id.tvdata);
        mainrelay=(RelativeLayout)findViewById(R.id.mainrelay);

        rvfundhistory=(RecyclerView)findViewById(R.id.rvfundhistory);

        rvfundhistory.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(Notification.this, LinearLayoutManager.VERTICAL, false);
        rvfundhistory.setLayoutManager(llm);

        SharedPreferences prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid = prefs.getString("user_id", null);

        pDialog = Utility.progressDialog(Notification.this);
        pDialog.dismiss();


        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Styled with the accent colour and set to not refreshing; loading progress is shown by
        // pDialog instead.
        mSwipeRefreshLayout.setRefreshing(false);
        apigetnotification();
    }

    public void apigetnotification() {
        // Cleared before the request is sent, so the old items are dropped from the list even if
        // the request then fails.
        notificationModels.clear();

        pDialog.show();
        JsonObject Object = new JsonObject();
        Object.addProperty("app_key", "YOUR_APP_KEY");

        mservice.apigetnotification(Object).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    try {

                        // Closed right after parsing, before status is read, so every later branch
                        // runs with the dialog already closed; if the body does not parse, the
                        // catch closes it instead.
                        JSONObject jobj = new JSONObject(new Gson().toJson(response.body()));
                        pDialog.dismiss();
                        String status1 = jobj.getString("status");

                        if (status1.equals("true")) {
                            tvdata.setVisibility(View.GONE);
                            // The array key is notices here too. Each item needs msg and
                            // insert_date, or getString throws into the catch and the new list is
                            // never attached.
                            JSONArray jarrin = jobj.getJSONArray("notices");
                            for (int i = 0; i < jarrin.length(); i++) {
                                JSONObject jobjin = jarrin.getJSONObject(i);
                                String msg = jobjin.getString("msg");
                                String insertdate = jobjin.getString("insert_date");
                                notificationModels.add(new NotificationModel(msg, insertdate));
                            }

                            // A fresh adapter is set after each successful parse, holding the list
                            // just rebuilt.
                            NoticationAdapter playerDetailsAdapter = new NoticationAdapter(Notification.this, notificationModels);
                            rvfundhistory.setAdapter(playerDetailsAdapter);


                        } else {
                            tvdata.setVisibility(View.VISIBLE);

                            Snackbar snackbar = Snackbar.make(mainrelay, jobj.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }

                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {

                    // Code 500 shows internalserver and any other failing code error404; tvdata is
                    // left as it was.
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
                // No response at all: serverError is shown and the dialog is closed.
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
}
