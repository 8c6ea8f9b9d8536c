/*
 * Lists the wallet transactions returned under the reply's out_history key, fetched once when the
 * view is built. onCreateView prepares the vertical list, reads the user id from preferences and
 * calls apiwallettransactionhistory. That method sends app_key and user_id, and if the reply's
 * status is true it rebuilds transactionModels and binds a fresh TransactionAdapter to it. Replies
 * with any other status, parse errors, HTTP errors and network failures leave the list unbound,
 * and the last two also show a red snackbar.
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

public class OutFragment extends Fragment {
    SharedPreferences prefs;
    String userid;
    IGoogleApi mservice;
    /**
     * The same list object is refilled on each load and handed to each new adapter.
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
        // Lets RecyclerView skip resizing itself when rows are added or removed.
        rvtransaction.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvtransaction.setLayoutManager(layoutManager);

        // Only the colour is set; with no refresh listener attached, pulling down does not load
        // again.
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        pDialog= Utility.progressDialog(getActivity());
        // Puts away the dialog built by Utility; show is never called on it in this fragment.
        pDialog.dismiss();
        prefs=getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        // A missing preference gives null, which Gson's addProperty sends as JSON null.
        userid=prefs.getString("userid", null);
        mservice= CommonUrl.getGoogleApi();

        // The single load for this view.
        apiwallettransactionhistory();

        return view;
    }
    private void apiwallettransactionhistory() {
        pDialog.dismiss();
        // Empties the list before the request, so the reply's rows replace any earlier ones
        // instead of adding to them.
        transactionModels.clear();
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");
        jsonObject.addProperty("user_id", userid);
        // Retrofit delivers these callbacks on the main thread, which the view updates below rely
        // on.
        mservice.apiwallettransactionhistory(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The reply can come after the fragment has left its screen.
                        if (!isAdded()) return;

                        if (response.isSuccessful()) {
                            try {
                                // Round-trips the Gson tree through text into org.json. A null
                                // body turns into the text null and fails into the catch.
                                JSONObject jobj = new JSONObject(new Gson().toJson(response.body()));

                                String status = jobj.getString("status");
                                // A boolean true and the string "true" both read as "true" through
                                // getString. Anything else goes to the else branch, and a missing
                                // status goes to the catch.
                                if (jobj.getString("status").equals("true")) {
                                    // Hidden even when out_history is empty, and never shown again
                                    // in this fragment.
                                    tvdata.setVisibility(View.GONE);
                                    // A status of true without this array throws, so no adapter is
                                    // bound.
                                    JSONArray jsonArray = jobj.getJSONArray("out_history");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        // getString turns numeric values into text, for example 50
                                        // becomes "50", while one absent key in any row throws and
                                        // stops the whole list.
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
                                    // Each successful reply gets its own adapter over
                                    // transactionModels.
                                    TransactionAdapter bankAdapter = new TransactionAdapter(getActivity(),
                                            transactionModels);
                                    rvtransaction.setAdapter(bankAdapter);

                                } else {
                                    // With a status that is not true, nothing is shown: the list
                                    // stays empty and unbound.
                                    pDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                pDialog.dismiss();
                                e.printStackTrace();
                            }

                        } else {
                            // Exactly 500 shows internalserver, and every other failing status,
                            // such as 403 or 404, shows error404.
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
                        // Safe to call getActivity() here, because the isAdded() check above has
                        // already returned when the fragment is detached.
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                        snackbar.show();
                        pDialog.dismiss();
                    }
                });
    }

}
