/*
 * Runs one roulette round on a wheel of ten segments labelled 0 to 9, and what it does depends on
 * the "screen" intent extra. For screen "2", onResume disables the navigation controls and starts
 * a one-shot countdown from the "web_time_duration" extra. When the countdown finishes, the
 * winning number is fetched from the server and the wheel is started toward that index. The
 * wheel's item-selected callback then switches screen to "3", re-enables the controls and shows a
 * win dialog if the server's winning_status is "1". The same screen value also decides what back
 * navigation does.
 */
package com.e.GTMatka;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e.GTMatka.Model.LuckyItem;
import com.e.GTMatka.Utility.LuckyWheelView;
import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouletteGame extends BaseActivity {

    /**
     * Wheel segments in display order; onCreate fills it once, adding "0" first and "9" last, so
     * each item's position in the list equals its label.
     */
    List<LuckyItem> data = new ArrayList<>();
    LuckyWheelView luckyWheelView;
    ImageView imgback, imgmore;
    Button btnwin, btnbid;
    SharedPreferences prefs;
    /**
     * userid comes from the "MyPrf" preferences and is null if nothing was stored; game_id is read
     * from the intent only when screen is neither "1" nor "3", and is sent with the winning-number
     * request.
     */
    String userid, game_id;
    Button play;
    LinearLayout layout;
    ProgressDialog pDialog;
    IGoogleApi mservice;
    JsonObject internalObject = new JsonObject();
    /**
     * screen holds the mode from the intent. "1" and "3" leave play enabled, "2" runs the
     * countdown round, and the wheel callback rewrites it to "3" after a spin.
     */
    String screen, gamename, duration;
    /**
     * Kept so onDestroy can cancel it; it stays null when no countdown was started.
     */
    CountDownTimer timer = null;
    TextView tvcountdown;
    /**
     * Milliseconds left on the countdown: first parsed from the intent, then overwritten on every
     * tick.
     */
    Long Timerleftforquestion1;
    /**
     * Set to 1 by the first countdown call, so later onResume calls do not start a second timer
     * for this activity instance.
     */
    int count = 0;
    /**
     * Null until a successful winning-number response. The wheel callback compares it with "1" to
     * decide whether to show the win dialog.
     */
    String winning_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roulette_game);
        btnwin = findViewById(R.id.btnwin);
        btnbid = findViewById(R.id.btnbid);

        tvcountdown = findViewById(R.id.tvtime);
        imgmore = findViewById(R.id.imgmore);
        // The progress dialog is created and dismissed at once, so it stays hidden until the
        // winning-number request shows it.
        pDialog = Utility.progressDialog(RouletteGame.this);
        pDialog.dismiss();
        prefs = getSharedPreferences("MyPrf",
                MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        layout = findViewById(R.id.layout);
        play = findViewById(R.id.play);
        // The "screen" extra must be present. It is compared with equals here, in onResume, in the
        // wheel callback and in onBackPressed, and a null value would throw.
        screen = getIntent().getStringExtra("screen");

        imgmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RouletteGame.this, HowtoWork.class);
                startActivity(intent);
            }
        });

        mservice = CommonUrl.getGoogleApi();
        luckyWheelView = (LuckyWheelView) findViewById(R.id.luckyWheel);
        // Each of the ten segments gets its own ARGB colour. Because they are added in label
        // order, a target index of 4 refers to the item whose text is "4".
        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.topText = "0";
        luckyItem1.color = 0xFF3A71B4;
        data.add(luckyItem1);

        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.topText = "1";
        luckyItem2.color = 0xFF522885;
        data.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.topText = "2";
        luckyItem3.color = 0xFF9D398D;
        data.add(luckyItem3);

        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.topText = "3";
        luckyItem4.color = 0xFFD53530;
        data.add(luckyItem4);


        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.topText = "4";
        luckyItem5.color = 0xFFD87311;
        data.add(luckyItem5);

        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.topText = "5";
        luckyItem6.color = 0xFFD6941E;
        data.add(luckyItem6);

        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.topText = "6";
        luckyItem7.color = 0xFFE5C605;
        data.add(luckyItem7);

        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.topText = "7";
        luckyItem8.color = 0xFF6DB242;
        data.add(luckyItem8);

        LuckyItem luckyItem9 = new LuckyItem();
        luckyItem9.topText = "8";
        luckyItem9.color = 0xFF069460;
        data.add(luckyItem9);

        LuckyItem luckyItem10 = new LuckyItem();
        luckyItem10.topText = "9";
        luckyItem10.color = 0xFF0A93D7;
        data.add(luckyItem10);

        luckyWheelView.setData(data);

        luckyWheelView.setRound(20);

        luckyWheelView.setTouchEnabled(false);
        luckyWheelView.setEnabled(false);
        // The bid and win history screens are both opened with screen "3".
        btnbid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RouletteGame.this, BidhistoryStar.class);
                i.putExtra("screen", "3");
                startActivity(i);

            }
        });

        btnwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RouletteGame.this, Winhistorystar.class);
                i.putExtra("screen", "3");
                startActivity(i);

            }
        });

        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RouletteGame.this, JackpotGame.class);
                startActivity(i);
            }
        });

        // Runs when the wheel reports a selected item. Play is made visible on every call, but the
        // reset below happens only when screen is neither "1" nor "3". With screen "2" the reset
        // therefore runs once per round, and the "3" it sets blocks any repeats.
        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {

                play.setVisibility(View.VISIBLE);
                if (!screen.equals("1")) {
                    if (!screen.equals("3")) {
                        screen = "3";
                        play.setEnabled(true);
                        btnbid.setEnabled(true);
                        btnwin.setEnabled(true);
                        imgmore.setEnabled(true);
                        tvcountdown.setVisibility(View.GONE);
                        // winning_status was set by the same response that started the spin; only
                        // the value "1" shows the win dialog.
                        if(winning_status.equals("1")){
                            wining();
                        }
                    }
                }
            }
        });

        imgback = (ImageView) findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Code here executes on main thread after user presses button
                onBackPressed();

            }
        });


        // Sets play's starting state by mode. For any other value, including "2", play stays
        // disabled and the game title and id are read from the intent for the later request.
        if (screen.equals("1")) {
            play.setEnabled(true);

        } else if (screen.equals("3")) {
            play.setEnabled(true);

        } else {
            play.setEnabled(false);
            gamename = getIntent().getStringExtra("title");
            game_id = getIntent().getStringExtra("id");

        }

    }

    @Override
    protected void onResume() {
        // Checked on every resume. For screen "2" the controls stay disabled until the countdown's
        // onFinish re-enables bid, win and help, and countdown ignores repeat calls once a timer
        // has been started.
        if (screen.equals("1")) {
            play.setEnabled(true);

        } else if (screen.equals("3")) {
            play.setEnabled(true);

        } else if (screen.equals("2")) {
            play.setEnabled(false);
            btnbid.setEnabled(false);
            btnwin.setEnabled(false);
            imgmore.setEnabled(false);
            // This extra must be a decimal string of milliseconds, because countdown parses it
            // with Long.valueOf.
            String web_time_duration = getIntent().getStringExtra("web_time_duration");
            countdown(web_time_duration);

        }


        super.onResume();
    }


    private void apigetroulettegamewinningnumber() {
        // A fresh local object is built on each call, separate from the field of the same name.
        JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("game_id", game_id);
        internalObject.addProperty("user_id", userid);

        Log.e("internalObject", "           " + internalObject);
        // Shown until a response or failure arrives, and every branch below dismisses it.
        pDialog.show();
        mservice.apigetroulettegamewinningnumber(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is re-serialised and parsed into an org.json object so
                        // getString can be used. A missing key, or an empty body serialised as
                        // null, ends up in the JSONException catch, which dismisses the dialog and
                        // only logs.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("coupon", "onResponse: " + jsonObject);
                        pDialog.dismiss();
                        if (jsonObject.getString("status").equals("true")) {
                            String winning_number = jsonObject.getString("winning_number");
                            winning_status = jsonObject.getString("winning_status");
                            // The winning number is passed straight through as the target index.
                            // Since labels match positions in data, a response of "7" targets the
                            // segment labelled "7".
                            luckyWheelView.startLuckyWheelWithTargetIndex(Integer.parseInt(winning_number));
                        } else {
                            // A status other than "true" shows the server's msg text in a red
                            // snackbar.
                            Snackbar snackbar = Snackbar.make(layout, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {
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

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Called when no response arrives at all; it shows the server-error message and
                // hides the progress dialog.
                Snackbar snackbar = Snackbar.make(layout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }

    public void wining() {
        // Builds a new dialog on each call from the dialogwindtails layout. The transparent window
        // background lets the rounded drawable set on the view show its corners.
        final Dialog dialog = new Dialog(RouletteGame.this);

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View viewAlert = li.inflate(R.layout.dialogwindtails, null, false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        viewAlert.setBackground(getResources().getDrawable(R.drawable.roundalert));
        // Android requires requestWindowFeature to run before setContentView, so this order must
        // stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(viewAlert);
        // This lookup is on the dialog, so it finds the dialog's own button with the play id, not
        // the activity's play button.
        Button ok = dialog.findViewById(R.id.play);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts at most one timer per activity instance, guarded by count; later calls only log. The
     * timer ticks every 1000 ms, counting down from the given number of milliseconds.
     */
    public void countdown(String webdata) {
        Log.e("time","        "+webdata);
        if (count == 0) {
            count = 1;
            Timerleftforquestion1 = Long.valueOf(webdata);
            timer = new CountDownTimer(Timerleftforquestion1, 1000) {
                public void onTick(long millisUntilFinished) {
                    Timerleftforquestion1 = millisUntilFinished;
                    // Splits the remaining whole seconds into hours, minutes and seconds; for
                    // example, 3,725,000 ms gives 3725 s, which is 1 hour, 2 min, 5 sec. The label
                    // itself is set to a fixed betting-closed message.
                    long i = ((millisUntilFinished / 1000));
                    int hours = (int) (i / 3600);
                    int mins = (int) ((i % 3600) / 60);
                    int secs = (int) (i % 60);
                    String diff = String.format(Locale.getDefault(), "%d hour,%d min, %d sec", hours, mins, secs);
                    tvcountdown.setText("Betting is closed for this running section. Please wait for few seconds to spin the roulette.");
                }

                // On finish the help and history buttons come back and play stays disabled while
                // the winning number is requested; the wheel callback later re-enables play.
                public void onFinish() {

                    play.setEnabled(false);
                    btnbid.setEnabled(true);
                    btnwin.setEnabled(true);
                    imgmore.setEnabled(true);
                    apigetroulettegamewinningnumber();

                }
            }.start();
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps a pending onFinish from sending a request and touching views
        // after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Screen "1" goes back normally and "2" does nothing. Any other value, including "3" after
        // a spin, starts Home with a fade and leaves this activity in place.
        if (screen.equals("1")) {
            super.onBackPressed();

        } else if (screen.equals("2")) {
            // back is ignored while the round is still running
        } else {
            Intent intent1 = new Intent(RouletteGame.this, Home.class);
            startActivity(intent1);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }
}
