/*
 * Runs a number wheel whose landing slice is chosen by the server, not by chance. onCreate builds
 * ten slices labelled 0 to 9, wires the Play button and the wheel's landing callback, then at once
 * posts the stored user id and the game id from the launching intent. A reply with status "true"
 * carries winning_number, which is parsed and used as the target slice. Any other reply, HTTP
 * error or network failure only shows a red snackbar. The spinning flag links that reply to
 * onBackPressed, and the landing callback reveals Play, which leads on to JackpotGame.
 */
package com.e.GTMatka;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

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
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LuckyWheel extends AppCompatActivity {

    LuckyWheelView luckyWheelView;
    Button play;
    /**
     * Slice order matters: the index given to startLuckyWheelWithTargetIndex picks an entry of
     * this list. Entry i is labelled i, so a winning_number of "7" lands on the slice reading 7.
     */
    List<LuckyItem>data =new ArrayList<>();
    IGoogleApi mservice;

    SharedPreferences prefs;
    /**
     * game_id comes from the "id" intent extra and userid from the "MyPrf" preferences; each is
     * null when absent and goes into the request as it is.
     */
    String userid,game_id,gamename;

    JsonObject internalObject = new JsonObject();
    RelativeLayout layout;
    ProgressDialog pDialog;
    /** Set when the wheel is sent spinning; until then back leaves the screen. */
    boolean spinning;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel);

             // The dialog is built up front and closed at once so the request method only has to
             // show it; every response path below closes it again.
             pDialog = Utility.progressDialog(LuckyWheel.this);
        pDialog.dismiss();

        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid = prefs.getString("userid", null);

        layout =(RelativeLayout)findViewById(R.id.activity_main);

        play =(Button)findViewById(R.id.play);


        game_id = getIntent().getStringExtra("id");
          mservice = CommonUrl.getGoogleApi();
        luckyWheelView = (LuckyWheelView)findViewById(R.id.luckyWheel);

        // A fresh LuckyItem is created for each slice so the list holds ten distinct items, each
        // with its own text and colour, rather than one object added ten times.
        LuckyItem luckyItem =new LuckyItem();
        luckyItem.topText = "0";
        luckyItem.color = 0xFF3A71B4;
        data.add(luckyItem);


        luckyItem =new LuckyItem();
        luckyItem.topText = "1";
        luckyItem.color = 0xFF522885;
        data.add(luckyItem);

        luckyItem =new LuckyItem();
        luckyItem.topText = "2";
        luckyItem.color = 0xFF9D398D;
        data.add(luckyItem);

        luckyItem =new LuckyItem();
        luckyItem.topText = "3";
        luckyItem.color = 0xFFD53530;
        data.add(luckyItem);

        luckyItem =new LuckyItem();
        luckyItem.topText = "4";
        luckyItem.color = 0xFFD87311;
        data.add(luckyItem);

        luckyItem =new LuckyItem();
        luckyItem.topText = "5";
        luckyItem.color = 0xFFD6941E;
        data.add(luckyItem);

        luckyItem =new LuckyItem();
        luckyItem.topText = "6";
        luckyItem.color = 0xFFE5C605;
        data.add(luckyItem);

        luckyItem =new LuckyItem();
        luckyItem.topText = "7";
        luckyItem.color = 0xFF6DB242;
        data.add(luckyItem);

        luckyItem =new LuckyItem();
        luckyItem.topText = "8";
        luckyItem.color = 0xFF069460;
        data.add(luckyItem);

        luckyItem =new LuckyItem();
        luckyItem.topText = "9";
        luckyItem.color = 0xFF0A93D7;
        data.add(luckyItem);

        luckyWheelView.setData(data);
        luckyWheelView.setRound(20);


        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // finish() drops the wheel from the back stack, so back from JackpotGame does not
                 // return to a wheel that has already spun.
                 Intent i = new Intent(LuckyWheel.this, JackpotGame.class);
                startActivity(i);
                finish();
            }
        });
         // Play stays hidden until the spin settles, so the user cannot go on to the games before
         // the result shows.
         luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                play.setVisibility(View.VISIBLE);
            }
        });
        // The request fires as soon as the screen is built; there is no spin button, and the spin
        // starts only from the reply.
        apigetroulettegamewinningnumber();
    }

    /**
     * Back is ignored once the wheel spins, so it cannot be left before the result shows; while the
     * request runs its progress dialog takes back. When no spin comes (the request failed or was
     * refused), back leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (!spinning) {
            super.onBackPressed();
        }
    }

    private int getRandomIndex() {
        Random rand = new Random();
        return rand.nextInt(data.size() - 1) + 0;
    }

    private int getRandomRound() {
       Random rand = new Random();
        return rand.nextInt(10) + 15;
    }

    private void apigetroulettegamewinningnumber() {

        JsonObject Object = new JsonObject();
        Object.addProperty("app_key", "YOUR_APP_KEY");
        Object.addProperty("game_id", game_id);
        Object.addProperty("user_id", userid);
        Log.e("internalObject", "           " + Object);

        // Shown before enqueue so it covers the wait; enqueue returns at once, and Retrofit on
        // Android delivers the callbacks later on the main thread.
        pDialog.show();
        mservice.apigetroulettegamewinningnumber(Object).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    try {
                        // The Gson body is written back to a string and reparsed with org.json so
                        // fields can be read with getString. A missing key throws JSONException,
                        // which lands in the catch below and shows the error404 text.
                        JSONObject jobj = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("coupon", "onResponse: " + jobj);
                         String status1 = jobj.getString("status");

                        // Closed before the spin starts so the dialog does not cover the wheel.
                        pDialog.dismiss();
                        if (status1.equals("true")) {
                            String winning_number = jobj.getString("winning_number");
                            // Set before the spin is started so back is ignored for the whole
                            // animation. Nothing here resets it, so it stays set for the life of
                            // this screen.
                            spinning = true;
                            // winning_number must be a decimal integer string. It is used directly
                            // as the slice index, so with ten slices only 0 to 9 name a slice.
                            luckyWheelView.startLuckyWheelWithTargetIndex(Integer.parseInt(winning_number));

                        } else {

                            // Here the server's own msg text is shown and no spin starts, so
                            // spinning stays false.
                            Snackbar snackbar = Snackbar.make(layout, jobj.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }

                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                        Snackbar snackbar = Snackbar.make(layout, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                } else {

                    // For an unsuccessful HTTP reply, code 500 gets the internalserver text and
                    // any other code the error404 text.
                    if (response.code() == 500) {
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
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Reached when no HTTP response could be obtained or processed, so there is no
                // body to read and only the serverError text is shown.
                Snackbar snackbar = Snackbar.make(layout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
}
