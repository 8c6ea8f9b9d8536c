/*
 * Runs a single-digit betting screen for one game, identified by the "id" and "title" intent
 * extras. On start it asks the server for the game's state (wallet balance, countdown length,
 * next-screen duration and the bids already placed) and shows each placed bid in the box for its
 * digit. Tapping a digit opens a dialog that checks the entered points against a minimum and the
 * loaded balance, then submits the bid and reloads the game state. The state request also starts a
 * countdown on its first success; when the countdown ends the screen hands the game id, title and
 * duration to RouletteGame and closes itself.
 */
package com.e.GTMatka;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for the digit-bid screen; ten parallel sets of views (rlboxN, tvdigitN, tvpointsN,
 * digitN) map one-to-one to the digits 0 to 9.
 */
public class Jactpot extends BaseActivity {


    /**
     * Bar that runs down with the countdown, counted in whole seconds rather than milliseconds.
     */
    ProgressBar simpleProgressBar;
    /**
     * One shared progress dialog, shown before each network call and dismissed on every response
     * and failure branch.
     */
    ProgressDialog pDialog;

    IGoogleApi mservice;
    SharedPreferences prefs;
    /**
     * Filled from preferences, intent extras and the game-info response; wallet_amt stays null
     * until the first successful game-info call.
     */
    String userid,game_id,gamename,wallet_amt,account_block_status,duration;
    JsonObject internalObject = new JsonObject();

