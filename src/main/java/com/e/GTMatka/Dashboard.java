/*
 * Shows the bid-type menu for one game and, on a tap, asks the server whether that game is open
 * before moving on to the bid form. onCreate reads the game's title and id from the launching
 * intent and picks English or other-language button images from the current locale. It also gives
 * each of the seven image buttons a fixed bid-type code from "1" to "7". apicheckgamestatus posts
 * the game id while the shared progress dialog shows, then either starts DashboradForm with the
 * bid code, title, game id and returned game_status, or shows a red Snackbar. Each branch of both
 * callbacks ends by dismissing the dialog.
 */
package com.e.GTMatka;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.GTMatka.Utility.LocaleManager;
import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps title and iconid from the intent so every button listener posts the same game id; the
 * listeners differ only in the bid-type code they pass.
 */
public class Dashboard extends BaseActivity {
    ImageView imgback;
    TextView tvtitle;
    RelativeLayout mainrelay;
    String title;
    /**
     * Set from the intent's "id" extra, this is the game id sent as game_id, not the bid-type code
     * that apicheckgamestatus receives as id.
     */
    String iconid;
    ImageView tvsingle;
    ImageView tvjodidigit;
    ImageView tvsinglepana;
    ImageView tvdoublepana;
    ImageView tvtriplepana;
    ImageView tvhalfsangam;
    ImageView tvfullsangam;
    /**
     * Retrofit interface from CommonUrl; calls are enqueued, so results arrive later in the
     * callbacks rather than in apicheckgamestatus itself.
     */
    IGoogleApi mservice;
    /**
     * One dialog reused for every request: shown when a status check starts and dismissed in each
     * callback branch.
     */
    ProgressDialog pDialog;
    JsonObject internalObject=new JsonObject();

