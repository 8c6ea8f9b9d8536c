/*
 * Shows the full list of the signed-in user's wallet transactions. onCreateView sets up a vertical
 * RecyclerView, reads the user id saved under "userid" in the "MyPrf" preferences, and calls
 * apiwallettransactionhistory at once. That method posts the app key and user id through the
 * Retrofit service. When the reply has status "true", it turns each entry of transaction_history
 * into a TransactionModel and hands the list to a new TransactionAdapter. Unsuccessful replies and
 * failures show a red Snackbar on mainrelay, with the message chosen by the kind of error.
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

public class AllFragment extends Fragment {
    ImageView tvdata;
    RecyclerView rvtransaction;
    String userid;
    RelativeLayout mainrelay;
    SharedPreferences prefs;
    /**
     * Only apiwallettransactionhistory fills this list, and it clears the list first, so a repeat
     * call does not append duplicate rows.
     */
    ArrayList<TransactionModel> transactionModels = new ArrayList<>();
    IGoogleApi mservice;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressDialog pDialog;

    public AllFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all, container, false);
        mainrelay = (RelativeLayout) view.findViewById(R.id.mainrelay);
        tvdata = (ImageView) view.findViewById(R.id.tvdata);
        rvtransaction = (RecyclerView) view.findViewById(R.id.rvtransaction);
        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size, so it can skip re-measuring.
        rvtransaction.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvtransaction.setLayoutManager(layoutManager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Whatever state Utility.progressDialog leaves the dialog in, dismiss closes it here, so
        // no progress dialog stays up while the list loads.
        pDialog = Utility.progressDialog(getActivity());
        pDialog.dismiss();
        prefs = getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        // This is null when no user id was saved. The request is still sent, and Gson then writes
        // user_id as JSON null.
        userid = prefs.getString("userid", null);
        mservice = CommonUrl.getGoogleApi();
        apiwallettransactionhistory();
        return view;
    }

    private void apiwallettransactionhistory() {
        transactionModels.clear();
        pDialog.dismiss();
        JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        mservice.apiwallettransactionhistory(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply can come after the fragment has left its screen.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    JSONObject jsonObject = null;
                    try {
                        // The Gson body is turned back into text and reparsed with org.json, to
                        // use its getString and getJSONArray. An empty body becomes the text
                        // "null", which is not an object, so parsing fails and lands in the
                        // JSONException branch.
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        // Android's org.json getString converts a boolean to text, so both true
                        // and "true" pass this check. A missing status key throws JSONException.
                        if (jsonObject.getString("status").equals("true")) {

                            // The tvdata image is hidden only on this path. Any other outcome
                            // leaves it as the layout set it.
                            tvdata.setVisibility(View.GONE);

                            JSONArray contacts = jsonObject.getJSONArray("transaction_history");

                            // Every listed key must be present in each entry. One missing key
                            // throws and ends the loop: the rows parsed so far stay in the list,
                            // but this call attaches no adapter.
                            for (int i = 0; i < contacts.length(); i++) {
                                JSONObject dataobj = contacts.getJSONObject(i);
                                transactionModels.add(new TransactionModel(
                                        dataobj.getString("transaction_id"),
                                        dataobj.getString("amount"),
                                        dataobj.getString("transaction_type"),
                                        dataobj.getString("transaction_note"),
                                        dataobj.getString("transfer_note"),
                                        dataobj.getString("amount_status"),
                                        dataobj.getString("insert_date"),
                                        dataobj.getString("tx_request_number")));

                            }
                            // Each successful load attaches a new adapter built over the same
                            // transactionModels list.
                            TransactionAdapter transactionAdapter = new TransactionAdapter(getActivity(), transactionModels);
                            rvtransaction.setAdapter(transactionAdapter);
                        } else {

                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }

                } else {
                    // A 500 shows the internal-server message. Any other unsuccessful code, e.g.
                    // 403, shows the error404 text.
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The reply can come after the fragment has left its screen.
                if (!isAdded()) return;
                // Retrofit calls this when no usable response arrived, such as after a network
                // error. The list is left as it was.
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
}
