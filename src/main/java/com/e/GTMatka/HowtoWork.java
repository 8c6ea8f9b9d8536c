/*
 * Shows the how-to-play instructions and a video link fetched from the server. onCreate binds the
 * views, prepares the shared dialog and API service, wires the back button and the link, then
 * calls apihowtoplay once. The response's "content" array supplies HTML, which is rendered in a
 * WebView, and a link string. The link is displayed and, when tapped, opened in an external
 * viewer. Errors show red snackbars on the root layout.
 */
package com.e.GTMatka;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HowtoWork extends BaseActivity {

    ImageView imgback;
    WebView tvjobcontent1;
    RelativeLayout mainrelay;
    TextView tvlink;
    IGoogleApi mservice;
    ProgressDialog pDialog;
    String userid;
    /**
     * Both start empty, so a tap on the link before the response arrives, or after a failed one,
     * does nothing.
     */
    String howtoplaycontent="",video_link="";
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtowork);
        tvjobcontent1 =findViewById(R.id.tvjobcontent1);
        tvlink =findViewById(R.id.tvlink);
        mainrelay = findViewById(R.id.mainrelay);
        pDialog = Utility.progressDialog(HowtoWork.this);
        pDialog.dismiss();
        mservice = CommonUrl.getGoogleApi();
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        imgback =findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early while the link is still the empty default. Once set, the text is
                // parsed as a URI and handed to an app that handles ACTION_VIEW, so a web address
                // opens in a browser.
                if (video_link.isEmpty()) return;
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(video_link));
                startActivity(intent);
            }
        });

        apihowtoplay();
    }

    /**
     * Fetches the content asynchronously. Whichever callback branch runs dismisses the dialog
     * shown here, including the parse-error branch.
     */
    private void apihowtoplay() {
        pDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");
        mservice.apihowtoplay1(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is re-parsed as org.json. A null body, or a missing
                        // "status", "content", "how_to_play_content" or "video_link" key, throws
                        // JSONException, and the catch then shows the error404 snackbar.
                        JSONObject data = new JSONObject(new Gson().toJson(response.body()));
                        pDialog.dismiss();
                        String status = data.getString("status");
                        if (status.equals("true")) {
                            pDialog.dismiss();
                            JSONArray jsonArray = data.getJSONArray("content");

                            // Each element replaces the WebView page and the link, so only the
                            // last element is shown. An empty array keeps the empty defaults and
                            // leaves the link inert.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                howtoplaycontent = jsonObject1.getString("how_to_play_content");
                                video_link = jsonObject1.getString("video_link");
                                // A null base URL makes relative links in the HTML resolve against
                                // about:blank. The string is loaded as UTF-8 text/html.
                                tvjobcontent1.loadDataWithBaseURL(null, howtoplaycontent, "text/html", "utf-8", null);
                               tvlink.setText(video_link);
                            }


                        } else {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, data.getString("msg"), Snackbar.LENGTH_LONG);

                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();

                        }
                    } catch (JSONException e1) {
                        pDialog.dismiss();
                        e1.printStackTrace();
                        Snackbar snackbar = Snackbar
                                .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);

                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }

                } else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);

                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);

                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }


            // Called when no HTTP response arrived, for example on a network or conversion
            // failure.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar
                        .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);

                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });

    }
}
