/*
 * Shows a user's winning history between two dates chosen on screen. Both date fields start at
 * today's date in yyyy-MM-dd form, and tapping either one opens a calendar dialog that writes the
 * picked date back into that field. Each load runs at creation, on the next button and on a pull
 * to refresh. It clears the shared list, posts the user id and both field texts, and on a "true"
 * status rebuilds the list from the win_data array under a new adapter. The progress dialog opens
 * for every request and is closed in every response and failure branch.
 */
package com.e.GTMatka.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.e.GTMatka.Adapter.WinningHistoryAdapter;
import com.e.GTMatka.Model.WinningHistoryModel;
import com.e.GTMatka.R;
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

public class BlankFragment4 extends Fragment {

    SharedPreferences prefs;
    String userid;
    TextView edtdob,edtdob1;
    IGoogleApi mservice;
    AppCompatButton btnnext;
    /**
     * Request body reused across loads; addProperty with an existing key replaces its value, so
     * each request carries only the latest four values rather than piling up duplicates.
     */
    JsonObject internalObject = new JsonObject();
    ProgressDialog pDialog;
    /**
     * Backing list handed to the adapter; it is cleared before every request and then filled in
     * the order the server lists entries.
     */
    ArrayList<WinningHistoryModel> bidHistoryModel = new ArrayList<WinningHistoryModel>();
    RecyclerView rvfundhistory;
    RelativeLayout mainrelay;
    Context context;
    ImageView tvdata;
    SwipeRefreshLayout swipeToRefresh;
    ImageView imgback;
    DatePicker datePicker,datePicker1;
    Button btndatepicker,btndatepicker1;

    /**
     * Scratch date parts written by both picker dialogs when they parse their field, so they hold
     * the parts of whichever field was opened last.
     */
    int year = 0;
    int month = 0;
    int day = 0;

