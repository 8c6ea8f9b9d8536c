/*
 * Shows the bid-type menu for one game and checks its status through apicheckgalidisswargamestatus
 * before opening DashboradFormGali. onCreate reads the title and game id from the launching intent
 * and binds the image buttons to bid-type codes; the button images come straight from the layout.
 * apicheckgamestatus posts app_key and game_id while the shared progress dialog shows. It then
 * forwards the bid code, title, game id and game_status to the form, or shows a red Snackbar on
 * HTTP or network errors. Each branch of both callbacks dismisses the dialog.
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
 * Keeps title and iconid from the intent so each listener posts the same game id and differs only
 * in the code it passes.
 */
public class DashboardGali extends BaseActivity {

    ImageView imgback;
    TextView tvtitle;
    RelativeLayout mainrelay;
    String title;
    /**
     * Game id from the "id" extra, sent as game_id; the outgoing "id" extra in the callback
     * carries the bid code instead.
     */
    String iconid;
    ImageView tvsingle;
    ImageView tvjodidigit;
    ImageView tvsinglepana;
    ImageView tvdoublepana;
    ImageView tvtriplepana;
    ImageView tvhalfsangam;
    ImageView tvfullsangam;
    IGoogleApi mservice;
    /**
     * Reused for every status check: shown before each call and dismissed in every callback
     * branch.
     */
    ProgressDialog pDialog;
    JsonObject internalObject=new JsonObject();
    Locale locale;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboardgali);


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
        // Hidden straight away; apicheckgamestatus shows it again for each request.
        pDialog.dismiss();
        locale= LocaleManager.getLocale(getResources());

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this,R.anim.layoutanimation);
        mainrelay.setLayoutAnimation(controller);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        title=getIntent().getStringExtra("title");
        iconid=getIntent().getStringExtra("id");
        tvtitle.setText(getIntent().getStringExtra("title"));
        // Codes here: tvsingle 1, tvsinglepana 2, tvdoublepana 3, tvtriplepana 5, tvhalfsangam 6,
        // tvfullsangam 7; no button sends 4.
        tvsingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid,title,"1");

            }
        });
        tvjodidigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tvsinglepana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid,title,"2");
            }
        });
        tvdoublepana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid,title,"3");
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
     * The body carries only app_key and game_id, so id, the bid code, never goes to the server; it
     * only decides whether game_status gates the form.
     */
    private void apicheckgamestatus(String gameid,String title,String id) {

        JsonObject object=new JsonObject();
        object.addProperty("app_key", "YOUR_APP_KEY");
        object.addProperty("game_id", gameid);

        // Shown before enqueue so it stays up for the whole round trip.
        pDialog.show();
        mservice.apicheckgalidisswargamestatus(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {
                        // Converting to org.json makes a missing game_status or a null body throw
                        // JSONException, which the catch block handles by hiding the dialog.
                        JSONObject rootobject = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("coupon", "onResponse: " + rootobject);


                        // These bid types open the form only while game_status is "1"
                        if(id.equals("2") || id.equals("7")) {
                            String status = rootobject.getString("game_status");
                            if(status.equals("1")) {
                                pDialog.dismiss();
                                Intent intent = new Intent(DashboardGali.this, DashboradFormGali.class);
                                intent.putExtra("id", id);
                                intent.putExtra("title", title);
                                intent.putExtra("gameid", gameid);
                                intent.putExtra("game_status", rootobject.getString("game_status"));
                                startActivity(intent);
                                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                            }else{
                                // A status other than "1" only hides the dialog; no message is
                                // shown and the user stays on this screen.
                                pDialog.dismiss();
                            }

                        }else{
                            pDialog.dismiss();
                            Intent intent = new Intent(DashboardGali.this, DashboradFormGali.class);
                            intent.putExtra("id", id);
                            intent.putExtra("title", title);
                            intent.putExtra("gameid", gameid);
                            // game_status is forwarded as received, so on this path it can hold
                            // any value.
                            intent.putExtra("game_status", rootobject.getString("game_status"));
                            startActivity(intent);
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        }

                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }


                } else {

                    // Any unsuccessful code other than 500, such as 403 or 404, gets the error404
                    // message; exactly 500 gets the internalserver message.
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
                // Runs when no HTTP response arrives or the body can't be converted, so no status
                // is known and nothing opens.
                Snackbar snackbar = Snackbar.make(mainrelay,R.string.serverError,Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });

    }

}
