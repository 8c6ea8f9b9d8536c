/*
 * Reuses its base class's list screen for the roulette games under the "result" key and adds tap
 * handling. A tap on a row whose msg_status is "1" asks the server for that game's current status.
 * Only a game_status of "1" opens the Jactpot bid screen with the game id and name. Other answers
 * and network failures show a red snackbar. The list, progress dialog, service and root layout
 * come from the base class.
 */
package com.e.GTMatka.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.Adapter.RunningGameAdapter;
import com.e.GTMatka.Jactpot;
import com.e.GTMatka.Model.HomeRunningModel;
import com.e.GTMatka.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the running roulette games (the same endpoint's "result" rows); a tap on an open one
 * checks its status and opens its bid screen.
 */
public class RunningGameFragment extends ExpiryGameFragment {

    public RunningGameFragment() {
        // Picks the "result" rows of the response for this list.
        listKey = "result";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A click listener is set on each row as it is attached, and the row index is looked up at
        // tap time with getChildAdapterPosition. Recycled views therefore map to the row they
        // currently show.
        rvtransaction.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeRunningModel game = homeModel.get(rvtransaction.getChildAdapterPosition(v));
                        // Rows with any other msg_status do nothing on tap.
                        if (game.getMsg_status().equals("1")) {
                            apicheckroulettegamestatus(game.getGame_id(), game.getGame_name());
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
        return view;
    }

    @Override
    RecyclerView.Adapter<?> newAdapter() {
        return new RunningGameAdapter(getActivity(), homeModel, "");
    }

    private void apicheckroulettegamestatus(String gameid, String title) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");
        jsonObject.addProperty("game_id", gameid);
        pDialog.show();
        mservice.apicheckroulettegamestatus(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The fragment may be detached by the time the reply arrives. getString and
                // getResources need an attached context, so the callback stops early.
                if (getActivity() == null) return;
                pDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jobj = new JSONObject(new Gson().toJson(response.body()));
                        // The status is checked again at tap time, so a game that closed after the
                        // list loaded shows the server's msg instead of opening.
                        if (jobj.getString("game_status").equals("1")) {
                            Intent intent = new Intent(getActivity(), Jactpot.class);
                            intent.putExtra("id", gameid);
                            intent.putExtra("title", title);
                            startActivity(intent);
                        } else {
                            showError(jobj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A 500 maps to the internal-server message; every other unsuccessful code
                    // maps to error404.
                    showError(getString(response.code() == 500 ? R.string.internalserver : R.string.error404));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getActivity() == null) return;
                pDialog.dismiss();
                showError(getString(R.string.serverError));
            }
        });
    }

    private void showError(String message) {
        Snackbar snackbar = Snackbar.make(mainrelay, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
        snackbar.show();
    }
}
