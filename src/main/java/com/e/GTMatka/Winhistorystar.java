/*
 * Shows the user's winnings for a chosen date range as a scrolling list. The rows are fetched from
 * one of four server endpoints, chosen by the "screen" string extra in the launching Intent.
 * onCreate sets both date fields to today, lets the user tap either field to pick a date, and runs
 * the matching fetch once; the next button and swipe-to-refresh run the same fetch again. Each
 * fetch shows the progress dialog, empties the shared row list, writes the user id and both dates
 * into one reused request object, and enqueues a Retrofit call. Its callback rebuilds the adapter
 * from the "win_data" array or reports the problem in a snackbar. The same "screen" value also
 * decides where back navigation leads.
 */
package com.e.GTMatka;

import android.app.Dialog;
import android.app.ProgressDialog;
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

import com.e.GTMatka.Adapter.WinningHistoryAdapter;
import com.e.GTMatka.Model.WinningHistoryModel;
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
 * The launching Intent must carry a "screen" string extra, because onCreate, both refresh paths
 * and onBackPressed call equals on it directly. All view fields are bound in onCreate, so every
 * other method assumes onCreate has already run.
 */
public class Winhistorystar extends AppCompatActivity {

    /**
     * tvdata serves as the empty-state indicator. It is made visible when the server answers with
     * a status other than "true" and hidden again on the next successful answer.
     */
    ImageView imgback, tvdata;
    /**
     * edtdob holds the start date and edtdob1 the end date. Both are sent as typed text. They
     * start zero-padded as yyyy-MM-dd, but after a pick they hold unpadded month and day, so month
     * 3 is written as "3" rather than "03".
     */
    TextView edtdob, edtdob1;
    /**
     * These are reassigned every time a date dialog opens, so they always point at the views of
     * the most recently opened dialog.
     */
    Button btndatepicker, btndatepicker1;
    DatePicker datePicker, datePicker1;
    AppCompatButton btnnext;

    RecyclerView rvfundhistory;
    /**
     * "3" and "4" both select the roulette endpoint, "2" the starline endpoint and "d" the gali
     * disswar endpoint. Any other value selects the default winning-history endpoint.
     */
    String screen;
    RelativeLayout mainrelay;
    SwipeRefreshLayout swipeToRefresh;

    /**
     * The one progress dialog shared by every fetch. Each fetch shows it first, and every callback
     * path, including failure, dismisses it.
     */
    ProgressDialog pDialog;
    SharedPreferences prefs;
    /**
     * Read once in onCreate and sent as user_id in every request. It is null if nothing was ever
     * stored under that key.
     */
    String userid;
    IGoogleApi mservice;
    /**
     * One request object reused by all four fetch methods. addProperty replaces a member that
     * already has the same name, so after each fetch it holds exactly the four latest values
     * rather than piling up old ones.
     */
    JsonObject internalObject = new JsonObject();
    /**
     * The single list that backs whatever adapter is current. Fetches clear it, and successful
     * callbacks append one model per "win_data" element.
     */
    ArrayList<WinningHistoryModel> bidHistoryModel = new ArrayList<>();

