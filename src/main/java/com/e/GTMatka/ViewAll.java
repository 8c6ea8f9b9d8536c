/*
 * Shows the logged-in user's wallet transaction history in a vertical list. onCreate wires the
 * back button and the list, reads the user id and mobile number from the "MyPrf" preferences, then
 * requests the history once. The reply is turned into TransactionModel items and handed to a new
 * TransactionAdapter. Errors go to snackbars on the layout view, while a status other than "true"
 * shows no message.
 */
package com.e.GTMatka;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.Adapter.TransactionAdapter;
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

import retrofit2.Callback;

public class ViewAll extends AppCompatActivity {
    ImageView imgback;
    RelativeLayout mainrelay, rltransfermoney, rlwithdrawpoints, rlmoneytrasfer;
    TextView tvviewall, tvamout;
    RecyclerView rvtransaction;
    SharedPreferences prefs;
    String userid;
    ProgressDialog pDialog;
    IGoogleApi mservice;
    String user_name;
    String mobile;
    JsonObject internalObject1 = new JsonObject();
    /**
     * Cleared at the start of each request and filled in server order, so the adapter sees only
     * the latest reply.
     */
    ArrayList<TransactionModel> transactionModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        imgback = (ImageView) findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The snackbar anchor is the view with id layout, held in mainrelay.
        mainrelay = (RelativeLayout) findViewById(R.id.layout);
        rvtransaction = (RecyclerView) findViewById(R.id.rvtransaction);
        // Tells RecyclerView that item changes do not change the list's own size, so it can skip a
        // relayout.
        rvtransaction.setHasFixedSize(true);
        rvtransaction.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        mservice = CommonUrl.getGoogleApi();
        prefs = getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        mobile = prefs.getString("mobile", null);
        apiwallettransactionhistory();
    }

    /**
     * Sends app_key and user_id and, on success, builds one TransactionModel for each
     * transaction_history entry from eight string fields in this order: transaction id, amount,
     * type, transaction note, transfer note, amount status, insert date and request number.
     */
    private void apiwallettransactionhistory() {
        // Clearing first keeps a repeated call from adding to earlier results.
        transactionModels.clear();
        pDialog.dismiss();
        JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        mservice.apiwallettransactionhistory(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("transaction_history");
                            // A missing key in any entry throws JSONException, which drops the
                            // whole reply: no adapter is set, even for the entries parsed before
                            // it.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                transactionModels.add(new TransactionModel(jsonObject1.getString("transaction_id"), jsonObject1.getString("amount"), jsonObject1.getString("transaction_type"), jsonObject1.getString("transaction_note"),
                                        jsonObject1.getString("transfer_note"), jsonObject1.getString("amount_status"), jsonObject1.getString("insert_date"), jsonObject1.getString("tx_request_number")));
                            }
                            // A new adapter is attached for each successful reply; an empty array
                            // still attaches one, giving an empty list.
                            TransactionAdapter transactionAdapter = new TransactionAdapter(ViewAll.this, transactionModels);
                            rvtransaction.setAdapter(transactionAdapter);
                        } else {
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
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
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar
                        .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
}
