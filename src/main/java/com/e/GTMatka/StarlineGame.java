/*
 * Lists the starline games for the signed-in user and shows the payout rates. A tapped game opens
 * its betting screen only when the server reports it open. onCreate reads the user from the
 * "MyPrf" preferences, wires navigation to bid history, win history and a web chart, and starts
 * two independent requests. apigetdashboarddata fills homeModel and the RecyclerView and sets
 * Web_chart_url, while apistarlinegamerates fills the four rate labels. Row taps are caught by
 * RecyclerTouchListener, mapped through homeModel by adapter position, and passed to
 * apicheckgamesactiveinactive. One ProgressDialog, pDialog, is shared by all three requests.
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

import com.e.GTMatka.Adapter.HomeStarAdapter;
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

public class StarlineGame extends AppCompatActivity {
    RecyclerView rvfundhistory;
    TextView  tvsingledigit,tvsinglepaana,tvdoublepaana,tvtriplepaana,tvstarline, tvwin;
    JsonObject internalObject = new JsonObject();
    String userid, user_name, mobile, whatappnumber;
    /**
     * Holds the games in server order. Row positions from the touch listener index straight into
     * this list, so it must stay in step with the adapter built from it.
     */
    ArrayList<HomeModel> homeModel = new ArrayList<>();
    SharedPreferences prefs;
    RelativeLayout layout;
    IGoogleApi mservice;
    ProgressDialog pDialog;
    ImageView imgback,imgdocument;
    /**
     * The chart address for the document icon. It stays empty until the dashboard response sets
     * it, so a tap before then passes an empty "id" extra.
     */
    String Web_chart_url="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline_game);
        // The dialog is created once and dismissed at once, so the screen opens without it. The
        // request methods show and dismiss this same instance later.
        pDialog = Utility.progressDialog(StarlineGame.this);
        pDialog.dismiss();
        // Each user field is null when its key is absent. Of these, only userid is sent in a
        // request on this screen.
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        user_name = prefs.getString("user_name", null);
        mobile = prefs.getString("mobile", null);
        whatappnumber = prefs.getString("whatappnumber", null);
        mservice = CommonUrl.getGoogleApi();
        layout = findViewById(R.id.layout);
        tvstarline = findViewById(R.id.tvbid);
        tvwin = findViewById(R.id.tvwin);
        imgback=findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        imgdocument=findViewById(R.id.imgdocument);
        imgdocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(StarlineGame.this,WebViewActivity.class);
                intent.putExtra("id",Web_chart_url);
                startActivity(intent);
            }
        });
        rvfundhistory=findViewById(R.id.rvfundhistory);
        tvsingledigit=findViewById(R.id.tvsingledigit);
        tvsinglepaana=findViewById(R.id.tvsinglepaana);
        tvdoublepaana=findViewById(R.id.tvdoublepaana);
        tvtriplepaana=findViewById(R.id.tvtriplepaana);
        // Fixed size lets the list skip re-measuring itself when items change. The vertical
        // LinearLayoutManager lays the games out one per row.
        rvfundhistory.setHasFixedSize(true);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(StarlineGame.this, LinearLayoutManager.VERTICAL, false));
        // Taps are detected by the touch listener, not the adapter. The reported position is the
        // adapter position of the touched row, and it is used to look up the game id and name in
        // homeModel.
        rvfundhistory.addOnItemTouchListener(new StarlineGame.RecyclerTouchListener(StarlineGame.this, rvfundhistory, new StarlineGame.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                HomeModel model = homeModel.get(position);
                apicheckgamesactiveinactive(model.getGame_id(), model.getGame_name());
            }

            // Long presses are detected but do nothing on this screen.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // tvstarline is bound to the view id tvbid and opens bid history. Both history screens
        // receive the extra "screen" set to "2".
        tvstarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StarlineGame.this, BidhistoryStar.class);
                intent.putExtra("screen", "2");
                startActivity(intent);
            }
        });
        tvwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StarlineGame.this, Winhistorystar.class);
                intent.putExtra("screen", "2");
                startActivity(intent);
            }
        });
        // Both requests start together and run independently, so the games and the rates may
        // arrive in either order.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");
        jsonObject.addProperty("user_id", userid);
        apigetdashboarddata(jsonObject);
        apistarlinegamerates();
    }
    /**
     * Fetches the payout rates, sending only the app key. This method never shows pDialog itself,
     * but its error paths dismiss the shared instance.
     */
    private void apistarlinegamerates() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");
        mservice.apistarlinegamerates(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.getString("status").equals("true")) {
                            if (jsonObject.getString("status").equals("true")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("game_rates");
                                // Each entry writes over the same four labels, so with several
                                // entries the last one stays on screen. An empty array leaves the
                                // labels as they were laid out.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonOb = jsonArray.getJSONObject(i);
                                    // Each label joins val_1 and val_2 with a dash after its
                                    // title; for example, "10" and "95" give "10 - 95".
                                    tvsingledigit.setText("* Single Digit :-      " + jsonOb.getString("single_digit_val_1") + " - " + jsonOb.getString("single_digit_val_2"));
                                    tvsinglepaana.setText("* Single Panna :-   " + jsonOb.getString("single_pana_val_1") + " - " + (jsonOb.getString("single_pana_val_2")));
                                    tvdoublepaana.setText("* Double Panna :- " + jsonOb.getString("double_pana_val_1") + " - " + jsonOb.getString("double_pana_val_2"));
                                    tvtriplepaana.setText("* Triple Panna :-     " + jsonOb.getString("tripple_pana_val_1") + " - " + jsonOb.getString("tripple_pana_val_2"));
                                }
                            }
                        }
                        else{
                            Snackbar snackbar = Snackbar.make(layout, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                            View snackbarView = snackbar.getView();
                            snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        // A missing key or malformed body is only printed, and the labels keep
                        // their previous text.
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {
                    // Unsuccessful HTTP replies are split by code: 500 shows the internalserver
                    // message, and any other code shows the error404 message.
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(layout, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(layout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }
            // Network or conversion failures show the serverError message.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar.make(layout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
    /**
     * Shows pDialog and then loads the game list, and every ending path dismisses the dialog. Rows
     * are appended, never cleared, and onCreate calls this method once per activity instance.
     */
    private void apigetdashboarddata(JsonObject jsonObject) {
        Log.e("12345", "apicartupdate: " +jsonObject );
        pDialog.show();
        mservice.apistarlinegame(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        // The chart URL is read before the list, so a reply without it throws
                        // before any game is added.
                        Web_chart_url = jsonObject.getString("web_starline_chart_url");
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i <jsonArray.length() ; i++) {
                            JSONObject jsonOb = jsonArray.getJSONObject(i);
                            // getString throws on any missing key, which stops the loop. Games
                            // already appended stay in homeModel, but the adapter below is never
                            // set, so the screen shows no rows.
                            homeModel.add(new HomeModel(
                                    jsonOb.getString("game_id"),
                                    jsonOb.getString("game_name"),
                                    jsonOb.getString("game_name_hindi"),
                                    jsonOb.getString("open_time"),
                                    jsonOb.getString("close_time"),
                                    jsonOb.getString("msg"),
                                    jsonOb.getString("msg_status"),
                                    jsonOb.getString("open_result"),
                                    jsonOb.getString("close_result"),
                                    ""
                            ));
                        }
                        // The adapter is built from homeModel only after every row has parsed. The
                        // click handler then looks rows up in homeModel by position.
                        HomeStarAdapter adapter = new HomeStarAdapter(StarlineGame.this, homeModel, "");
                        rvfundhistory.setAdapter(adapter);
                        pDialog.dismiss();
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(layout, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(layout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar.make(layout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
    /**
     * Asks the server whether the tapped game is open. iconid is the game id and title its display
     * name, and both are passed on if the game is open.
     */
    private void apicheckgamesactiveinactive(String iconid, String title) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");
        jsonObject.addProperty("game_id", iconid);
        pDialog.show();
        mservice.apicheckstarlinegamestatus(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("coupon", "onResponse: " + jsonObject);
                        // The dialog is dismissed before the status is read, so both branches
                        // leave it hidden. A missing game_status throws, and the catch dismisses
                        // the dialog again.
                        pDialog.dismiss();
                        String gamestatus = jsonObject.getString("game_status");
                        Log.e("game_status", "    " + "game_status   " + gamestatus);
                        // Only the exact string "1" opens the game. Any other value, such as "0",
                        // shows the server's msg instead.
                        if (gamestatus.equals("1")) {
                            Intent intent = new Intent(StarlineGame.this, DashboardStarline.class);
                            intent.putExtra("title", title);
                            intent.putExtra("id", iconid);
                            startActivity(intent);
                            // Fade animations replace the default transition into the starline
                            // dashboard.
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        } else {
                            Snackbar snackbar = Snackbar.make(layout, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                            View snackbarView = snackbar.getView();
                            snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(layout, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(layout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar.make(layout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
    /**
     * The touch listener calls this with the touched row view and its adapter position.
     */
    public interface ClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }
    /**
     * Turns raw touches on the RecyclerView into tap and long-press callbacks through a
     * GestureDetector, without consuming the events.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private ClickListener clicklistener;
        private GestureDetector gestureDetector;
        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {
            this.clicklistener = clicklistener;
            // onSingleTapUp returns true, so the detector's onTouchEvent returns true on the
            // finger lift of a tap. That is the moment onInterceptTouchEvent fires onClick.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
                // The long press is raised by the detector itself rather than passed through
                // onInterceptTouchEvent, so it finds the row under the press point on its own.
                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Events reach the detector only while they are over a row and a listener is set,
            // because && stops at the first false test.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false means the listener never intercepts, so scrolling and clicks inside
            // rows still work, and RecyclerView never calls the onTouchEvent below.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }
        /**
         * Nothing is needed here, because this listener never keeps a gesture for itself.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
