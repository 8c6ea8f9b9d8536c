/*
 * Shows the logged-in user's transaction statement for a date range held in two text fields.
 * onCreate fills both fields with today's date and wires each field to its own date-picker dialog.
 * It also loads the statement at once, and the next button reloads it. apigetstatement posts the
 * user id from the "MyPrf" preferences and the two field texts. On success it rebuilds the list
 * from the transaction_history array; otherwise it shows the no-data image or a snackbar. The one
 * progress dialog is shown per request and dismissed on every reply path.
 */
package com.e.GTMatka;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import com.e.GTMatka.Adapter.TransactionAdapter;
import com.e.GTMatka.Model.BidHistoryModel;
import com.e.GTMatka.Model.TransactionModel;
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

public class Statement extends AppCompatActivity {

    /**
     * Request body reused across calls; each call overwrites the same four properties, so no stale
     * keys build up.
     */
    JsonObject internalObject = new JsonObject();
    RecyclerView rvfundhistory;
    ImageView imgback;
    TextView edtdob,edtdob1;
    DatePicker datePicker,datePicker1;
    Button btndatepicker,btndatepicker1;
    AppCompatButton btnnext;
    String userid;
    SharedPreferences prefs;
    IGoogleApi mservice;
    ProgressDialog pDialog;
    ArrayList<BidHistoryModel> bidHistoryModel = new ArrayList<>();
    RelativeLayout mainrelay;
    /**
     * Scratch values written by both picker dialogs when they parse a field, and read right after
     * parsing.
     */
    int year=0, month=0, day=0;
    /**
     * Rows shown by the list; cleared before each request, filled from the response, and handed to
     * the adapter as this same list instance.
     */
    ArrayList<TransactionModel> transactionModels = new ArrayList<>();
    /**
     * Image shown when the server's status is not "true" and hidden on success.
     */
    ImageView tvdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement);
        tvdata=(ImageView)findViewById(R.id.tvdata);
        mainrelay=(RelativeLayout)findViewById(R.id.mainrelay);
        imgback=(ImageView)findViewById(R.id.imgback);
        edtdob=(TextView)findViewById(R.id.edtdob);
        edtdob1=(TextView)findViewById(R.id.edtdob1);
        btnnext=(AppCompatButton)findViewById(R.id.btnnext);
        rvfundhistory=(RecyclerView)findViewById(R.id.rvfundhistory);
        rvfundhistory.setHasFixedSize(true);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Today's date as zero-padded year-month-day; the picker dialogs later write unpadded
        // month and day, which the tokenizer still parses.
        Date firstDate = Calendar.getInstance().getTime();
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(firstDate);

        // both range ends start at today
        edtdob.setText(date);
        edtdob1.setText(date);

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

        // One dialog instance is created and dismissed right away, so it starts hidden;
        // apigetstatement then only shows and dismisses it.
        pDialog= Utility.progressDialog(this);
        pDialog.dismiss();
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        // A missing key yields null, which Gson's addProperty puts into the request as a JSON
        // null.
        userid = prefs.getString("userid", null);
        mservice = CommonUrl.getGoogleApi();
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transactionModels.clear();
                apigetstatement();

            }
        });

        // The first load uses today as both ends of the range.
        apigetstatement();
    }

    /**
     * Opens a borderless dialog whose DatePicker is seeded from the start field and capped at
     * today, and writes the picked date back to that field on confirm.
     */
    private void datepicker() {
        final Dialog listDialog = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.datepickerdailog, null, false);
        listDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.setBackground(getResources().getDrawable(R.drawable.roundalert));
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePicker=(DatePicker)view.findViewById(R.id.datePicker1);
        btndatepicker=(Button) view.findViewById(R.id.btndatepicker);

        // Splitting on "-" gives year, month and day. The text month is 1-based and DatePicker
        // wants 0-based, so a token "07" parses to 7 and is passed as 6.
        if (!edtdob.getText().toString().isEmpty() && edtdob.getText().toString() != "") {
            StringTokenizer tokenizer = new StringTokenizer(edtdob.getText().toString().intern(), "-");
            year = Integer.parseInt(tokenizer.nextToken());
            month = Integer.parseInt(tokenizer.nextToken());
            day = Integer.parseInt(tokenizer.nextToken());
            datePicker.updateDate(year, month - 1, day);
            Log.e("check", "datepicker: $year/$month/$day");
        } else {
            // Fallback when the field is empty; month index 5 is June because DatePicker months
            // are 0-based.
            datePicker.updateDate(2004, 5, 22);
        }
        // Blocks picking any day after the current moment.
        datePicker.setMaxDate(System.currentTimeMillis());

        btndatepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds 1 back to the 0-based month; the result is not zero-padded, so month index
                // 6 and day 4 give "-7-4".
                edtdob.setText(datePicker.getYear() +"-"+ (datePicker.getMonth()+1) +"-"+datePicker.getDayOfMonth());
                listDialog.dismiss();
            }
        });

        listDialog.setContentView(view);
        // Back or an outside tap closes the dialog and leaves the field unchanged.
        listDialog.setCancelable(true);
        listDialog.show();
    }

    /**
     * Same dialog for the end date, seeded from the end date and writing its pick to the end field.
     */
    private void datepicker1() {
        final Dialog listDialog = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.datepickerdailog, null, false);
        listDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.setBackground(getResources().getDrawable(R.drawable.roundalert));
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePicker1=(DatePicker)view.findViewById(R.id.datePicker1);
        btndatepicker1=(Button) view.findViewById(R.id.btndatepicker);

        if (!edtdob1.getText().toString().isEmpty() && edtdob1.getText().toString() != "") {
            StringTokenizer tokenizer = new StringTokenizer(edtdob1.getText().toString().intern(), "-");
            year = Integer.parseInt(tokenizer.nextToken());
            month = Integer.parseInt(tokenizer.nextToken());
            day = Integer.parseInt(tokenizer.nextToken());
            datePicker1.updateDate(year, month - 1, day);
            Log.e("check", "datepicker: $year/$month/$day");
        } else {
            datePicker1.updateDate(2004, 5, 22);
        }
        datePicker1.setMaxDate(System.currentTimeMillis());

        btndatepicker1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtdob1.setText(datePicker1.getYear() +"-"+ (datePicker1.getMonth()+1) +"-"+datePicker1.getDayOfMonth());
                listDialog.dismiss();
            }
        });

        listDialog.setContentView(view);
        listDialog.setCancelable(true);
        listDialog.show();
    }

    /**
     * Sends the current range and shows the result; fields are read at call time, so it always
     * uses whatever the two text fields show now.
     */
    private void apigetstatement() {
        pDialog.show();
        // Old rows are cleared before the request. The notify is needed because any existing
        // adapter holds this same list and would otherwise draw stale rows.
        transactionModels.clear();
        if (rvfundhistory.getAdapter() != null) rvfundhistory.getAdapter().notifyDataSetChanged();
        internalObject.addProperty("app_key","YOUR_APP_KEY");
        internalObject.addProperty("user_id",userid);
        internalObject.addProperty("date_from",edtdob.getText().toString());
        internalObject.addProperty("date_to",edtdob1.getText().toString());
        // log the request without the app key
        JsonObject loggedObject = internalObject.deepCopy();
        loggedObject.remove("app_key");
        Log.e("12345", "apicartupdate: "+loggedObject );
        // Asynchronous call; Retrofit on Android delivers these callbacks on the main thread, so
        // views can be touched directly.
        mservice.apigetstatement(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // Re-serializes the Gson tree into org.json so that getString and
                        // getJSONArray can be used; any missing key throws JSONException.
                        JSONObject obj = new JSONObject(new Gson().toJson(response.body()));
                        // getString coerces a boolean true to "true", so both a string and a
                        // boolean status match.
                        if(obj.getString("status").equals("true"))
                        {
                            tvdata.setVisibility(View.GONE);
                            pDialog.dismiss();
                            JSONArray tabarray = obj.getJSONArray("transaction_history");
                            // Every element must carry all eight keys; one missing key throws and
                            // skips setting the new adapter.
                            for (int i=0;i<tabarray.length();i++)
                            {
                                JSONObject jsonObject = tabarray.getJSONObject(i);
                                transactionModels.add(new TransactionModel(jsonObject.getString("transaction_id"),jsonObject.getString("amount"),jsonObject.getString("transaction_type"),jsonObject.getString("transaction_note"),jsonObject.getString("transfer_note"),jsonObject.getString("amount_status"),jsonObject.getString("insert_date"),jsonObject.getString("tx_request_number")));

                            }
                            // A fresh adapter is built on each success over the shared list.
                            TransactionAdapter fundHistoryFragment = new TransactionAdapter(Statement.this, transactionModels);
                            rvfundhistory.setAdapter(fundHistoryFragment);
                        }
                        else {
                            // The server's own "msg" text is shown in red.
                            Snackbar snackbar = Snackbar.make(mainrelay, obj.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                            tvdata.setVisibility(View.VISIBLE);
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();

                    }

                } else {
                    // Only 500 gets the internal-server message; every other non-2xx code shows
                    // the error404 string.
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
                // Runs on network failure or when the body cannot be converted.
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();

            }
        });
    }
}
