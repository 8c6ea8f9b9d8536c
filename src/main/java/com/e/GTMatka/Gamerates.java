/*
 * Shows the payout rates for each bet type, fetched from the server when the screen opens.
 * onCreate binds the views, builds one shared progress dialog and API service, then reads the
 * "screen" intent extra to choose a request. The value "1" shows three extra rows and fetches the
 * full rate list; any other value hides them and fetches the starline list. Each request posts
 * only an app key, parses the reply through Gson into an org.json object, and writes "value1 -
 * value2" pairs into the text views. Failures and non-true statuses appear as red snackbars on the
 * root layout.
 */
package com.e.GTMatka;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are bound once in onCreate and then written from Retrofit callbacks, which Retrofit on
 * Android delivers on the main thread, so the setText calls need no extra hand-off.
 */
public class Gamerates extends BaseActivity {
    ImageView imgback;
    /**
     * These three rows are shown for the full rate list and hidden for the starline list.
     */
    RelativeLayout rl7,rl2,rl6;
    RelativeLayout mainrelay;
    TextView tvsinglevalue;
    TextView tvjodivalue;
    TextView tvsinglepana;
    TextView tvdoublevalue;
    TextView tvtriplepana;
    TextView tvhalfsangam;
    TextView tvfullsangam;
    TextView tvspmotor;
    TextView tvdpmotor;
    /**
     * Created once in onCreate and reused by whichever request runs; every callback branch,
     * including the parse-error catch, dismisses it.
     */
    ProgressDialog pDialog;
    IGoogleApi mservice;
    SharedPreferences prefs;
    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamerates);

        imgback=findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        mainrelay=findViewById(R.id.mainrelay);
        tvsinglevalue=findViewById(R.id.tvsinglevalue);
        tvjodivalue=findViewById(R.id.tvjodivalue);
        tvsinglepana=findViewById(R.id.tvsinglepana);
        tvdoublevalue=findViewById(R.id.tvdoublevalue);
        tvtriplepana=findViewById(R.id.tvtriplepana);
        tvhalfsangam=findViewById(R.id.tvhalfsangam);
        tvfullsangam=findViewById(R.id.tvfullsangam);
        tvspmotor=findViewById(R.id.tvspmotor);
        tvdpmotor=findViewById(R.id.tvdpmotor);
        rl7=findViewById(R.id.rl7);
        rl2=findViewById(R.id.rl2);
        rl6=findViewById(R.id.rl6);

        mainrelay=findViewById(R.id.mainrelay);
        // The dialog is built and then hidden at once, so it exists before either request calls
        // show().
        pDialog= Utility.progressDialog(Gamerates.this);
        pDialog.dismiss();

        mservice= CommonUrl.getGoogleApi();

        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid = prefs.getString("userid",null);


        // The launching intent must carry a "screen" extra: without it getStringExtra returns null
        // and the equals call throws. Only the exact string "1" selects the full list; any other
        // text, such as "2", takes the starline branch.
        if (getIntent().getStringExtra("screen").equals("1")) {
            rl6.setVisibility(View.VISIBLE);
            rl7.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.VISIBLE);
            apigamerates();
        }
        else
        {
            rl6.setVisibility(View.GONE);
            rl7.setVisibility(View.GONE);
            rl2.setVisibility(View.GONE);

            apistarlinegamerates();
        }
    }



    /**
     * Requests the full rate list and fills seven rate views. enqueue returns at once and either
     * onResponse or onFailure runs later, so the dialog shown here stays up until one of those
     * callbacks dismisses it.
     */
    private void apigamerates() {
        pDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");

        mservice.apigamerates(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // isSuccessful covers HTTP 200-299. Code 500 gets its own message below, and every
                // other code, not only 404, falls through to the error404 text.
                if (response.isSuccessful()) {
                    try {
                        // The Gson tree is serialised back to text and re-parsed as org.json so
                        // getString and getJSONArray can be used. A missing key or a wrong type
                        // throws JSONException and lands in the catch, which only hides the dialog
                        // and logs the trace.
                        JSONObject data = new JSONObject(new Gson().toJson(response.body()));
                        pDialog.dismiss();
                        String status = data.getString("status");
                        // The status is compared as a string, so a JSON boolean true also matches
                        // because org.json's getString converts it to "true".
                        if (status.equals("true")) {
                            pDialog.dismiss();
                            if (data.getString("status").equals("true"))
                            {
                                JSONArray jsonArray = data.getJSONArray("game_rates");

                                // Every element writes to the same views, so with several elements
                                // only the last one's values stay on screen. An empty array leaves
                                // the layout text untouched.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    // Each view joins the two values with " - ". For example,
                                    // single_digit_val_1 "10" and single_digit_val_2 "95" display
                                    // as "10 - 95".
                                    tvsinglevalue.setText(jsonObject1.getString("single_digit_val_1") + " - " + jsonObject1.getString("single_digit_val_2"));
                                    tvjodivalue.setText(jsonObject1.getString("jodi_digit_val_1") + " - " + jsonObject1.getString("jodi_digit_val_2"));
                                    tvsinglepana.setText(jsonObject1.getString("single_pana_val_1") + " - " + jsonObject1.getString("single_pana_val_2"));
                                    tvdoublevalue.setText(jsonObject1.getString("double_pana_val_1") + " - " + jsonObject1.getString("double_pana_val_2"));
                                    tvtriplepana.setText(jsonObject1.getString("tripple_pana_val_1") + " - " + jsonObject1.getString("tripple_pana_val_2"));
                                    tvhalfsangam.setText(jsonObject1.getString("half_sangam_val_1") + " - " + jsonObject1.getString("half_sangam_val_2"));
                                    tvfullsangam.setText(jsonObject1.getString("full_sangam_val_1") + " - " + jsonObject1.getString("full_sangam_val_2"));


                                }

                            }
                        }
                        else {
                            // A non-true status carries a "msg" field that is shown to the user.
                            // If msg is absent, getString throws and the catch shows nothing.
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, data.getString("msg"), Snackbar.LENGTH_LONG);

                          snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));

                          snackbar.show();

                        }
                    } catch (JSONException e1) {
                        pDialog.dismiss();
                       e1.printStackTrace();
                    }

                } else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);

                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                  snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);

                  snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                  snackbar.show();
                }
            }


            // Runs when no HTTP response was obtained, for example on a network error, and shows
            // the generic server error.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar
                        .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);

               snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
               snackbar.show();
                pDialog.dismiss();
            }
        });

    }
    /**
     * Uses the same request and response handling as apigamerates, but against the starline
     * endpoint and filling only four rate views. The jodi and sangam views keep whatever text the
     * layout gives them.
     */
    private void apistarlinegamerates() {
        pDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");

        mservice.apistarlinegamerates(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject data = new JSONObject(new Gson().toJson(response.body()));
                        pDialog.dismiss();
                        String status = data.getString("status");
                        if (status.equals("true")) {
                            pDialog.dismiss();
                            if (data.getString("status").equals("true"))
                            {
                                JSONArray jsonArray = data.getJSONArray("game_rates");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    tvsinglevalue.setText(jsonObject1.getString("single_digit_val_1") + " - " + jsonObject1.getString("single_digit_val_2"));
                                    tvsinglepana.setText(jsonObject1.getString("single_pana_val_1") + " - " + jsonObject1.getString("single_pana_val_2"));
                                    tvdoublevalue.setText(jsonObject1.getString("double_pana_val_1") + " - " + jsonObject1.getString("double_pana_val_2"));
                                    tvtriplepana.setText(jsonObject1.getString("tripple_pana_val_1") + " - " + jsonObject1.getString("tripple_pana_val_2"));

                                }

                            }
                        }
                        else {
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, data.getString("msg"), Snackbar.LENGTH_LONG);

                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));

                            snackbar.show();

                        }
                    } catch (JSONException e1) {
                        pDialog.dismiss();
                        e1.printStackTrace();
                    }

                } else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);

                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);

                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar
                        .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);

                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });

    }

}
