/*
 * Shows a user's bid history for a date range, choosing one of four server calls and list adapters
 * from the "screen" extra of the launching intent. onCreate fills both date fields with today's
 * date, wires the date pickers, the search button and pull-to-refresh, then runs the first fetch.
 * Every later fetch is started by the button or a swipe. Each fetch writes the app key, user id
 * and the two date strings into one shared request object and posts it through the Retrofit
 * service. On a "true" status it rebuilds the row list from the "bid_data" array and attaches a
 * fresh adapter; on failure it stops the spinners and shows a red bar whose text depends on the
 * kind of failure.
 */
package com.e.GTMatka;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.e.GTMatka.Adapter.BidHistoryAdapter;
import com.e.GTMatka.Adapter.BidHistoryJackpotAdapter;
import com.e.GTMatka.Adapter.BidHistorygaliAdapter;
import com.e.GTMatka.Adapter.BidHistorystarAdapter;
import com.e.GTMatka.Model.BidHistoryJackpotModel;
import com.e.GTMatka.Model.BidHistoryModel;
import com.e.GTMatka.Utility.Snacky;
import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that lists past bids. The "screen" extra decides which endpoint and row layout are used,
 * and back navigation differs when that value is "3".
 */
public class BidhistoryStar extends AppCompatActivity {

    RelativeLayout mainrelay;
    ImageView imgback;
    /**
     * From and to dates of the search, held as text. Their current text is sent as bid_from and
     * bid_to, so whatever the pickers write here becomes the query.
     */
    TextView edtdob, edtdob1;
    /**
     * Retrofit service obtained from CommonUrl; each fetch uses one of its four history calls.
     */
    IGoogleApi mservice;
    AppCompatButton btnnext;
    SwipeRefreshLayout swipeToRefresh;
    /**
     * Blocking progress dialog that each fetch shows at its start; every reply and failure path
     * dismisses it.
     */
    ProgressDialog pDialog;
    SharedPreferences prefs;
    /**
     * userid is read once from preferences in onCreate. screen comes from the intent and is
     * compared with "2", "3", "4" and "d" to pick the fetch.
     */
    String userid, screen;
    RecyclerView rvfundhistory;

    /**
     * These picker views are replaced each time a dialog opens, so they only point at the latest
     * dialog.
     */
    DatePicker datePicker, datePicker1;
    Button btndatepicker, btndatepicker1;
    /**
     * Single request body reused by all four fetches. addProperty on an existing key replaces its
     * value, so each request carries the latest four fields instead of piling them up.
     */
    JsonObject internalObject = new JsonObject();
    /**
     * Rows for every screen except "3" and "4". Each such fetch empties the list at its start and
     * refills it from the reply.
     */
    ArrayList<BidHistoryModel> bidHistoryModel = new ArrayList<>();
    /**
     * Rows for screens "3" and "4", which use the shorter five-field model.
     */
    ArrayList<BidHistoryJackpotModel> bidHistoryJackpotModels = new ArrayList<>();
    /**
     * Empty-state image. It is shown when the server answers with a status other than "true" and
     * hidden when rows arrive.
     */
    ImageView tvdata;