    /**
     * year, month and day are shared by both date dialogs and hold the values parsed most
     * recently. month is 1-based, matching the text field, not the picker.
     */
    int year = 0;
    int month = 0;
    int day = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winhistorystar);

        tvdata = findViewById(R.id.tvdata);
        mainrelay = findViewById(R.id.mainrelay);
        edtdob = findViewById(R.id.edtdob);
        edtdob1 = findViewById(R.id.edtdob1);
        imgback = findViewById(R.id.imgback);
        btnnext = findViewById(R.id.btnnext);
        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        rvfundhistory = findViewById(R.id.rvfundhistory);
        // The list's own size does not change when rows change, so RecyclerView can skip
        // re-measuring it on updates.
        rvfundhistory.setHasFixedSize(true);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(Winhistorystar.this, RecyclerView.VERTICAL, false));

        Intent intent = getIntent();
        // Read once; every later dispatch and the back routing use this stored value.
        screen = intent.getStringExtra("screen");

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar arrow through onBackPressed, so it follows the same
                // screen-based navigation as the system back key.
                onBackPressed();
            }
        });

        // Today's date is formatted with the device's default time zone and locale, and both
        // fields start with it. The first fetch therefore covers today only.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);

        edtdob.setText(formattedDate);
        edtdob1.setText(formattedDate);
        // Tapping either date field opens that field's own picker dialog; the other field stays
        // unchanged.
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

        // The dialog is built once and dismissed immediately, so nothing appears on screen until a
        // fetch method calls show.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        prefs = this.getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid = prefs.getString("userid", null);

        // mservice is the Retrofit interface that all four endpoints are called through.
        mservice = CommonUrl.getGoogleApi();

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the endpoint by screen value. The clear here repeats the clear each
                // fetch method performs before its request.
                if (screen.equals("3") || screen.equals("4")) {
                    bidHistoryModel.clear();
                    apiroulettewininghistorydata();
                } else if (screen.equals("2")) {
                    bidHistoryModel.clear();
                    apistarlinewininghistorydata();
                } else if (screen.equals("d")) {
                    bidHistoryModel.clear();
                    apigalidisswarwininghistorydata();
                } else {
                    bidHistoryModel.clear();
                    apiwininghistorydata();
                }
            }
        });

        // Swipe-to-refresh reruns the same dispatch with whatever dates are currently shown in the
        // two fields.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner visible until a callback path turns it off. Each response and
                // failure branch calls setRefreshing(false).
                swipeToRefresh.setRefreshing(true);
                if (screen.equals("3") || screen.equals("4")) {
                    bidHistoryModel.clear();
                    apiroulettewininghistorydata();
                } else if (screen.equals("2")) {
                    bidHistoryModel.clear();
                    apistarlinewininghistorydata();
                } else if (screen.equals("d")) {
                    bidHistoryModel.clear();
                    apigalidisswarwininghistorydata();
                } else {
                    bidHistoryModel.clear();
                    apiwininghistorydata();
                }
            }
        });


        // Initial load when the screen opens. Only the "d" branch clears first, but the list is
        // still empty at this point and each fetch clears it anyway.
        if (screen.equals("3") || screen.equals("4")) {
            apiroulettewininghistorydata();
        } else if (screen.equals("2")) {
            apistarlinewininghistorydata();
        } else if (screen.equals("d")) {
            bidHistoryModel.clear();
            apigalidisswarwininghistorydata();
        } else {
            apiwininghistorydata();
        }

    }

    /**
     * Opens a dialog whose DatePicker starts at the start-date field's value. On confirm it writes
     * the chosen date back into that field, and it has no effect on any request until the next
     * fetch.
     */
    private void datepicker() {
        Dialog listDialog = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogLayout = inflater.inflate(R.layout.datepickerdailog, null, false);
        // A transparent window background lets the rounded drawable set on the layout show its
        // corners instead of a square dialog frame.
        listDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogLayout.setBackground(getResources().getDrawable(R.drawable.roundalert));
        // Window features must be requested before content is added, so this call has to come
        // before setContentView below.
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePicker = dialogLayout.findViewById(R.id.datePicker1);
        btndatepicker = dialogLayout.findViewById(R.id.btndatepicker);
        // Empty text falls back to a fixed default date, where month index 5 follows the picker's
        // 0-based months. Any non-empty text is parsed instead.
        if (edtdob.getText().toString().isEmpty() || edtdob.getText().toString() == "") {
            datePicker.updateDate(2004, 5, 22);
        } else {
            String str = edtdob.getText().toString().intern();
            // Splits on "-" into year, month and day. parseInt accepts both "03" and "3", so both
            // the initial padded text and the picker's unpadded output parse. Text with fewer than
            // three parts would throw NoSuchElementException from nextToken.
            StringTokenizer tk = new StringTokenizer(str, "-");
            year = Integer.parseInt(tk.nextToken());
            month = Integer.parseInt(tk.nextToken());
            day = Integer.parseInt(tk.nextToken());
            // DatePicker months run from 0 to 11, so the 1-based month from the text is reduced by
            // one; text month 3 becomes index 2.
            datePicker.updateDate(year, month - 1, day);
            Log.e("check", "datepicker: " + year + "/" + month + "/" + day);
        }
        // Caps the picker at the current moment so future days cannot be selected.
        datePicker.setMaxDate(System.currentTimeMillis());

        btndatepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth() is 0-based, so adding 1 restores the 1-based month. Index 2 is
                // written as "3", without padding.
                edtdob.setText(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + (datePicker.getDayOfMonth()));
                listDialog.dismiss();
            }
        });
        listDialog.setContentView(dialogLayout);
        // A cancel by back key or outside tap closes the dialog without touching the field.
        listDialog.setCancelable(true);
        listDialog.show();
    }

    /**
     * Same flow as datepicker, but for the end-date field. It uses its own picker and button
     * fields while sharing the year, month and day fields.
     */
    private void datepicker1() {
        Dialog listDialog = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogLayout = inflater.inflate(R.layout.datepickerdailog, null, false);
        listDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogLayout.setBackground(getResources().getDrawable(R.drawable.roundalert));
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePicker1 = dialogLayout.findViewById(R.id.datePicker1);
        btndatepicker1 = dialogLayout.findViewById(R.id.btndatepicker);
        // Empty text falls back to the same fixed default; otherwise the end-date text is parsed
        // exactly as in datepicker.
        if (edtdob1.getText().toString().isEmpty() || edtdob1.getText().toString() == "") {
            datePicker1.updateDate(2004, 5, 22);
        } else {
            String str = edtdob1.getText().toString().intern();
            StringTokenizer tk = new StringTokenizer(str, "-");
            year = Integer.parseInt(tk.nextToken());
            month = Integer.parseInt(tk.nextToken());
            day = Integer.parseInt(tk.nextToken());
            // Converts the 1-based month from the text to the picker's 0-based index.
            datePicker1.updateDate(year, month - 1, day);
            Log.e("check", "datepicker: " + year + "/" + month + "/" + day);
        }
        datePicker1.setMaxDate(System.currentTimeMillis());


        btndatepicker1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the end date back in unpadded year-month-day form with a 1-based month.
                edtdob1.setText(datePicker1.getYear() + "-" + (datePicker1.getMonth() + 1) + "-" + (datePicker1.getDayOfMonth()));
                listDialog.dismiss();
            }
        });
        listDialog.setContentView(dialogLayout);
        listDialog.setCancelable(true);
        listDialog.show();
    }


    /**
     * Fetches from the default winning-history endpoint and is used for any screen value not
     * matched elsewhere. The three other fetch methods follow the same steps and differ only in
     * the endpoint they call.
     */
    private void apiwininghistorydata() {
        pDialog.show();
        // Emptying the list and notifying the current adapter removes old rows right away.
        // Otherwise the adapter would still report positions for items no longer in the list while
        // the request is in flight.
        bidHistoryModel.clear();
        if (rvfundhistory.getAdapter() != null) rvfundhistory.getAdapter().notifyDataSetChanged();
        // These overwrite the same four members on the shared object and read both dates at call
        // time, so a pick made just before tapping next is included.
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("date_from", edtdob.getText().toString());
        internalObject.addProperty("date_to", edtdob1.getText().toString());

        Log.e("12345", "apicartupdate");
        // The request runs asynchronously. Retrofit on Android delivers these callbacks on the
        // main thread, which is why they can touch views directly.
        mservice.apiwininghistorydata(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson g = new Gson();
                        // The Gson body is serialized to text and re-parsed with org.json. A null
                        // body becomes the text "null", which makes JSONObject throw, and the
                        // catch below handles it.
                        String jsonInString = g.toJson(response.body());
                        JSONObject object = new JSONObject(jsonInString);
                        // status is compared as a string. getString turns a JSON boolean true into
                        // "true", so both the boolean and the string form pass.
                        if (object.getString("status").equals("true")) {
                            swipeToRefresh.setRefreshing(false);
                            tvdata.setVisibility(View.GONE);
                            pDialog.dismiss();
                            JSONArray jsonArray = object.getJSONArray("win_data");
                            // Builds one model per array element from six string fields. If a key
                            // is missing, getString throws and the catch runs: rows added so far
                            // stay in the list, but no new adapter is set.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                bidHistoryModel.add(new WinningHistoryModel(jsonObject.getString("amount"), jsonObject.getString("transaction_type"), jsonObject.getString("transaction_note"), jsonObject.getString("amount_status"),
                                        jsonObject.getString("tx_request_number"), jsonObject.getString("wining_date")));
                            }
                            // A fresh adapter over the shared list replaces the previous one on
                            // every success, including when the array is empty.
                            WinningHistoryAdapter money_history = new WinningHistoryAdapter(Winhistorystar.this, bidHistoryModel);
                            rvfundhistory.setAdapter(money_history);
                        } else {
                            // Shows the server's msg text, and tvdata signals that there is
                            // nothing to list.
                            snakbarview(object.getString("msg"));
                            swipeToRefresh.setRefreshing(false);
                            tvdata.setVisibility(View.VISIBLE);
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {
                    swipeToRefresh.setRefreshing(false);
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    swipeToRefresh.setRefreshing(false);
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                pDialog.dismiss();
                swipeToRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
        });
    }

    /**
     * Fetches from the starline endpoint for screen "2", using the same request keys, response
     * shape and error handling as apiwininghistorydata.
     */
    private void apistarlinewininghistorydata() {
        pDialog.show();
        bidHistoryModel.clear();
        if (rvfundhistory.getAdapter() != null) rvfundhistory.getAdapter().notifyDataSetChanged();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("date_from", edtdob.getText().toString());
        internalObject.addProperty("date_to", edtdob1.getText().toString());

        Log.e("12345", "apicartupdate");
        mservice.apistarlinewininghistorydata(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson g = new Gson();
                        String jsonInString = g.toJson(response.body());
                        JSONObject object = new JSONObject(jsonInString);
                        // The same string comparison applies: either a boolean true or the string
                        // "true" counts as success.
                        if (object.getString("status").equals("true")) {
                            swipeToRefresh.setRefreshing(false);
                            tvdata.setVisibility(View.GONE);
                            pDialog.dismiss();
                            JSONArray jsonArray = object.getJSONArray("win_data");
                            // As above, a missing key in any element sends control to the catch,
                            // leaving earlier rows in the list with the old adapter still set.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                bidHistoryModel.add(new WinningHistoryModel(jsonObject.getString("amount"), jsonObject.getString("transaction_type"), jsonObject.getString("transaction_note"), jsonObject.getString("amount_status"),
                                        jsonObject.getString("tx_request_number"), jsonObject.getString("wining_date")));
                            }
                            WinningHistoryAdapter money_history = new WinningHistoryAdapter(Winhistorystar.this, bidHistoryModel);
                            rvfundhistory.setAdapter(money_history);
                        } else {
                            snakbarview(object.getString("msg"));
                            swipeToRefresh.setRefreshing(false);
                            tvdata.setVisibility(View.VISIBLE);
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {
                    swipeToRefresh.setRefreshing(false);
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    swipeToRefresh.setRefreshing(false);
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                pDialog.dismiss();
                swipeToRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
        });
    }

    /**
     * Fetches from the gali disswar endpoint for screen "d". Its request, parsing and error
     * branches match the other fetch methods.
     */
    private void apigalidisswarwininghistorydata() {
        pDialog.show();
        bidHistoryModel.clear();
        if (rvfundhistory.getAdapter() != null) rvfundhistory.getAdapter().notifyDataSetChanged();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("date_from", edtdob.getText().toString());
        internalObject.addProperty("date_to", edtdob1.getText().toString());

        Log.e("12345", "apicartupdate");
        mservice.apigalidisswarwininghistorydata(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson g = new Gson();
                        // A null body again becomes "null" and ends in the JSONException catch
                        // rather than a crash.
                        String jsonInString = g.toJson(response.body());
                        JSONObject object = new JSONObject(jsonInString);
                        if (object.getString("status").equals("true")) {
                            swipeToRefresh.setRefreshing(false);
                            tvdata.setVisibility(View.GONE);
                            pDialog.dismiss();
                            JSONArray jsonArray = object.getJSONArray("win_data");
                            // Each array element becomes one row; this branch sets the adapter
                            // only after every element has parsed.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                bidHistoryModel.add(new WinningHistoryModel(jsonObject.getString("amount"), jsonObject.getString("transaction_type"), jsonObject.getString("transaction_note"), jsonObject.getString("amount_status"),
                                        jsonObject.getString("tx_request_number"), jsonObject.getString("wining_date")));
                            }
                            WinningHistoryAdapter money_history = new WinningHistoryAdapter(Winhistorystar.this, bidHistoryModel);
                            rvfundhistory.setAdapter(money_history);
                        } else {
                            snakbarview(object.getString("msg"));
                            swipeToRefresh.setRefreshing(false);
                            tvdata.setVisibility(View.VISIBLE);
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {
                    swipeToRefresh.setRefreshing(false);
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    swipeToRefresh.setRefreshing(false);
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                pDialog.dismiss();
                swipeToRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
        });
    }

    /**
     * Fetches from the roulette endpoint, used for both screen "3" and screen "4".
     */
    private void apiroulettewininghistorydata() {
        pDialog.show();
        bidHistoryModel.clear();
        if (rvfundhistory.getAdapter() != null) rvfundhistory.getAdapter().notifyDataSetChanged();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("date_from", edtdob.getText().toString());
        internalObject.addProperty("date_to", edtdob1.getText().toString());

        Log.e("12345", "apicartupdate");
        mservice.apiroulettewininghistorydata(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson g = new Gson();
                        String jsonInString = g.toJson(response.body());
                        JSONObject object = new JSONObject(jsonInString);
                        // Success requires status to read as "true" before any rows are read.
                        if (object.getString("status").equals("true")) {
                            swipeToRefresh.setRefreshing(false);
                            tvdata.setVisibility(View.GONE);
                            pDialog.dismiss();
                            JSONArray jsonArray = object.getJSONArray("win_data");
                            // All six fields must be present in each element for it to be added.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                bidHistoryModel.add(new WinningHistoryModel(jsonObject.getString("amount"), jsonObject.getString("transaction_type"), jsonObject.getString("transaction_note"), jsonObject.getString("amount_status"),
                                        jsonObject.getString("tx_request_number"), jsonObject.getString("wining_date")));
                            }
                            WinningHistoryAdapter money_history = new WinningHistoryAdapter(Winhistorystar.this, bidHistoryModel);
                            rvfundhistory.setAdapter(money_history);
                        } else {
                            snakbarview(object.getString("msg"));
                            swipeToRefresh.setRefreshing(false);
                            tvdata.setVisibility(View.VISIBLE);
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {
                    swipeToRefresh.setRefreshing(false);
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    swipeToRefresh.setRefreshing(false);
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                pDialog.dismiss();
                swipeToRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
        });
    }

    /**
     * Only screen "3" is routed explicitly: it opens RouletteGame with screen "3", plays a fade
     * transition and finishes this activity so it is not left on the back stack. Every other
     * value, including "4", uses the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (screen.equals("3")) {
            Intent intent = new Intent(Winhistorystar.this, RouletteGame.class);
            intent.putExtra("screen", "3");
            startActivity(intent);
            // The transition override has to follow startActivity directly to apply to that
            // launch.
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows a short red snackbar with white text and an error icon, attached to this activity. The
     * fetch callbacks use it for the server's own msg text when status is not "true".
     */
    public void snakbarview(String message) {
        Snacky.builder().setBackgroundColor(getResources().getColor(R.color.red_dark)).setTextColor(Color.parseColor("#FFFFFF"))
                .setText(message).setIcon(R.drawable.ic_baseline_highlight_off_24).setActivity(this).setDuration(Snackbar.LENGTH_SHORT).build().show();
    }
}