    RelativeLayout layout,rlbox0,rlbox1,rlbox2,rlbox3,rlbox4,rlbox5,rlbox6,rlbox7,rlbox8,rlbox9;
    TextView tvcountdown,tvdigit0,tvdigit1,tvdigit2,tvdigit3,tvdigit4,tvdigit5,tvdigit6,tvdigit7,tvdigit8,tvdigit9;
    TextView tvpoints0,tvpoints1,tvpoints2,tvpoints3,tvpoints4,tvpoints5,tvpoints6,tvpoints7,tvpoints8,tvpoints9;
    TextView digit0,digit1,digit2,digit3,digit4,digit5,digit6,digit7,digit8,digit9;
    ImageView imgback;
    /**
     * Held so onDestroy can cancel it; null until countdown first runs.
     */
    CountDownTimer timer = null;
    /**
     * Remaining countdown in milliseconds: set from duration at start, then overwritten with the
     * remaining time on every tick.
     */
    Long Timerleftforquestion1;
    /**
     * Starts empty so the extra passed on to the next screen is a string even before the server
     * supplies one.
     */
    String web_time_duration="";
    /**
     * Guard for countdown: 0 until the timer has been started, then 1 for the rest of this
     * activity's life, so game-info reloads never start a second timer.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jactpot);

        imgback=(ImageView) findViewById(R.id.imgback);
        rlbox0=(RelativeLayout) findViewById(R.id.rlbox0);
        rlbox1=(RelativeLayout) findViewById(R.id.rlbox1);
        rlbox2=(RelativeLayout) findViewById(R.id.rlbox2);
        rlbox3=(RelativeLayout) findViewById(R.id.rlbox3);
        rlbox4=(RelativeLayout) findViewById(R.id.rlbox4);
        rlbox5=(RelativeLayout) findViewById(R.id.rlbox5);
        rlbox6=(RelativeLayout) findViewById(R.id.rlbox6);
        rlbox7=(RelativeLayout) findViewById(R.id.rlbox7);
        rlbox8=(RelativeLayout) findViewById(R.id.rlbox8);
        rlbox9=(RelativeLayout) findViewById(R.id.rlbox9);
        tvdigit0=(TextView) findViewById(R.id.tvdigit0);
        tvdigit1=(TextView) findViewById(R.id.tvdigit1);
        tvdigit2=(TextView) findViewById(R.id.tvdigit2);
        tvdigit3=(TextView) findViewById(R.id.tvdigit3);
        tvdigit4=(TextView) findViewById(R.id.tvdigit4);
        tvdigit5=(TextView) findViewById(R.id.tvdigit5);
        tvdigit6=(TextView) findViewById(R.id.tvdigit6);
        tvdigit7=(TextView) findViewById(R.id.tvdigit7);
        tvdigit8=(TextView) findViewById(R.id.tvdigit8);
        tvdigit9=(TextView) findViewById(R.id.tvdigit9);
        tvpoints0=(TextView) findViewById(R.id.tvpoints0);
        tvpoints1=(TextView) findViewById(R.id.tvpoints1);
        tvpoints2=(TextView) findViewById(R.id.tvpoints2);
        tvpoints3=(TextView) findViewById(R.id.tvpoints3);
        tvpoints4=(TextView) findViewById(R.id.tvpoints4);
        tvpoints5=(TextView) findViewById(R.id.tvpoints5);
        tvpoints6=(TextView) findViewById(R.id.tvpoints6);
        tvpoints7=(TextView) findViewById(R.id.tvpoints7);
        tvpoints8=(TextView) findViewById(R.id.tvpoints8);
        tvpoints9=(TextView) findViewById(R.id.tvpoints9);
        digit0=(TextView) findViewById(R.id.digit0);
        digit1=(TextView) findViewById(R.id.digit1);
        digit2=(TextView) findViewById(R.id.digit2);
        digit3=(TextView) findViewById(R.id.digit3);
        digit4=(TextView) findViewById(R.id.digit4);
        digit5=(TextView) findViewById(R.id.digit5);
        digit6=(TextView) findViewById(R.id.digit6);
        digit7=(TextView) findViewById(R.id.digit7);
        digit8=(TextView) findViewById(R.id.digit8);
        digit9=(TextView) findViewById(R.id.digit9);


        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each digit button opens the bid dialog with its own digit and with wallet_amt as it
        // stands at the moment of the tap, so a balance that a later reload changes does not reach
        // an already open dialog.
        digit0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog(wallet_amt,"0");
            }
        });

        digit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog(wallet_amt,"1");
            }
        });

        digit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog(wallet_amt,"2");
            }
        });
        digit3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog(wallet_amt,"3");
            }
        });
        digit4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog(wallet_amt,"4");
            }
        });
        digit5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog(wallet_amt,"5");
            }
        });
        digit6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog(wallet_amt,"6");
            }
        });
        digit7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog(wallet_amt,"7");
            }
        });
        digit8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog(wallet_amt,"8");
            }
        });
        digit9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog(wallet_amt,"9");
            }
        });
        // The progress dialog is built and dismissed at once so it stays hidden until a network
        // call shows it again.
        simpleProgressBar= (ProgressBar) findViewById(R.id.simpleProgressBar);
        pDialog= Utility.progressDialog(this);
        pDialog.dismiss();
        // userid may be null if no value was stored under "userid" in the "MyPrf" preferences; it
        // is sent to the server as is.
        prefs =getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid =prefs.getString("userid",null);
        // game_id and gamename come from the launching intent and are reused in both requests and
        // passed on in onFinish.
        game_id=getIntent().getStringExtra("id");
        gamename=getIntent().getStringExtra("title");

        mservice=CommonUrl.getGoogleApi();
        // layout is the anchor for every Snackbar on this screen, including those raised inside
        // the bid dialog.
        layout=(RelativeLayout) findViewById(R.id.layout);
        tvcountdown=(TextView)findViewById(R.id.tvcountdown);
        // Game info is fetched last, after every view and field it writes to has been bound.
        apigetroulettegameinfo();
    }

    /**
     * Builds and shows a fresh dialog on each call; walletamount is only displayed and compared,
     * and digit is the one forwarded to apiroulettesubmitbid when the checks pass.
     */
    private void bidDialog(String walletamount, String digit) {

        final Dialog dialog = new Dialog(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.walletcheckdailog, null,false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertLayout.setBackground(getResources().getDrawable(R.drawable.roundalert));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(alertLayout);
        TextView tvbalance = (TextView)alertLayout.findViewById(R.id.tvbalance);
        TextView tvpo = (TextView)alertLayout.findViewById(R.id.tvpo);
        TextView tv2 = (TextView)alertLayout.findViewById(R.id.tv2);
        TextView tv3 = (TextView)alertLayout.findViewById(R.id.tv3);
        TextView tv4 = (TextView)alertLayout.findViewById(R.id.tv4);
        TextView tv5 = (TextView)alertLayout.findViewById(R.id.tv5);
        TextView tv6 = (TextView)alertLayout.findViewById(R.id.tv6);
        TextView tvaddpoints=(TextView) alertLayout.findViewById(R.id.tvaddpoints);
        EditText edtamount=(EditText) alertLayout.findViewById(R.id.edtamount);
        Button btndatepicker=(Button) alertLayout.findViewById(R.id.btndatepicker);

        // With a balance that never loaded this shows "null Points".
        tvbalance.setText(walletamount+" Points");

        // Opens AddMoney without closing the dialog; the balance shown here is not refreshed on
        // return.
        tvaddpoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Jactpot.this, AddMoney.class);
                startActivity(intent);
            }
        });
        // Each preset text view copies its own label into the amount field, so the presets are
        // whatever text the layout gives them.
        tvpo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtamount.setText(tvpo.getText().toString());
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtamount.setText(tv2.getText().toString());
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtamount.setText(tv3.getText().toString());
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtamount.setText(tv4.getText().toString());
            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtamount.setText(tv5.getText().toString());
            }
        });
        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtamount.setText(tv6.getText().toString());
            }
        });

        // Checks run in order: empty field, then the length and minimum rule, then the balance;
        // only input passing all three dismisses the dialog and submits.
        btndatepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is caught before any parseInt, which would throw on an empty string.
                if (edtamount.getText().toString().isEmpty()) {

                    Snackbar snackbar = Snackbar
                            .make(layout, "Enter points", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    // Only the lower bound of 10 is enforced here, although the message also names
                    // 10000. Ten digits or more, too many for an int, get the same message. A
                    // balance that never loaded (game info failed) counts as not enough.
                    if (edtamount.getText().toString().length() > 9 || Integer.parseInt(edtamount.getText().toString()) < 10) {
                        Snackbar snackbar = Snackbar.make(layout, "Minimum bid points 10 and Maximum bid points 10000", Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else if (walletamount == null || Integer.parseInt(walletamount) < Integer.parseInt(edtamount.getText().toString().trim())) {
                        Snackbar snackbar = Snackbar.make(layout, "Wallet points doesn't has sufficient points.", Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }  else {
                        // The dialog is closed before the request, so a server-side rejection
                        // appears on the main layout instead.
                        dialog.dismiss();
                        apiroulettesubmitbid(edtamount.getText().toString().trim(),digit);
                    }
                }
                }

        });
        dialog.setContentView(alertLayout);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Converts milliseconds to whole seconds for both max and progress, so the bar starts full;
     * e.g. 125000 ms gives max 125 and progress 125.
     */
    private void setProgressBarValues(Long time) {
        simpleProgressBar.setMax((int) (time / 1000));
        simpleProgressBar.setProgress((int) (time / 1000));

    }

    /**
     * Loads wallet balance, block status, countdown length, next-screen duration and existing
     * bids, and draws them. Called from onCreate and again after each accepted bid.
     */
    private void apigetroulettegameinfo() {
        JsonObject internalObject=new JsonObject();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("game_id", game_id);
        internalObject.addProperty("user_id", userid);
        Log.e("internalObject", " "+"          "+internalObject);
        pDialog.show();
        // The callback fires asynchronously, so until it does wallet_amt is still null and digit
        // taps see no balance.
        mservice.apigetroulettegameinfo(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is serialised and reparsed as an org.json object; any
                        // missing key makes getString throw JSONException, which the catch below
                        // handles by closing the dialog with no message.
                        JSONObject jsonData = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("coupon", "onResponse: " + jsonData);
                        pDialog.dismiss();
                        // status is compared as the text "true", so a boolean or any other value
                        // takes the else branch and shows the server's msg.
                        if (jsonData.getString("status").equals("true")) {
                            wallet_amt = jsonData.getString("wallet_amt");
                            account_block_status = jsonData.getString("account_block_status");
                            // duration must be a whole number in text form, read as milliseconds
                            // by countdown.
                            duration = jsonData.getString("duration");
                            web_time_duration = jsonData.getString("web_time_duration");


                            JSONArray bid_data = jsonData.getJSONArray("bid_data");

                            // Called on each successful load, but the count guard means only the
                            // first call starts a timer.
                            countdown();

                            // An empty bid_data array leaves every box in whatever visibility the
                            // layout gives it.
                            if (!(bid_data.length() == 0)) {

                                // Each bid shows the box for its digit with the points appended,
                                // e.g. digits "7" and points "40" makes rlbox7 visible with "40
                                // Points". Digits outside "0" to "9" are ignored, and a later
                                // entry for the same digit overwrites the earlier text.
                                for (int b = 0; b < bid_data.length(); b++) {
                                    JSONObject object1 = bid_data.getJSONObject(b);
                                    String points = object1.getString("points");
                                    String digits = object1.getString("digits");
                                    if(digits.equals("0")){
                                        rlbox0.setVisibility(View.VISIBLE);
                                        tvdigit0.setText(digits);
                                        tvpoints0.setText(points+" Points");
                                    }else if(digits.equals("1")){
                                        rlbox1.setVisibility(View.VISIBLE);
                                        tvdigit1.setText(digits);
                                        tvpoints1.setText(points+" Points");
                                    }else if(digits.equals("2")){
                                        rlbox2.setVisibility(View.VISIBLE);
                                        tvdigit2.setText(digits);
                                        tvpoints2.setText(points+" Points");
                                    }else if(digits.equals("3")){
                                        rlbox3.setVisibility(View.VISIBLE);
                                        tvdigit3.setText(digits);
                                        tvpoints3.setText(points+" Points");
                                    }else if(digits.equals("4")){
                                        rlbox4.setVisibility(View.VISIBLE);
                                        tvdigit4.setText(digits);
                                        tvpoints4.setText(points+" Points");
                                    }else if(digits.equals("5")){
                                        rlbox5.setVisibility(View.VISIBLE);
                                        tvdigit5.setText(digits);
                                        tvpoints5.setText(points+" Points");
                                    }else if(digits.equals("6")){
                                        rlbox6.setVisibility(View.VISIBLE);
                                        tvdigit6.setText(digits);
                                        tvpoints6.setText(points+" Points");
                                    }else if(digits.equals("7")){
                                        rlbox7.setVisibility(View.VISIBLE);
                                        tvdigit7.setText(digits);
                                        tvpoints7.setText(points+" Points");
                                    }else if(digits.equals("8")){
                                        rlbox8.setVisibility(View.VISIBLE);
                                        tvdigit8.setText(digits);
                                        tvpoints8.setText(points+" Points");
                                    }else if(digits.equals("9")){
                                        rlbox9.setVisibility(View.VISIBLE);
                                        tvdigit9.setText(digits);
                                        tvpoints9.setText(points+" Points");
                                    }

                                }
                            }

                        } else {
                            // A status other than "true" leaves earlier values such as wallet_amt
                            // and the countdown untouched.
                            Snackbar snackbar = Snackbar.make(layout, jsonData.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();

                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(layout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(layout, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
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

    /**
     * Starts the countdown once; it needs duration already set by a successful game-info response,
     * since Long.valueOf reads it.
     */
    public void countdown(){
        if(count==0){
            count=1;
            Timerleftforquestion1 = Long.valueOf(duration);
            // The timer is kept in the timer field so onDestroy can cancel it; otherwise onFinish
            // fires after its full duration.
            timer = new CountDownTimer(Timerleftforquestion1, 1000) {

                // Runs on each one-second tick with the time left; the progress bar and label are
                // rebuilt from it, not counted down separately.
                public void onTick(long millisUntilFinished) {
                    Timerleftforquestion1 = millisUntilFinished;
                    // Worked example: 125000 ms left gives diff 125, min = (125 % 3600) / 60 = 2,
                    // sec = 125 % 60 = 5, shown as "2 min, 5 sec".
                    long diff = millisUntilFinished / 1000;
                    long hours = diff / 3600;
                    int min = (int) ((diff % 3600) / 60);
                    int sec = (int) (diff % 60);
                    // Only minutes and seconds are formatted, so from one hour up the minutes wrap
                    // around: 3725 s shows as "2 min, 5 sec".
                    String time = String.format(Locale.getDefault(), "%d min, %d sec",
                            min, sec);
                    // Progress is set in seconds to match the max set in setProgressBarValues.
                    simpleProgressBar.setProgress((int) diff);
                    tvcountdown.setText(""+time);
                }

                // When time runs out, opens RouletteGame with screen "2" and the current title, id
                // and web_time_duration, then finishes so back does not return here.
                public void onFinish() {
                    Intent intent = new Intent(Jactpot.this, RouletteGame.class);
                    intent.putExtra("screen", "2");
                    intent.putExtra("title", gamename);
                    intent.putExtra("id", game_id);
                    intent.putExtra("web_time_duration", web_time_duration);
                    startActivity(intent);
                    finish();
                }
            }.start();
            setProgressBarValues(Timerleftforquestion1);
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Sends one bid of points on digits for this game and user; points is the trimmed text already
     * checked by the dialog.
     */
    private void apiroulettesubmitbid(String points,String digits) {

        JsonObject internalObject=new JsonObject();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("game_id", game_id);
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("game_name", gamename);
        internalObject.addProperty("digits", digits);
        internalObject.addProperty("points", points);
        pDialog.show();
        // As with game info, the reply is handled asynchronously and the shared progress dialog is
        // dismissed on each branch.
        mservice.apiroulettesubmitbid(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // Same reparse as in game info; a missing status or msg key ends in the
                        // catch with the dialog closed and nothing shown.
                        JSONObject jsonData = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("coupon", "onResponse: " + jsonData);
                        pDialog.dismiss();
                        if (jsonData.getString("status").equals("true")) {
                            // An accepted bid triggers a full reload, which refreshes wallet_amt
                            // and redraws the bid boxes; the running timer is not reset.
                            apigetroulettegameinfo();
                            Snackbar snackbar = Snackbar.make(layout, jsonData.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.green));
                            snackbar.show();
                        } else {
                            // A rejected bid shows the server's msg in red and leaves the screen
                            // state as it was.
                            Snackbar snackbar = Snackbar.make(layout, jsonData.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();


                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(layout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(layout, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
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

}
