/*
 * Shows the starline game-type picker for one game, chosen by the caller through the "title" and
 * "id" intent extras. Tapping any of the seven images posts the game id to the starline status
 * endpoint. Depending on the tapped type code and the returned "game_status", it then opens
 * DashboradFormStarline with the type code, title, game id and status. One shared progress dialog
 * is shown before each request and dismissed on every response, error and failure path.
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

public class DashboardStarline extends BaseActivity {

    String title, iconid;
    TextView tvtitle;
    ImageView tvsingle, tvsinglepana, tvdoublepana, tvtriplepana, tvhalfsangam, tvfullsangam, tvjodidigit, imgback;
    RelativeLayout mainrelay;
    ProgressDialog pDialog;
    Locale locale;
    JsonObject internalObject = new JsonObject();
    IGoogleApi mservice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboardstar);
        imgback = findViewById(R.id.imgback);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        mainrelay = findViewById(R.id.mainrelay);



        tvsingle = findViewById(R.id.tvsingle);
        tvjodidigit = findViewById(R.id.tvjodidigit);
        tvsinglepana = findViewById(R.id.tvsinglepana);
        tvdoublepana = findViewById(R.id.tvdoublepana);
        tvtriplepana = findViewById(R.id.tvtriplepana);
        tvhalfsangam = findViewById(R.id.tvhalfsangam);
        tvfullsangam = findViewById(R.id.tvfullsangam);
        mservice = CommonUrl.getGoogleApi();
        // Dismissed at once so the dialog is not left on screen at launch; apicheckgamestatus
        // shows it again before each request.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        locale = LocaleManager.getLocale(getResources());
        // getLanguage returns only the language code, so any English locale such as en_US matches
        // and gets the first set; every other language gets the second set. Only these four images
        // change; jodi, half sangam and full sangam keep the images from the layout.
        if (locale.getLanguage().equals("en")) {
            tvsingle.setImageResource(R.drawable.singledigit);
            tvsinglepana.setImageResource(R.drawable.singlepana);
            tvdoublepana.setImageResource(R.drawable.doublepana);
            tvtriplepana.setImageResource(R.drawable.triplepana);
        } else {
            tvsingle.setImageResource(R.drawable.singledigithindi);
            tvsinglepana.setImageResource(R.drawable.singlepanahindi);
            tvdoublepana.setImageResource(R.drawable.doublepanahindi);
            tvtriplepana.setImageResource(R.drawable.triplepanahindi);
        }

        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(this, R.anim.layoutanimation);
        mainrelay.setLayoutAnimation(controller);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both extras are read once here and reused by every click; if the caller omitted them
        // they stay null and are sent as such.
        title = getIntent().getStringExtra("title");
        iconid = getIntent().getStringExtra("id");
        tvtitle.setText(getIntent().getStringExtra("title"));

        // Each button passes a fixed type code: single "1", jodi "2", single pana "3", double pana
        // "4", triple pana "5", half sangam "6", full sangam "7". The form screen receives this
        // code as its "id" extra.
        tvsingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apicheckgamestatus(iconid, title, "1");
            }
        });
        tvjodidigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apicheckgamestatus(iconid, title, "2");
            }
        });

        tvsinglepana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apicheckgamestatus(iconid, title, "3");
            }
        });
        tvdoublepana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apicheckgamestatus(iconid, title, "4");
            }
        });
        tvtriplepana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apicheckgamestatus(iconid, title, "5");
            }
        });
        tvhalfsangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apicheckgamestatus(iconid, title, "6");
            }
        });
        tvfullsangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apicheckgamestatus(iconid, title, "7");
            }
        });
    }

    /**
     * Sends only app_key and game_id, so every type code for the same game gets the same status
     * reply. The id parameter, the type code, decides on the client side what to do with that
     * reply. The iconid and title parameters shadow the fields of the same name and carry the same
     * values.
     */
    private void apicheckgamestatus(String iconid, String title, String id) {
        JsonObject object = new JsonObject();
        object.addProperty("app_key", "YOUR_APP_KEY");
        object.addProperty("game_id", iconid);
        pDialog.show();
        mservice.apicheckstarlinegamestatus(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is re-serialised and parsed with org.json. A null body
                        // becomes the text "null", which JSONObject rejects with a JSONException;
                        // a missing "game_status" key does the same. Both end in the catch below,
                        // which only dismisses the dialog.
                        JSONObject mainjson = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("coupon", "onResponse: " + mainjson);
                        // Only jodi ("2") and full sangam ("7") are gated on status "1"; any other
                        // status just closes the dialog with no message. The other five codes open
                        // the form whatever the status: for example code "3" with status "0" still
                        // opens it, carrying "0".
                        if (id.equals("2")
                                || id.equals("7")) {
                            if (mainjson.getString("game_status").equals("1")) {
                                pDialog.dismiss();
                                Intent i = new Intent(DashboardStarline.this, DashboradFormStarline.class);
                                i.putExtra("id",id);
                                i.putExtra("title", title);
                                i.putExtra("gameid", iconid);
                                i.putExtra("game_status", mainjson.getString("game_status"));

                                startActivity(i);
                                overridePendingTransition(R.anim.fadein, R.anim.fadeout); // fade in and fade out animation
                            } else {
                                pDialog.dismiss();
                            }
                        } else {
                            pDialog.dismiss();
                            Intent i = new Intent(DashboardStarline.this, DashboradFormStarline.class);
                            i.putExtra("id",id);
                            i.putExtra("title", title);
                            i.putExtra("gameid", iconid);
                            i.putExtra("game_status", mainjson.getString("game_status"));

                            startActivity(i);
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout); // fade in and fade out animation
                        }


                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // A 500 shows the internal-server message. Every other unsuccessful code, such
                    // as 401 or 404, shows the error404 string.
                    if (response.code() != 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Runs when no HTTP response was obtained or the body could not be converted, so
                // no status code is available.
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
}