    Locale locale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        imgback=findViewById(R.id.imgback);
        tvtitle=findViewById(R.id.tvtitle);
        mainrelay=findViewById(R.id.mainrelay);
        tvsingle=findViewById(R.id.tvsingle);
        tvjodidigit=findViewById(R.id.tvjodidigit);
        tvsinglepana=findViewById(R.id.tvsinglepana);
        tvdoublepana=findViewById(R.id.tvdoublepana);
        tvtriplepana=findViewById(R.id.tvtriplepana);
        tvhalfsangam=findViewById(R.id.tvhalfsangam);
        tvfullsangam=findViewById(R.id.tvfullsangam);
        mservice = CommonUrl.getGoogleApi();
        pDialog= Utility.progressDialog(this);
        // Hidden at once so the screen opens without a spinner; apicheckgamestatus shows it again
        // for each request.
        pDialog.dismiss();
        locale= LocaleManager.getLocale(getResources());
        // Only the language code is compared, so en-US or en-GB also get the English images; any
        // other language gets the drawables with the hindi suffix.
        if(locale.getLanguage().equals("en")){
            tvsingle.setImageResource(R.drawable.singledigit);
            tvjodidigit.setImageResource(R.drawable.jodidigit);
            tvsinglepana.setImageResource(R.drawable.singlepana);
            tvdoublepana.setImageResource(R.drawable.doublepana);
            tvtriplepana.setImageResource(R.drawable.triplepana);
            tvhalfsangam.setImageResource(R.drawable.halfsangam);
            tvfullsangam.setImageResource(R.drawable.fullsangam);
        }else{
            tvsingle.setImageResource(R.drawable.singledigithindi);
            tvjodidigit.setImageResource(R.drawable.jodidigithindi);
            tvsinglepana.setImageResource(R.drawable.singlepanahindi);
            tvdoublepana.setImageResource(R.drawable.doublepanahindi);
            tvtriplepana.setImageResource(R.drawable.triplepanahindi);
            tvhalfsangam.setImageResource(R.drawable.halfsangamhindi);
            tvfullsangam.setImageResource(R.drawable.fullsangamhindi);
        }
        // The layout animation runs on mainrelay's children when they are first laid out.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this,R.anim.layoutanimation);
        mainrelay.setLayoutAnimation(controller);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onBackPressed();
            }
        });

        // The incoming "id" extra is the game id, while the outgoing "id" extra in the callback
        // carries the bid-type code, so the two must not be swapped; a missing extra leaves the
        // field null.
        title=getIntent().getStringExtra("title");
        iconid=getIntent().getStringExtra("id");
        tvtitle.setText(getIntent().getStringExtra("title"));
        // Codes by button: tvsingle 1, tvjodidigit 2, tvsinglepana 3, tvdoublepana 4, tvtriplepana
        // 5, tvhalfsangam 6, tvfullsangam 7.
        tvsingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid,title,"1");

            }
        });
        tvjodidigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid,title,"2");
            }
        });
        tvsinglepana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid,title,"3");
            }
        });
        tvdoublepana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid,title,"4");
            }
        });
        tvtriplepana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid,title,"5");
            }
        });
        tvhalfsangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid,title,"6");
            }
        });
        tvfullsangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid,title,"7");
            }
        });
    }

    /**
     * gameid is the game id (iconid) and id is the bid-type code; the body carries only app_key
     * and game_id, so the code never reaches the server and only steers how the response is
     * handled.
     */
    private void apicheckgamestatus(String gameid,String title,String id) {

        JsonObject object=new JsonObject();
        object.addProperty("app_key", "YOUR_APP_KEY");
        object.addProperty("game_id", gameid);

        // Shown before enqueue so it covers the whole round trip.
        pDialog.show();
        mservice.apicheckgamestatus(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {
                        // The Gson tree is re-serialized and parsed into org.json, so getString
                        // throws JSONException when game_status is absent; a null body becomes the
                        // text null, which also fails to parse, and both cases end in the catch
                        // block.
                        JSONObject rootobject = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("coupon", "onResponse: " + rootobject);


                        // Jodi digit, half sangam and full sangam can only be bid while the open session is running
                        if(id.equals("2") || id.equals("7") || id.equals("6")) {
                            // getString also returns a numeric 1 as the text "1", so either form
                            // passes; any other value, such as 0, blocks the bid.
                            String status = rootobject.getString("game_status");
                            if(status.equals("1")) {
                                // Dismissed before the form starts so the dialog is not left
                                // showing over this activity.
                                pDialog.dismiss();
                                Intent intent = new Intent(Dashboard.this, DashboradForm.class);
                                intent.putExtra("id", id);
                                intent.putExtra("title", title);
                                intent.putExtra("gameid", gameid);
                                // On this path the forwarded game_status is always "1".
                                intent.putExtra("game_status", rootobject.getString("game_status"));
                                startActivity(intent);
                                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                            }else{

                                // Only codes 2, 6 and 7 reach here, so the final else covers code
                                // 6 alone.
                                if(id.equals("2")){
                                    Snackbar snackbar = Snackbar.make(mainrelay,"Open session is completed. You can't place bid on Jodi Digit",Snackbar.LENGTH_LONG);
                                    View snackbarView = snackbar.getView();
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                                    snackbar.show();
                                }else if(id.equals("7")){
                                    Snackbar snackbar = Snackbar.make(mainrelay,"Open session is completed. You can't place bid on Full Sangam",Snackbar.LENGTH_LONG);
                                    View snackbarView = snackbar.getView();
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                                    snackbar.show();
                                }else{
                                    Snackbar snackbar = Snackbar.make(mainrelay,"Open session is completed. You can't place bid on Half Sangam",Snackbar.LENGTH_LONG);
                                    View snackbarView = snackbar.getView();
                                    snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                                    snackbar.show();
                                }

                                pDialog.dismiss();
                            }

                        }else{
                            // Codes 1, 3, 4 and 5 open the form whatever game_status says, and
                            // pass the status on as an extra.
                            pDialog.dismiss();
                            Intent intent = new Intent(Dashboard.this, DashboradForm.class);
                            intent.putExtra("id", id);
                            intent.putExtra("title", title);
                            intent.putExtra("gameid", gameid);
                            intent.putExtra("game_status", rootobject.getString("game_status"));
                            startActivity(intent);
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        }

                    } catch (JSONException e) {
                        // A parse failure or missing game_status only hides the dialog and logs
                        // the stack trace; no message is shown.
                        pDialog.dismiss();
                        e.printStackTrace();
                    }


                } else {

                    // Any unsuccessful code other than 500, for example 401 or 404, gets the
                    // error404 message; exactly 500 gets the internalserver message.
                    if (response.code() != 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(mainrelay,R.string.error404,Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();

                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(mainrelay,R.string.internalserver,Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached when no HTTP response arrives, such as on a network error, or when
                // Retrofit can't convert the body; no status is known, so no form opens.
                Snackbar snackbar = Snackbar.make(mainrelay,R.string.serverError,Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });

    }

}
