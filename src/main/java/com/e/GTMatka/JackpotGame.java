/*
 * Builds the jackpot game hub screen. It reads the stored user details from the "MyPrf"
 * preferences and attaches a JackpotlistAdapter to a ViewPager whose pages appear as tabs. It also
 * wires two text buttons that open the bid and win history screens. apistarlinegamerates posts the
 * app key to the game-rates endpoint and writes the returned rates into four labels, showing a red
 * Snackbar on any error. The service, preferences and views are all bound in onCreate, and the
 * callbacks rely on them being set before a request runs.
 */
package com.e.GTMatka;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.e.GTMatka.Adapter.JackpotlistAdapter;
import com.e.GTMatka.Model.HomeModel;
import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JackpotGame extends AppCompatActivity {
    String userid;
    JsonObject internalObject = new JsonObject();
    RecyclerView rvfundhistory;
    ArrayList<HomeModel> homeModel = new ArrayList<>();
    ProgressDialog pDialog;
    IGoogleApi mservice;
    String user_name, mobile, whatappnumber;
    SharedPreferences prefs;

    TextView tvsingledigit, tvsinglepaana, tvdoublepaana, tvtriplepaana;
    RelativeLayout layout;
    ImageView imgback;
    TextView tvstarline, tvwin;

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_game);

        pDialog = Utility.progressDialog(JackpotGame.this);
        // The dialog is created and immediately hidden, so it exists for the dismiss() calls in
        // the callbacks without appearing on screen.
        pDialog.dismiss();

        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        // Each of these is null when nothing has been saved under its key.
        userid = prefs.getString("userid", null);
        user_name = prefs.getString("user_name", null);
        mobile = prefs.getString("mobile", null);
        whatappnumber = prefs.getString("whatappnumber", null);

        mservice = CommonUrl.getGoogleApi();

        layout = findViewById(R.id.layout);
        // tvstarline is bound to the tvbid view and is the button that opens the bid history.
        tvstarline = findViewById(R.id.tvbid);
        tvwin = findViewById(R.id.tvwin);
        rvfundhistory = findViewById(R.id.rvfundhistory);
        tvsingledigit = findViewById(R.id.tvsingledigit);
        tvsinglepaana = findViewById(R.id.tvsinglepaana);
        tvdoublepaana = findViewById(R.id.tvdoublepaana);
        tvtriplepaana = findViewById(R.id.tvtriplepaana);
        // Declares that adapter updates never change the RecyclerView's own size, letting it skip
        // a full relayout on item changes.
        rvfundhistory.setHasFixedSize(true);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(JackpotGame.this, LinearLayoutManager.VERTICAL, false));

        tvstarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(JackpotGame.this, BidhistoryStar.class);
                // Both history screens receive the same "screen" value. It is a String, so it must
                // be read with getStringExtra on the receiving side.
                intent.putExtra("screen", "4");
                startActivity(intent);
            }
        });

        tvwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JackpotGame.this, Winhistorystar.class);
                intent.putExtra("screen", "4");
                startActivity(intent);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The adapter gets the support fragment manager, so the pages it supplies are fragments
        // managed by this activity.
        JackpotlistAdapter adapter = new JackpotlistAdapter(JackpotGame.this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Builds one tab per adapter page, using the adapter's page titles, and keeps tab
        // selection and swiping in sync. It runs after setAdapter so the tabs reflect the
        // adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        // Request body is built here but never sent
        JsonObject object = new JsonObject();
        object.addProperty("app_key", "YOUR_APP_KEY");
        object.addProperty("user_id", userid);
    }


    /**
     * Requests the game rates and fills the single digit, single/double/triple panna labels from
     * the response.
     */
    private void apistarlinegamerates() {
        JsonObject object = new JsonObject();
        object.addProperty("app_key", "YOUR_APP_KEY");
        mservice.apistarlinegamerates(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The response body is reparsed as org.json, so a missing field throws
                        // JSONException and is handled by the catch below.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        if (jsonObject.getString("status").equals("true")) {
                            if (jsonObject.getString("status").equals("true")) {
                                JSONArray msgJson = jsonObject.getJSONArray("game_rates");
                                // Each element rewrites all four labels, so with several entries
                                // the last one wins, and an empty array leaves the labels
                                // unchanged.
                                for (int i = 0; i < msgJson.length(); i++) {
                                    JSONObject jobj = msgJson.getJSONObject(i);

                                    // Each label reads "label val_1 - val_2". For example,
                                    // single_digit_val_1 = 10 and single_digit_val_2 = 95 give "*
                                    // Single Digit :-      10 - 95". The keys are read exactly as
                                    // spelled, including "tripple_pana" below.
                                    tvsingledigit.setText("* Single Digit :-      " + jobj.getString("single_digit_val_1") + " - " + jobj.getString("single_digit_val_2"));

                                    tvsinglepaana.setText("* Single Panna :-   " + jobj.getString("single_pana_val_1") + " - " + jobj.getString("single_pana_val_2"));

                                    tvdoublepaana.setText("* Double Panna :- " + jobj.getString("double_pana_val_1") + " - " + jobj.getString("double_pana_val_2"));

                                    tvtriplepaana.setText("* Triple Panna :-     " + jobj.getString("tripple_pana_val_1") + " - " + jobj.getString("tripple_pana_val_2"));
                                }
                            }
                        } else {
                            // Shows the server-supplied "msg". If that key is missing, the
                            // JSONException path runs instead.
                            Snackbar snackbar = Snackbar.make(layout, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();

                        }
                    } catch (JSONException e) {
                        // A parse error only logs the stack trace. No Snackbar appears, and the
                        // labels keep whatever text they already had.
                        e.printStackTrace();
                    }

                } else {
                    // Status 500 shows the internal-server text, and every other unsuccessful code
                    // shows error404.
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(layout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(layout, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Runs on connection or conversion failure, when there is no HTTP status to
                // inspect.
                Snackbar snackbar = Snackbar.make(layout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }


}