    public BlankFragment4() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_blank4, container, false);
        tvdata = v.findViewById(R.id.tvdata);
        mainrelay = v.findViewById(R.id.mainrelay);
        // Kept so the response callbacks can look up the snackbar color after this method has
        // returned.
        context = getActivity();
        edtdob = (TextView) v.findViewById(R.id.edtdob);
        edtdob1 = (TextView) v.findViewById(R.id.edtdob1);
        btnnext = v.findViewById(R.id.btnnext);
        swipeToRefresh = v.findViewById(R.id.swipeToRefresh);

        rvfundhistory = (RecyclerView) v.findViewById(R.id.rvfundhistory);
        rvfundhistory.setHasFixedSize(true);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));


        // Both range ends default to today, so the first automatic load asks for the current day
        // only.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate11 = df.format(c);
        edtdob.setText(formattedDate11);
        edtdob1.setText(formattedDate11);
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

        // Dismissed right away so the dialog is hidden until a request calls show().
        pDialog = Utility.progressDialog(getActivity());
        pDialog.dismiss();
        // Read once per view creation; it is null when the key is absent and is sent as is in each
        // request.
        prefs = getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        userid = prefs.getString("userid", null);


        mservice = CommonUrl.getGoogleApi();
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apiwininghistorydata();
            }
        });

        // The first load runs here, after pDialog, userid and mservice are set, since
        // apiwininghistorydata uses all three.
        apiwininghistorydata();

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(true);
                // The list is emptied before the new request so the pull does not stack fresh rows
                // on the old ones.
                bidHistoryModel.clear();
                apiwininghistorydata();
            }
        });

        return v;
    }



    /**
     * Opens a calendar dialog preset from edtdob's text and, on its button, writes the chosen date
     * back into edtdob; no request is sent until the next button or a refresh.
     */
    private void datepicker() {

        final Dialog listDialog = new Dialog(getActivity());
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater1.inflate(R.layout.datepickerdailog, null, false);
        listDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.setBackground(getResources().getDrawable(R.drawable.roundalert));
        // Must come before setContentView further down, because a window feature cannot be
        // requested once content is set.
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePicker = view.findViewById(R.id.datePicker1);
        btndatepicker = view.findViewById(R.id.btndatepicker);
        if (edtdob.getText().toString().isEmpty() || edtdob.getText().toString() == "") {
            // An empty field falls back to a fixed preset date.
            datePicker.updateDate(2004, 5, 22);

        } else {
            String sdate = edtdob.getText().toString().intern();
            // The text needs three '-'-separated numbers; the initial formatter and the picker
            // button both write that shape, and any other text throws from nextToken or parseInt.
            StringTokenizer tokens = new StringTokenizer(sdate, "-");
            year = Integer.parseInt(tokens.nextToken());
            month = Integer.parseInt(tokens.nextToken());
            day = Integer.parseInt(tokens.nextToken());
            // The field holds a 1-based month while DatePicker months are 0-based, so month 3 in
            // the text is passed as 2.
            datePicker.updateDate(year, month - 1, day);
            Log.e("check", "datepicker: " + year + "/" + month + "/" + day);
        }

        // Caps the picker at the current moment, so no future day can be chosen.
        datePicker.setMaxDate(System.currentTimeMillis());
        btndatepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth is 0-based, so 1 is added back; month and day are not zero-padded, so
                // month 3, day 5 is written as -3-5, and the parse above reads both that and the
                // padded initial form.
                edtdob.setText(datePicker.getYear()+"-"+(datePicker.getMonth()+1)+"-" +datePicker.getDayOfMonth());
                listDialog.dismiss();
            }
        });
        listDialog.setContentView(view);
        listDialog.setCancelable(true);
        listDialog.show();
    }

    /**
     * Same flow as datepicker, but for the end date in edtdob1, with its own picker views and the
     * same shared year, month and day fields.
     */
    private void datepicker1() {

        final Dialog listDialog = new Dialog(getActivity());
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater1.inflate(R.layout.datepickerdailog, null, false);
        listDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.setBackground(getResources().getDrawable(R.drawable.roundalert));
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePicker1 = view.findViewById(R.id.datePicker1);
        btndatepicker1 = view.findViewById(R.id.btndatepicker);
        if (edtdob1.getText().toString().isEmpty() || edtdob1.getText().toString() == "") {
            datePicker1.updateDate(2004, 5, 22);

        } else {
            String sdate = edtdob1.getText().toString().intern();
            StringTokenizer tokens = new StringTokenizer(sdate, "-");
            year = Integer.parseInt(tokens.nextToken());
            month = Integer.parseInt(tokens.nextToken());
            day = Integer.parseInt(tokens.nextToken());
            datePicker1.updateDate(year, month - 1, day);
            Log.e("check", "datepicker: " + year + "/" + month + "/" + day);
        }

        datePicker1.setMaxDate(System.currentTimeMillis());
        btndatepicker1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtdob1.setText(datePicker1.getYear()+"-"+(datePicker1.getMonth()+1)+"-" +datePicker1.getDayOfMonth());
                listDialog.dismiss();
            }
        });
        listDialog.setContentView(view);
        listDialog.setCancelable(true);
        listDialog.show();
    }


    /**
     * Loads the history for the range currently shown in edtdob and edtdob1 and replaces the list
     * with the result.
     */
    private void apiwininghistorydata() {
        pDialog.show();
        bidHistoryModel.clear();
        // Notifying right after the clear makes the old rows vanish while the request runs; before
        // the first successful load there is no adapter to notify.
        if (rvfundhistory.getAdapter() != null) rvfundhistory.getAdapter().notifyDataSetChanged();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        // The dates go out exactly as the fields show them, padded or not.
        internalObject.addProperty("date_from", edtdob.getText().toString());
        internalObject.addProperty("date_to", edtdob1.getText().toString());

        // The app key is left out of the log
        Log.e("12345", "apicartupdate: " + internalObject.get("date_from") + " - " + internalObject.get("date_to"));

        // Retrofit's enqueue on Android delivers these callbacks on the main thread, so they can
        // touch views directly.
        mservice.apiwininghistorydata(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Every answer ends a pull's spinner.
                swipeToRefresh.setRefreshing(false);
                if (response.isSuccessful()) {
                    try {
                        // Round-trips the Gson body through org.json; a null body serializes to
                        // "null" and fails here as a JSONException, so the catch only closes the
                        // dialog.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        // Only the exact string "true" counts as success; a missing status key
                        // throws JSONException.
                        if (jsonObject.getString("status").equals("true")) {
                            tvdata.setVisibility(View.GONE);
                            pDialog.dismiss();
                            JSONArray jsonArrayplan = jsonObject.getJSONArray("win_data");
                            // Each entry must carry all six keys; one missing key throws, which
                            // stops the loop and skips the setAdapter call below.
                            for (int j = 0; j < jsonArrayplan.length(); j++) {
                                JSONObject jsonObjects = jsonArrayplan.getJSONObject(j);
                                bidHistoryModel.add(new WinningHistoryModel(jsonObjects.getString("amount")
                                        ,jsonObjects.getString("transaction_type")
                                        ,jsonObjects.getString("transaction_note")
                                        ,jsonObjects.getString("amount_status")
                                        ,jsonObjects.getString("tx_request_number")
                                        ,jsonObjects.getString("wining_date")
                                ));


                            }
                            // A new adapter is built on each successful load over the same list
                            // instance.
                            WinningHistoryAdapter bidHistoryAdapter = new WinningHistoryAdapter(getActivity(),bidHistoryModel);
                            rvfundhistory.setAdapter(bidHistoryAdapter);
                        } else {
                            // Any other status shows the empty-state image; the list stays empty
                            // because it was cleared before the request.
                            tvdata.setVisibility(View.VISIBLE);
                            pDialog.dismiss();
                        }
                    }catch (JSONException je){
                        pDialog.dismiss();
                        je.printStackTrace();
                    }
                }else if (response.code() != 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures land here; the spinner and dialog close and the
                // list stays cleared.
                swipeToRefresh.setRefreshing(false);
                pDialog.dismiss();
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                snackbar.show();

            }
        });
    }

}
