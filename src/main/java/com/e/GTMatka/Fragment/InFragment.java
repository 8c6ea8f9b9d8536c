/*
 * Lists the wallet transactions found in the reply's in_history array, loaded once each time the
 * view is created. onCreateView sets up the vertical list, reads the stored user id and calls
 * apiwallettransactionhistory. That method posts an app_key/user_id body and, when the reply's
 * status reads true, fills transactionModels and binds a new TransactionAdapter over it. Every
 * other outcome leaves the list unbound, and HTTP errors and network failures show a red snackbar.
 */
package com.e.GTMatka.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.e.GTMatka.Adapter.TransactionAdapter;
import com.e.GTMatka.Model.TransactionModel;
import com.e.GTMatka.R;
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

public class InFragment extends Fragment {
    SharedPreferences prefs;
    String userid;
    IGoogleApi mservice;
    /**
     * Filled in place on each load; the adapter is given this same instance.
     */
    ArrayList<TransactionModel> transactionModels=new ArrayList<>();
    ProgressDialog pDialog;
    ImageView tvdata;
    RelativeLayout mainrelay;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView rvtransaction;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all, container, false);
        mainrelay= view.findViewById(R.id.mainrelay);
        tvdata= view.findViewById(R.id.tvdata);
        rvtransaction= view.findViewById(R.id.rvtransaction);
        // The view's size does not depend on how many rows the adapter holds, so RecyclerView can
        // skip resizing when the data changes.
        rvtransaction.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvtransaction.setLayoutManager(layoutManager);

        // Only the spinner colour is set here. No refresh listener is attached, so a new fetch
        // needs a new view.
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        pDialog= Utility.progressDialog(getActivity());
        // Keeps the dialog from Utility off screen; nothing in this fragment calls show on it.
        pDialog.dismiss();
        prefs=getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        // Null when no id was stored, in which case Gson's addProperty sends user_id as JSON null.
        userid=prefs.getString("userid", null);
        mservice= CommonUrl.getGoogleApi();

        apiwallettransactionhistory();

        return view;
    }
    private void apiwallettransactionhistory() {
        // Cleared before sending, so the reply adds its rows to an empty list.
        transactionModels.clear();
        pDialog.dismiss();
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");
        jsonObject.addProperty("user_id", userid);
        // The callbacks come back on the main thread, so they can update views and show snackbars
        // directly.
        mservice.apiwallettransactionhistory(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The reply can come after the fragment has left its screen.
                        if (!isAdded()) return;

                        if (response.isSuccessful()) {
                            try {
                                // Re-serialises the Gson tree and parses it with org.json. A null
                                // body becomes the text null and throws into the catch.
                                JSONObject jobj = new JSONObject(new Gson().toJson(response.body()));

                                String status = jobj.getString("status");
                                // getString turns a boolean true into the text true, so a boolean
                                // status and a string status both pass. Any other value, such as
                                // false or 0, goes to the else branch, and a missing status throws
                                // into the catch.
                                if (jobj.getString("status").equals("true")) {
                                    // The empty-state image is hidden only here, even when the
                                    // array turns out empty, and nothing in this fragment shows it
                                    // again.
                                    tvdata.setVisibility(View.GONE);
                                    // If status is true but in_history is missing, this throws
                                    // into the catch and nothing is bound.
                                    JSONArray jsonArray = jobj.getJSONArray("in_history");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        // Values are passed in this fixed order. getString turns
                                        // numbers into text, so an amount such as 50 arrives as
                                        // "50", while a row with an absent key aborts the whole
                                        // loop.
                                        transactionModels.add(new TransactionModel(
                                                jsonObject.getString("transaction_id"),
                                                jsonObject.getString("amount"),
                                                jsonObject.getString("transaction_type"),
                                                jsonObject.getString("transaction_note"),
                                                jsonObject.getString("transfer_note"),
                                                jsonObject.getString("amount_status"),
                                                jsonObject.getString("insert_date"),
                                                jsonObject.getString("tx_request_number")));

                                    }
                                    // A new adapter is built on every successful load.
                                    TransactionAdapter bankAdapter = new TransactionAdapter(getActivity(),
                                            transactionModels);
                                    rvtransaction.setAdapter(bankAdapter);

                                } else {
                                    // When the status is not true, the list stays empty, no
                                    // adapter is set and no message is shown.
                                    pDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                pDialog.dismiss();
                                e.printStackTrace();
                            }

                        } else {
                            // Every unsuccessful status other than exactly 500, such as 401 or
                            // 404, shows error404, and exactly 500 shows internalserver.
                            if (response.code()!=500) {
                                pDialog.dismiss();
                                Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                                snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                                snackbar.show();
                            }else {
                                pDialog.dismiss();
                                Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                                snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                                snackbar.show();
                            }

                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // The reply can come after the fragment has left its screen.
                        if (!isAdded()) return;
                        // isAdded() was checked above, so getActivity() is not null for the colour
                        // lookup.
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                        snackbar.show();
                        pDialog.dismiss();
                    }
                });
    }

}
