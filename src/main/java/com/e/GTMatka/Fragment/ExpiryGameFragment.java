/*
 * Shows a list of games, each with open and close times, a result and a message, fetched from the
 * server for the stored user and fetched again on each pull-to-refresh. onCreateView wires the
 * list, the spinner and the dialog, and reads the user id. It then builds an app_key/user_id body
 * and passes it to apiroulettegame, once straight away and again on every swipe. A successful
 * reply refills the shared homeModel list from the listKey array and binds a fresh adapter from
 * newAdapter. Every other outcome stops the spinner and closes the dialog, and HTTP or network
 * failures also show a red snackbar.
 */
package com.e.GTMatka.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.e.GTMatka.Adapter.DeclaredGameAdapter;
import com.e.GTMatka.Model.HomeRunningModel;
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

public class ExpiryGameFragment extends Fragment {
    SharedPreferences prefs;
    String userid;
    IGoogleApi mservice;
    /**
     * One list instance is kept for the life of the fragment, and every adapter from newAdapter is
     * given this same object. That is why it is cleared in place rather than replaced.
     */
    ArrayList<HomeRunningModel> homeModel=new ArrayList<>();
    ProgressDialog pDialog;
    ImageView tvdata;
    RelativeLayout mainrelay;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView rvtransaction;
    /**
     * Name of the reply's array that supplies the rows; changing it changes which array is read
     * without touching the parsing below.
     */
    String listKey = "declare_result";
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all, container, false);
        mainrelay= view.findViewById(R.id.mainrelay);
        tvdata= view.findViewById(R.id.tvdata);
        rvtransaction= view.findViewById(R.id.rvtransaction);
        // Tells RecyclerView that changes to the adapter's contents never resize the view itself,
        // so it can skip a full relayout on each update.
        rvtransaction.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvtransaction.setLayoutManager(layoutManager);

        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        pDialog= Utility.progressDialog(getActivity());
        // Utility builds the dialog; dismissing it here keeps it off screen until apiroulettegame
        // calls show.
        pDialog.dismiss();
        prefs=getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        // Null when no user id was stored; Gson's addProperty then sends user_id as JSON null
        // rather than leaving it out.
        userid=prefs.getString("userid", null);
        mservice= CommonUrl.getGoogleApi();

        // Each pull rebuilds the body from the userid read above, so an id stored after the view
        // was created is not picked up until the view is made again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is switched off only inside the callbacks, on every path that gets
                // past the activity check.
                mSwipeRefreshLayout.setRefreshing(true);
                JsonObject jsonObject=new JsonObject();
                jsonObject.addProperty("app_key", "YOUR_APP_KEY");
                jsonObject.addProperty("user_id", userid);
                apiroulettegame(jsonObject);
            }
        });
        // The first load runs as soon as the view is built, without waiting for a swipe.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");
        jsonObject.addProperty("user_id", userid);
        apiroulettegame(jsonObject);

        return view;
    }

    /**
     * Clears the list before the request and tells the adapter still bound to it, so it shows the
     * emptied list until the reply; each successful reply clears it again and refills the same
     * instance, so two replies in flight do not both append.
     */
    private void apiroulettegame(JsonObject jsonObject) {
        Log.e("12345", "apicartupdate: "+jsonObject.get("user_id"));
        // Shown before the call; every completion path dismisses it except the early return taken
        // when the fragment has no activity.
        pDialog.show();
        homeModel.clear();
        if (rvtransaction.getAdapter() != null) rvtransaction.getAdapter().notifyDataSetChanged();
        // enqueue runs the request off the main thread and delivers both callbacks back on it, so
        // the views below can be touched directly.
        mservice.apiroulettegame(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The snackbar colour lookup below needs the activity, so a reply that
                        // arrives after detachment is dropped.
                        if (getActivity() == null) return;

                        if (response.isSuccessful()) {
                            try {
                                // The Gson tree is turned back into text and parsed again with
                                // org.json. A null body becomes the text null, which is not an
                                // object, so it goes to the catch.
                                JSONObject jobj = new JSONObject(new Gson().toJson(response.body()));

                                // The spinner stops before parsing, so it is off even if a later
                                // row fails.
                                mSwipeRefreshLayout.setRefreshing(false);
                                homeModel.clear();
                                // Rows come only from listKey; each field is read with
                                // getString, so one absent key in any row abandons the whole list.
                                JSONArray jsonArray=jobj.getJSONArray(listKey);
                                for (int i=0;i<jsonArray.length();i++)
                                {
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                                    Log.e("res", "  1 "+jsonObject.getString("game_id") );
                                    // Fields are passed in this fixed order. getString turns
                                    // numbers, booleans and JSON null into text, so only an absent
                                    // key makes it throw.
                                    homeModel.add(new HomeRunningModel(jsonObject.getString("game_id"),
                                            jsonObject.getString("game_name"),
                                            jsonObject.getString("open_time"),
                                            jsonObject.getString("open_time_sort"),
                                            jsonObject.getString("close_time"),
                                            jsonObject.getString("result"),
                                            jsonObject.getString("msg"),
                                            jsonObject.getString("msg_status")));

                                }
                                // A new adapter is built on every successful load over the shared
                                // homeModel list.
                                rvtransaction.setAdapter(newAdapter());

                                // Dismissed only after the adapter is bound, so the dialog stays
                                // up through the whole parse.
                                pDialog.dismiss();
                            } catch (JSONException e) {
                                // A malformed body, a missing listKey array or a row without a
                                // field ends up here, and no adapter is set for this reply.
                                mSwipeRefreshLayout.setRefreshing(false);
                                pDialog.dismiss();
                                e.printStackTrace();
                            }

                        } else {
                            // Every unsuccessful status other than exactly 500 gets the error404
                            // text: a 401 or a 503 shows error404, while a 500 shows
                            // internalserver. The list stays as it was cleared when the request
                            // started.
                            if (response.code()!=500) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                pDialog.dismiss();
                                Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                                // getActivity() cannot be null here, because onResponse returns
                                // early when it is.
                                snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                                snackbar.show();
                            }else {
                                pDialog.dismiss();
                                mSwipeRefreshLayout.setRefreshing(false);
                                Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                                snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                                snackbar.show();
                            }

                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (getActivity() == null) return;
                        // Network or conversion failure: stops the spinner and dialog; the list
                        // stays as cleared for the request.
                        mSwipeRefreshLayout.setRefreshing(false);
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                        snackbar.show();
                        pDialog.dismiss();
                    }
                });

    }

    /**
     * Called after each successful parse to bind a new adapter over homeModel; the third argument
     * is always an empty string.
     */
    RecyclerView.Adapter<?> newAdapter() {
        return new DeclaredGameAdapter(getActivity(), homeModel, "");
    }

}