    /**
     * Binds the views, sets both dates to today, attaches the listeners and starts the first
     * fetch. The launching intent must carry a "screen" extra, because every branch here calls
     * equals on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidhistory_star);
        tvdata = findViewById(R.id.tvdata);
        mainrelay = findViewById(R.id.mainrelay);
        edtdob = findViewById(R.id.edtdob);
        imgback = findViewById(R.id.imgback);
        edtdob1 = findViewById(R.id.edtdob1);
        btnnext = findViewById(R.id.btnnext);
        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        rvfundhistory = findViewById(R.id.rvfundhistory);
        // Row changes don't alter the list view's own size, so the layout need not be redone on
        // each data change.
        rvfundhistory.setHasFixedSize(true);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        screen = getIntent().getStringExtra("screen");

        Date c = Calendar.getInstance().getTime();

        // The first text is zero-padded yyyy-MM-dd. The pickers later parse it by splitting on
        // "-".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);
        edtdob.setText(formattedDate);
        edtdob1.setText(formattedDate);

        // The back arrow goes through onBackPressed, so screen "3" gets the same special routing
        // as the system back key.
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        edtdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepicker();
            }
        });

        edtdob1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepicker1();
            }
        });


        // The dialog is created here for later fetches. Dismissing it at once keeps it closed
        // until a fetch shows it.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        // Reads the user id saved under "userid" in the "MyPrf" file. If none is stored it is
        // null, and Gson's addProperty then sends it as JSON null.
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        mservice = CommonUrl.getGoogleApi();

        // The search button reruns the fetch for the current screen with whatever dates the two
        // fields now hold. The fetch clears the old rows itself.
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "3" and "4" use the five-field fetch, "2" the starline fetch and "d" the
                // galidisswar fetch; any other value falls through to the general fetch.
                if (screen.equals("3") || screen.equals("4")) {
                    apiroulettebidhistorydata();
                } else {
                    if (screen.equals("2")) {
                        apistarlinebidhistorydata();
                    } else if (screen.equals("d")) {
                        apigalidisswarbidhistorydata();
                    } else {
                        apibidhistorydata();
                    }

                }
            }
        });

        // Pull-to-refresh runs the same dispatch. The list is cleared here and again inside the
        // fetch, so it is empty before the new rows are added.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every reply and failure path of the fetches turns this spinner off again.
                swipeToRefresh.setRefreshing(true);
                if (screen.equals("3") || screen.equals("4")) {
                    bidHistoryJackpotModels.clear();
                    apiroulettebidhistorydata();
                } else {
                    if (screen.equals("2")) {
                        bidHistoryModel.clear();
                        apistarlinebidhistorydata();
                    } else if (screen.equals("d")) {
                        bidHistoryModel.clear();
                        apigalidisswarbidhistorydata();
                    } else {
                        bidHistoryModel.clear();
                        apibidhistorydata();
                    }
                }

            }
        });


        // First load when the screen opens, with today's date at both ends of the range.
        if (screen.equals("3") || screen.equals("4")) {
            bidHistoryJackpotModels.clear();
            apiroulettebidhistorydata();
        } else {
            if (screen.equals("2")) {
                bidHistoryModel.clear();
                apistarlinebidhistorydata();
            } else if (screen.equals("d")) {
                bidHistoryModel.clear();
                apigalidisswarbidhistorydata();
            } else {
                bidHistoryModel.clear();
                apibidhistorydata();
            }

        }

        Log.e("screen", "     " + screen);
    }

    /**
     * Parsed parts of the date last opened in either picker. Both dialogs share them, and each one
     * overwrites them when it opens.
     */
    int year = 0;
    int month = 0;
    int day = 0;

    /**
     * Opens a dialog with a date picker preset to the from-date, and its confirm button writes the
     * chosen date back into edtdob. Cancelling the dialog leaves the field unchanged.
     */
    private void datepicker() {
        final Dialog listDialog = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.datepickerdailog, null, false);
        listDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.setBackground(getResources().getDrawable(R.drawable.roundalert));
        // A window feature must be requested before content is set on the dialog, and that happens
        // further down with setContentView.
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePicker = (DatePicker) view.findViewById(R.id.datePicker1);
        btndatepicker = view.findViewById(R.id.btndatepicker);

        // The field text must split on "-" into three integers. Fewer parts throw
        // NoSuchElementException, and parts that aren't numbers throw NumberFormatException.
        if (!edtdob.getText().toString().isEmpty() && edtdob.getText().toString() != "") {
            String input = edtdob.getText().toString().intern();
            StringTokenizer stringTokenizer = new StringTokenizer(input, "-");
            year = Integer.parseInt(stringTokenizer.nextToken());
            month = Integer.parseInt(stringTokenizer.nextToken());
            day = Integer.parseInt(stringTokenizer.nextToken());
            // DatePicker months run from 0 to 11, so a month token of 7 becomes index 6.
            datePicker.updateDate(year, month - 1, day);
            Log.e("check", "datepicker: " + year + "/" + month + "/" + day);
        } else {
            // With an empty field, the picker opens on a fixed fallback date instead.
            datePicker.updateDate(2004, 5, 22);
        }

