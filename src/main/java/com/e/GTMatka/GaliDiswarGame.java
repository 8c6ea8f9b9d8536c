/*
 * Shows a server-supplied list of games and three rate labels, and opens a game screen only after
 * the server confirms that game is active. onCreate reads the user's id from the "MyPrf"
 * preferences, wires the click handlers, then starts two independent Retrofit calls: one fills
 * homeModel and attaches a HomegaliAdapter, the other fills the rate labels. A row tap is turned
 * into an adapter position by RecyclerTouchListener and looked up in homeModel; if the row's
 * msg_status is "1", a status call follows, and a "game_status" of "1" starts DashboardGali with
 * that game's title and id. The single pDialog is shown by the list and status calls and dismissed
 * on each of their outcomes, while Web_chart_url is written by the list response and read by the
 * chart icon.
 */
package com.e.GTMatka;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.Adapter.HomegaliAdapter;
import com.e.GTMatka.Model.HomeModel;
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

public class GaliDiswarGame extends AppCompatActivity {
    RecyclerView rvfundhistory;
    ProgressDialog pDialog;
    String userid;
    SharedPreferences prefs;
    String mobile;
    String whatappnumber;
    String user_name;
    IGoogleApi mservice;
    ImageView imgback,imgdocument;
    RelativeLayout layout;
    TextView tvwin,tvstarline,tvsingledigit,tvsinglepaana,tvdoublepaana,tvtriplepaana;
    /**
     * Rows behind the list, in the same order as the adapter's positions, so the tap handler can
     * index it directly by position. Rows are only ever appended, in the list response.
     */
    ArrayList<HomeModel> homeModel = new ArrayList();
    JsonObject internalObject = new JsonObject();
    /**
     * Stays empty until the list response sets it, so tapping the chart icon earlier passes "" as
     * the "id" extra.
     */
    String Web_chart_url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gali_game);
        pDialog = Utility.progressDialog(this);
        // Dismissed at once so that no spinner is visible, whatever state Utility.progressDialog
        // returns it in; the list and status calls show it when they start.
        pDialog.dismiss();
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        // Each of these reads is null if the key was never saved; userid is then sent to the
        // server as a null "user_id" property.
        userid = prefs.getString("userid", null);
        user_name = prefs.getString("user_name", null);
        mobile = prefs.getString("mobile", null);
        whatappnumber = prefs.getString("whatappnumber", null);
        mservice = CommonUrl.getGoogleApi();
        layout = findViewById(R.id.layout);
        tvstarline=findViewById(R.id.tvbid);
        tvwin=findViewById(R.id.tvwin);
        imgback = findViewById(R.id.imgback);
        imgdocument=findViewById(R.id.imgdocument);
        imgdocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(GaliDiswarGame.this, WebViewActivity.class);
                intent.putExtra("id",Web_chart_url);
                startActivity(intent);
            }
        });
        rvfundhistory=findViewById(R.id.rvfundhistory);
        tvsingledigit=findViewById(R.id.tvsingledigit);
        tvsinglepaana=findViewById(R.id.tvsinglepaana);
        tvdoublepaana=findViewById(R.id.tvdoublepaana);
        tvtriplepaana=findViewById(R.id.tvtriplepaana);
        rvfundhistory.setHasFixedSize(true);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Taps are caught by RecyclerTouchListener instead of inside the adapter, and the position
        // it reports is used as an index into homeModel.
        rvfundhistory.addOnItemTouchListener(new RecyclerTouchListener(this, rvfundhistory, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                HomeModel home = homeModel.get(position);
                // Only rows whose msg_status is exactly "1" start a status check; a tap on any
                // other row does nothing.
                if (home.getMsg_status().equals("1")){
                    apicheckgamesactiveinactive(home.getGame_id(), home.getGame_name());
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvstarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GaliDiswarGame.this, BidhistoryStar.class);
                // Both history screens get the same "screen" extra, "d".
                intent.putExtra("screen","d");
                startActivity(intent);
            }
        });
        tvwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GaliDiswarGame.this, Winhistorystar.class);
                intent.putExtra("screen","d");
                startActivity(intent);
            }
        });
        // The list call and the rates call run independently, so their responses may arrive in
        // either order.
        JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key","YOUR_APP_KEY");
        internalObject.addProperty("user_id",userid);
        apigetdashboarddata(internalObject);
        apigalidisswargamerates();
    }
    /**
     * Fills the three rate labels from the game_rates array; a non-"true" status shows the
     * server's msg.
     */
    private void apigalidisswargamerates(){
        JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        // This call never shows pDialog, yet its error branches dismiss it. An error here
        // therefore also hides a spinner that the list or status call may still be showing.
        mservice.apigalidisswargamerates(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new Gson();
                        JsonObject internal = response.body();
                        // The Gson tree is written back to a string and parsed again as org.json,
                        // so that a missing key throws a JSONException. The catch below handles
                        // that exception, and no labels are changed.
                        String json = gson.toJson(internal);
                        JSONObject jsonObject = new JSONObject(json);
                        Log.e("jsob", "      jsob          " + jsonObject.toString());
                        // A status other than "true" shows the server's msg.
                        if (jsonObject.getString("status").equals("true")) {
                            if (jsonObject.getString("status").equals("true")){
                                JSONArray jsonArray=jsonObject.getJSONArray("game_rates");
                                // Every entry writes to the same three labels, so with several
                                // entries the last one is what remains on screen. With an empty
                                // array, the labels keep their layout text.
                                for (int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                    tvsingledigit.setText("* Left Digit :-      "+jsonObject1.getString("single_digit_val_1")+" - "+jsonObject1.getString("single_digit_val_2"));
                                    tvsinglepaana.setText("* Right Panna :-   "+jsonObject1.getString("single_pana_val_1")+" - "+jsonObject1.getString("single_pana_val_2"));
                                    tvdoublepaana.setText("* Jodi Panna :- "+jsonObject1.getString("double_pana_val_1")+" - "+jsonObject1.getString("double_pana_val_2"));
                                }
                            }
                        }else {
                            Snackbar snackbar = Snackbar.make(layout, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any unsuccessful code other than 500 shows the error404 text, so a 401 or a
                    // 503 ends up here as well.
                    if (response.code() != 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(layout, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(layout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar.make(layout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
    private void apigetdashboarddata(JsonObject internalObject) {
        Log.e("12345", "apicartupdate: " + internalObject);
        // The spinner stays up until one of the branches below dismisses it, and each branch does.
        pDialog.show();
        mservice.apigalidisswargame(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new Gson();
                        JsonObject internal = response.body();
                        String json = gson.toJson(internal);
                        JSONObject jsonObject = new JSONObject(json);
                        // The chart URL is read before the rows. If it is missing, the
                        // JSONException skips the whole list and only the spinner is dismissed.
                        Web_chart_url = jsonObject.getString("web_gali_disswar_chart_url");
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // If a row lacks any of these keys, the loop stops at that row. The rows
                        // added before it stay in homeModel, but no adapter is attached.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // HomeModel takes ten values here, the last one always "".
                            homeModel.add(new HomeModel(jsonObject1.getString("game_id"), jsonObject1.getString("game_name"), jsonObject1.getString("game_name_hindi"), jsonObject1.getString("open_time"), jsonObject1.getString("close_time"), jsonObject1.getString("msg"), jsonObject1.getString("msg_status"), jsonObject1.getString("open_result"), jsonObject1.getString("close_result"), ""));
                        }
                        // The adapter is built only after every row has been added, and the same
                        // homeModel list is passed to it that the tap handler indexes.
                        HomegaliAdapter walletAdapter = new HomegaliAdapter(GaliDiswarGame.this, homeModel, "");
                        rvfundhistory.setAdapter(walletAdapter);
                        pDialog.dismiss();
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    if (response.code() != 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(layout, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(layout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar.make(layout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
    private void apicheckgamesactiveinactive(String game_id, String title) {
        JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("game_id", game_id);
        // The spinner is shown here and closed either right after parsing or in the error
        // branches.
        pDialog.show();
        mservice.apicheckgalidisswargamestatus(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new Gson();
                        JsonObject internal = response.body();
                        String json = gson.toJson(internal);
                        JSONObject jsonObject = new JSONObject(json);
                        Log.e("coupon", "onResponse: " + jsonObject);
                        // Dismissed before game_status is read, so the spinner closes on both the
                        // open-game branch and the message branch.
                        pDialog.dismiss();
                        String gamestatus = jsonObject.getString("game_status");
                        Log.e("game_status", "    game_status   " + gamestatus);
                        // For example, "1" opens DashboardGali with the tapped row's name as
                        // "title" and its game_id as "id". Any other value shows the server's msg
                        // instead.
                        if (gamestatus.equals("1")) {
                            Intent intent = new Intent(GaliDiswarGame.this, DashboardGali.class);
                            intent.putExtra("title",title);
                            intent.putExtra("id",game_id);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        } else {
                            Snackbar snackbar = Snackbar.make(layout, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    if (response.code() != 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(layout, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(layout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar.make(layout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
    /**
     * Turns raw touches on the list into row clicks. Each intercepted event goes through a
     * GestureDetector, and the row under the finger is passed to the ClickListener together with
     * its adapter position.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private GaliDiswarGame.ClickListener clicklistener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final GaliDiswarGame.ClickListener clicklistener) {
            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true on the
                    // finger-up of a single tap. That is the moment onInterceptTouchEvent fires
                    // onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press is delivered from the detector's own callback rather than
                    // through onInterceptTouchEvent, and the row is found under the pressed point.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The row is looked up at the current event's coordinates. For a click, that is where
            // the finger lifted.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // The listener never claims the gesture, so the list keeps scrolling and its children
            // still receive the events, and onTouchEvent below is not called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
