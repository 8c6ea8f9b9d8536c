/*
 * Shows the user's point balance and latest transactions fetched from the server, and links to the
 * add-money, withdraw, view-all and transfer screens. onCreate reads the saved user id, wires the
 * buttons, then starts two independent Retrofit requests whose callbacks fill the views. A
 * swipe-to-refresh repeats both requests, and only the history callback turns the refresh spinner
 * off again. The balance callback also writes the value into BlankFragment2's static wallet_amt,
 * so that class and this screen share the figure.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.e.GTMatka.Adapter.TransactionAdapter;
import com.e.GTMatka.Fragment.BlankFragment2;
import com.e.GTMatka.Model.TransactionModel;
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

public class WalletScreen extends AppCompatActivity {
    ImageView imgback;
    RelativeLayout rltransfermoney,mainrelay;
    TextView tvviewall,tvamout;
    RecyclerView rvtransaction;
    IGoogleApi mservice;
    /**
     * Reused by every balance request; Gson's addProperty replaces a member already stored under
     * the same name, so repeated refreshes overwrite app_key and user_id rather than adding keys.
     */
    JsonObject requestParams = new JsonObject();
    /**
     * Backing list for the transaction adapter, cleared and refilled in place by
     * apiwallettransactionhistory and never holding more than five entries.
     */
    ArrayList<TransactionModel> transactionModels = new ArrayList<>();
    SharedPreferences prefs;
    String userid, user_name, mobile;
    SwipeRefreshLayout  swipeToRefresh;
    RelativeLayout rlmoneytrasfer,rlwithdrawpoints;

    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_screen);
        rltransfermoney = findViewById(R.id.rltransfermoney);
        rlmoneytrasfer = findViewById(R.id.rlmoneytrasfer);
        rlwithdrawpoints= findViewById(R.id.rlwithdrawpoints);
        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        imgback = findViewById(R.id.imgback);
        tvamout = findViewById(R.id.tvamout);
        tvviewall = findViewById(R.id.tvviewall);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mainrelay = findViewById(R.id.layout);
        rvtransaction = findViewById(R.id.rvtransaction);
        // Declares that the list's own size does not change with its contents, which lets
        // RecyclerView skip a full relayout when items change.
        rvtransaction.setHasFixedSize(true);
        rvtransaction.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        pDialog = Utility.progressDialog(this);


        pDialog.dismiss();
        mservice = CommonUrl.getGoogleApi();
        // The "MyPrf" name and the "userid" and "mobile" keys must match the ones used where they
        // are written.
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        // Both requests read this field when they build their bodies, so they must run after it is
        // set, as they do at the end of onCreate.
        userid = prefs.getString("userid", null);
        mobile = prefs.getString("mobile", null);
        // Each of the four action views opens its screen and replaces the default transition with
        // a fade; overridePendingTransition has to follow startActivity to apply to that launch.
        rltransfermoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WalletScreen.this,AddMoney.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rlmoneytrasfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WalletScreen.this,Withdrawfund.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
        tvviewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WalletScreen.this,ViewAll.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

        rlwithdrawpoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(WalletScreen.this,TransferPoints.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });



        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                    // The spinner stays on until the history callback clears it, whatever the
                    // balance request returns.
                    swipeToRefresh.setRefreshing(true);
                    apiuserwalletbalance();
                    apiwallettransactionhistory();
                    pDialog.dismiss();

            }
        });

       // Both requests are asynchronous, so the balance and the list can appear in either order.
       apiuserwalletbalance();
       apiwallettransactionhistory();


    }

    // Fetches the user's wallet balance
    private void apiuserwalletbalance() {
        pDialog.dismiss();
        requestParams.addProperty("app_key", "YOUR_APP_KEY");
        requestParams.addProperty("user_id",  userid);
        // Retrofit on Android delivers this callback on the main thread, which is why it can
        // update the views directly.
        mservice.apiuserwalletbalance(requestParams).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    try {

                        //successfull
                        String mresponse = new Gson().toJson(response.body());
                        // The Gson tree is written out as text and parsed again with org.json;
                        // Android's getString turns a JSON boolean true into "true", so status
                        // matches whether the server sends a boolean or a string.
                        JSONObject jsonObject = new JSONObject(mresponse);
                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {
                            pDialog.dismiss();

                                // Example: {"status":true,"wallet_amt":"250"} stores "250" in the
                                // shared static field and shows "250 Points"; a missing wallet_amt
                                // throws JSONException and the old text stays.
                                BlankFragment2.wallet_amt = jsonObject.getString("wallet_amt");
                                tvamout.setText(BlankFragment2.wallet_amt+" Points");



                        } else {

                            // A false status changes nothing on screen and shows no message.
                            pDialog.dismiss();
                        }

                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {
                    pDialog.dismiss();
                    Snackbar snakbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackBarView = snakbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snakbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snakbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackBarView = snakbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snakbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                pDialog.dismiss();
                Snackbar snakbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snakbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snakbar.show();
            }
        });

    }


    // Fetches the wallet transaction history and shows the first five entries
    private void apiwallettransactionhistory() {
        // The list is cleared before the request is sent, and the adapter set earlier, which
        // still refers to this same list until the response arrives, is told so.
        transactionModels.clear();
        if (rvtransaction.getAdapter() != null) rvtransaction.getAdapter().notifyDataSetChanged();
        pDialog.dismiss();
        // A new body for each call; this local shadows the field of the same name, so history
        // requests do not share the balance request's object.
        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("app_key","YOUR_APP_KEY");
        requestParams.addProperty("user_id", userid);
        mservice.apiwallettransactionhistory(requestParams).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        //successfull
                        String mresponse = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(mresponse);
                        if (jsonObject.getString("status").equals("true")) {
                            swipeToRefresh.setRefreshing(false);
                            // Cleared again here, so that of two overlapping loads (a swipe while
                            // one is pending) the later replaces the entries instead of adding to them.
                            transactionModels.clear();
                            JSONArray jsonArray = jsonObject.getJSONArray("transaction_history");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Only indices 0 to 4 are kept: with 12 entries the loop still
                                // runs 12 times but adds five rows, and with 3 entries it adds all
                                // three.
                                if(i<=4){
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    // All eight keys must be present in every kept entry;
                                    // getString throws on a missing one, which jumps to the catch
                                    // and leaves the list with only the rows added so far.
                                    transactionModels.add(new TransactionModel(jsonObject1.getString("transaction_id"),jsonObject1.getString("amount"),
                                            jsonObject1.getString("transaction_type"),jsonObject1.getString("transaction_note"),
                                            jsonObject1.getString("transfer_note"),jsonObject1.getString("amount_status"),
                                            jsonObject1.getString("insert_date"),jsonObject1.getString("tx_request_number")));

                                }
                            }
                            // A new adapter over the same list is built on each successful load
                            // and replaces the one from an earlier load.
                            TransactionAdapter adapter = new TransactionAdapter(WalletScreen.this, transactionModels);
                            rvtransaction.setAdapter(adapter);



                        } else {
                            swipeToRefresh.setRefreshing(false);
                            pDialog.dismiss();
                        }

                    } catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {
                    // Every branch of this callback turns the spinner off, so a failed swipe does
                    // not leave it running.
                    swipeToRefresh.setRefreshing(false);
                    pDialog.dismiss();
                    Snackbar snakbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackBarView = snakbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snakbar.show();
                } else {
                    swipeToRefresh.setRefreshing(false);
                    pDialog.dismiss();
                    Snackbar snakbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackBarView = snakbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snakbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Unlike the balance failure handler, this one also stops the refresh spinner,
                // since this request is the one that ends a swipe refresh.
                swipeToRefresh.setRefreshing(false);
                Snackbar snakbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snakbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snakbar.show();
                pDialog.dismiss();
            }
        });

    }
}