        // Dates after the present moment can't be picked.
        datePicker.setMaxDate(System.currentTimeMillis());
        btndatepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes year-month-day without zero padding, so month index 6 and day 5 end as
                // "-7-5". Both the padded and unpadded forms parse back the same way above, and
                // this text is sent as bid_from unchanged.
                edtdob.setText("" + datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
                listDialog.dismiss();
            }
        });
        listDialog.setContentView(view);
        listDialog.setCancelable(true);
        listDialog.show();
    }


    /**
     * Works like datepicker, but for the to-date in edtdob1. It shares the year, month and day
     * fields with datepicker.
     */
    private void datepicker1() {
        final Dialog listDialog = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.datepickerdailog, null, false);
        listDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.setBackground(getResources().getDrawable(R.drawable.roundalert));
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePicker1 = (DatePicker) view.findViewById(R.id.datePicker1);
        btndatepicker1 = view.findViewById(R.id.btndatepicker);


        if (!edtdob1.getText().toString().isEmpty() && edtdob1.getText().toString() != "") {
            String input = edtdob1.getText().toString().intern();
            StringTokenizer stringTokenizer = new StringTokenizer(input, "-");
            year = Integer.parseInt(stringTokenizer.nextToken());
            month = Integer.parseInt(stringTokenizer.nextToken());
            day = Integer.parseInt(stringTokenizer.nextToken());
            datePicker1.updateDate(year, month - 1, day);
            Log.e("check", "datepicker: " + year + "/" + month + "/" + day);
        } else {
            datePicker1.updateDate(2004, 5, 22);
        }
        datePicker1.setMaxDate(System.currentTimeMillis());
        btndatepicker1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same unpadded format as the from-date; this text becomes bid_to.
                edtdob1.setText("" + datePicker1.getYear() + "-" + (datePicker1.getMonth() + 1) + "-" + datePicker1.getDayOfMonth());
                listDialog.dismiss();
            }
        });
        listDialog.setContentView(view);
        listDialog.setCancelable(true);
        listDialog.show();
    }

    // Request body for logging, without the app key
    private JsonObject loggableRequest() {
        // Working on a copy lets the key be removed for the log without touching the object that
        // is actually sent.
        JsonObject copy = internalObject.deepCopy();
        copy.remove("app_key");
        return copy;
    }

    /**
     * Fetches the general bid history for every screen value other than "2", "3", "4" and "d".
     * Each entry of "bid_data" gives eight string fields, and the rows are shown with
     * BidHistoryAdapter.
     */
    private void apibidhistorydata() {
        pDialog.show();
        bidHistoryModel.clear();
        // After the clear, any attached adapter is told the data changed, so old rows don't stay
        // on screen while the reply is pending.
        if (rvfundhistory.getAdapter() != null) rvfundhistory.getAdapter().notifyDataSetChanged();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("bid_from", edtdob.getText().toString());
        internalObject.addProperty("bid_to", edtdob1.getText().toString());
        Log.e("12345", "apicartupdate: " + loggableRequest());

        // Retrofit's enqueue runs the call in the background and on Android delivers onResponse or
        // onFailure on the main thread, which is why the callbacks can touch views directly.
        mservice.apibidhistorydata(internalObject)
                .enqueue(new Callback<com.google.gson.JsonObject>() {
                    @Override
                    public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {

                        if (response.isSuccessful()) {
                            try {
                                // The Gson body is turned back into text and parsed with org.json.
                                // Its getString converts non-string values, so a boolean true
                                // status also compares equal to "true".
                                JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                                if (jsonObject.getString("status").equals("true")) {
                                    swipeToRefresh.setRefreshing(false);
                                    tvdata.setVisibility(View.GONE);
                                    // Here the progress dialog closes before the rows are parsed.
                                    // The starline and galidisswar fetches close it only after the
                                    // adapter is set.
                                    pDialog.dismiss();

                                    // A missing "bid_data" key or any missing row field throws
                                    // JSONException. Rows parsed before that stay in the list, but
                                    // no new adapter is attached. An empty array gives an adapter
                                    // with no rows, and the empty image stays hidden.
                                    JSONArray results = jsonObject.getJSONArray("bid_data");
                                    for (int i = 0; i < results.length(); i++) {
                                        JSONObject result = results.getJSONObject(i);
                                        bidHistoryModel.add(new BidHistoryModel(
                                                result.getString("game_name"),
                                                result.getString("pana"),
                                                result.getString("session"),
                                                result.getString("digits"),
                                                result.getString("closedigits"),
                                                result.getString("points"),
                                                result.getString("bid_tx_id"),
                                                result.getString("bid_date")
                                        ));
                                    }
                                    // A new adapter is attached on each successful reply; the old
                                    // one is not reused.
                                    BidHistoryAdapter adapter = new BidHistoryAdapter(BidhistoryStar.this, bidHistoryModel);
                                    rvfundhistory.setAdapter(adapter);

                                } else {
                                    // Shows the server's "msg" text. If "msg" is absent, getString
                                    // throws, the catch branch runs instead, and the empty image
                                    // is not shown.
                                    snakbarview(jsonObject.getString("msg"));
                                    swipeToRefresh.setRefreshing(false);
                                    tvdata.setVisibility(View.VISIBLE);
                                    pDialog.dismiss();

                                }
                            } catch (JSONException e) {
                                // A parse error stops both spinners but shows no message and
                                // leaves the empty image as it was.
                                swipeToRefresh.setRefreshing(false);
                                pDialog.dismiss();

                                e.printStackTrace();
                            }

                        } else if (response.code() == 500) {
                            // HTTP 500 gets the internal-server text. Any other non-success code
                            // falls to the error404 text below, whatever its value.
                            swipeToRefresh.setRefreshing(false);
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG
                                    );
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));//change Snackbar's background color;
                            snackbar.show();
                        } else {
                            // Every non-success code except 500 ends here, for example 401 or 503.
                            swipeToRefresh.setRefreshing(false);
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG
                                    );
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));//change Snackbar's background color;
                            snackbar.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
                        // Runs when no HTTP reply was received at all, such as on a network or
                        // conversion error, and shows the serverError text.
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar
                                .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG
                                );
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));//change Snackbar's background color;
                        snackbar.show();
                    }
                });
    }

    /**
     * Starline history. It uses the same request fields and row fields as apibidhistorydata,
     * but a different endpoint and BidHistorystarAdapter, which shows no session.
     */
    private void apistarlinebidhistorydata() {
        pDialog.show();
        bidHistoryModel.clear();
        if (rvfundhistory.getAdapter() != null) rvfundhistory.getAdapter().notifyDataSetChanged();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("bid_from", edtdob.getText().toString());
        internalObject.addProperty("bid_to", edtdob1.getText().toString());
        Log.e("12345", "apicartupdate: " + loggableRequest());

        mservice.apistarlinebidhistorydata(internalObject)
                .enqueue(new Callback<com.google.gson.JsonObject>() {
                    @Override
                    public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {

                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                                if (jsonObject.getString("status").equals("true")) {
                                    swipeToRefresh.setRefreshing(false);
                                    tvdata.setVisibility(View.GONE);
                                    // Parsing follows the same rules as the general fetch. session
                                    // is still read, so an entry without it fails the parse here
                                    // too.
                                    JSONArray results = jsonObject.getJSONArray("bid_data");
                                    for (int i = 0; i < results.length(); i++) {
                                        JSONObject result = results.getJSONObject(i);
                                        bidHistoryModel.add(new BidHistoryModel(
                                                result.getString("game_name"),
                                                result.getString("pana"),
                                                result.getString("session"),
                                                result.getString("digits"),
                                                result.getString("closedigits"),
                                                result.getString("points"),
                                                result.getString("bid_tx_id"),
                                                result.getString("bid_date")
                                        ));
                                    }
                                    Log.e("size", "    " + bidHistoryModel.size());
                                    BidHistorystarAdapter adapter = new BidHistorystarAdapter(BidhistoryStar.this, bidHistoryModel);
                                    rvfundhistory.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    // The dialog closes only after the adapter is attached. If
                                    // parsing throws first, the catch below closes it.
                                    pDialog.dismiss();

                                } else {
                                    snakbarview(jsonObject.getString("msg"));
                                    swipeToRefresh.setRefreshing(false);
                                    tvdata.setVisibility(View.VISIBLE);
                                    pDialog.dismiss();

                                }
                            } catch (JSONException e) {
                                swipeToRefresh.setRefreshing(false);
                                pDialog.dismiss();

                                e.printStackTrace();
                            }

                        } else if (response.code() == 500) {
                            swipeToRefresh.setRefreshing(false);
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG
                                    );
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));//change Snackbar's background color;
                            snackbar.show();
                        } else {
                            swipeToRefresh.setRefreshing(false);
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG
                                    );
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));//change Snackbar's background color;
                            snackbar.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar
                                .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG
                                );
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));//change Snackbar's background color;
                        snackbar.show();
                    }
                });
    }

    /**
     * Fetches history for screen "d" through apigalidisswarbidhistorydata. The request and row
     * fields match the other two eight-field fetches, and the rows are shown with
     * BidHistorygaliAdapter.
     */
    private void apigalidisswarbidhistorydata() {
        pDialog.show();
        bidHistoryModel.clear();
        if (rvfundhistory.getAdapter() != null) rvfundhistory.getAdapter().notifyDataSetChanged();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("bid_from", edtdob.getText().toString());
        internalObject.addProperty("bid_to", edtdob1.getText().toString());
        Log.e("12345", "apicartupdate: " + loggableRequest());

        mservice.apigalidisswarbidhistorydata(internalObject)
                .enqueue(new Callback<com.google.gson.JsonObject>() {
                    @Override
                    public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {

                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                                if (jsonObject.getString("status").equals("true")) {
                                    swipeToRefresh.setRefreshing(false);
                                    tvdata.setVisibility(View.GONE);
                                    // Same parse rules and failure effects as the general fetch: a
                                    // missing field stops the loop, and no new adapter is
                                    // attached.
                                    JSONArray results = jsonObject.getJSONArray("bid_data");
                                    for (int i = 0; i < results.length(); i++) {
                                        JSONObject result = results.getJSONObject(i);
                                        bidHistoryModel.add(new BidHistoryModel(
                                                result.getString("game_name"),
                                                result.getString("pana"),
                                                result.getString("session"),
                                                result.getString("digits"),
                                                result.getString("closedigits"),
                                                result.getString("points"),
                                                result.getString("bid_tx_id"),
                                                result.getString("bid_date")
                                        ));
                                    }
                                    Log.e("size", "    " + bidHistoryModel.size());
                                    BidHistorygaliAdapter adapter = new BidHistorygaliAdapter(BidhistoryStar.this, bidHistoryModel);
                                    rvfundhistory.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    pDialog.dismiss();

                                } else {
                                    snakbarview(jsonObject.getString("msg"));
                                    swipeToRefresh.setRefreshing(false);
                                    tvdata.setVisibility(View.VISIBLE);
                                    pDialog.dismiss();

                                }
                            } catch (JSONException e) {
                                swipeToRefresh.setRefreshing(false);
                                pDialog.dismiss();

                                e.printStackTrace();
                            }

                        } else if (response.code() == 500) {
                            swipeToRefresh.setRefreshing(false);
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG
                                    );
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));//change Snackbar's background color;
                            snackbar.show();
                        } else {
                            swipeToRefresh.setRefreshing(false);
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG
                                    );
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));//change Snackbar's background color;
                            snackbar.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar
                                .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG
                                );
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));//change Snackbar's background color;
                        snackbar.show();
                    }
                });
    }

    /**
     * Fetches history for screens "3" and "4". Each row keeps only game_name, digits, points,
     * bid_tx_id and bid_date, and the rows are shown with BidHistoryJackpotAdapter.
     */
    private void apiroulettebidhistorydata() {
        // This log runs before the four fields below are written, so it prints the body left by
        // the previous fetch, or an empty object on the first one.
        Log.e("12345", "apicartupdate: " + loggableRequest());
        pDialog.show();
        bidHistoryJackpotModels.clear();
        if (rvfundhistory.getAdapter() != null) rvfundhistory.getAdapter().notifyDataSetChanged();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("bid_from", edtdob.getText().toString());
        internalObject.addProperty("bid_to", edtdob1.getText().toString());

        mservice.apiroulettebidhistorydata(internalObject)
                .enqueue(new Callback<com.google.gson.JsonObject>() {
                    @Override
                    public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                                if (jsonObject.getString("status").equals("true")) {
                                    swipeToRefresh.setRefreshing(false);
                                    tvdata.setVisibility(View.GONE);
                                    pDialog.dismiss();
                                    JSONArray results = jsonObject.getJSONArray("bid_data");
                                    for (int i = 0; i < results.length(); i++) {
                                        JSONObject result = results.getJSONObject(i);
                                        // Only five fields are read, so entries without pana,
                                        // session or closedigits still parse here.
                                        bidHistoryJackpotModels.add(new BidHistoryJackpotModel(

                                                result.getString("game_name"),
                                                result.getString("digits"),
                                                result.getString("points"),
                                                result.getString("bid_tx_id"),
                                                result.getString("bid_date")

                                        ));
                                    }

                                    // The adapter gets the jackpot list, not bidHistoryModel, so
                                    // switching screens never mixes the two row types.
                                    BidHistoryJackpotAdapter adapter = new BidHistoryJackpotAdapter(BidhistoryStar.this, bidHistoryJackpotModels);
                                    rvfundhistory.setAdapter(adapter);

                                } else {
                                    snakbarview(jsonObject.getString("msg"));
                                    swipeToRefresh.setRefreshing(false);
                                    tvdata.setVisibility(View.VISIBLE);
                                    pDialog.dismiss();

                                }
                            } catch (JSONException e) {
                                swipeToRefresh.setRefreshing(false);
                                pDialog.dismiss();

                                e.printStackTrace();
                            }

                        } else if (response.code() == 500) {
                            swipeToRefresh.setRefreshing(false);
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG
                                    );
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));//change Snackbar's background color;
                            snackbar.show();
                        } else {
                            swipeToRefresh.setRefreshing(false);
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG
                                    );
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));//change Snackbar's background color;
                            snackbar.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar
                                .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG
                                );
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));//change Snackbar's background color;
                        snackbar.show();
                    }
                });
    }

    /**
     * For screen "3", back opens RouletteGame with screen "3" again, plays a fade transition and
     * closes this screen. Every other value, including "4", gets the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (screen.equals("3")) {
            Intent intent = new Intent(BidhistoryStar.this, RouletteGame.class);
            intent.putExtra("screen", "3");
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Shows a red error bar with the given server message on this activity, for a short time.
     */
    public void snakbarview(String message) {
        // Unlike the HTTP-error bars, which are anchored on mainrelay with LENGTH_LONG, this bar
        // is attached through setActivity with white text and an error icon.
        Snacky.builder()
                .setBackgroundColor(getResources().getColor(R.color.red_dark))//change Snackbar's background color;
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setText(message)
                .setIcon(R.drawable.ic_baseline_highlight_off_24)
                .setActivity(BidhistoryStar.this)
                .setDuration(Snackbar.LENGTH_SHORT)
                .build()
                .show();
    }
}
