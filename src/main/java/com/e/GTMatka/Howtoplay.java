/*
 * Fetches the how-to-play content from the remote API once when the screen is created. It renders
 * the returned HTML in a WebView and shows a video link that opens in an external viewer when
 * tapped. The Retrofit callback and the link's click listener share the video_link field: the
 * callback writes it and the listener reads it. The progress dialog is shown when the request
 * starts and dismissed on every outcome branch, including network failure.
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

public class Howtoplay extends BaseActivity {

    WebView tvjobcontent1;
    /**
     * Both strings start empty, and the response callback overwrites them. With several entries in
     * the content array, the last entry's values are the ones kept.
     */
    String howtoplaycontent = "",video_link="";
    TextView tvlink;
    ProgressDialog pDialog;
    IGoogleApi mservice;
    SharedPreferences prefs;
    String userid;
    RelativeLayout mainrelay;
    ImageView imgback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtoplay);
        tvjobcontent1=findViewById(R.id.tvjobcontent1);
        tvlink=findViewById(R.id.tvlink);

        mainrelay=findViewById(R.id.mainrelay);

        // Dismissing the dialog right after building it leaves it hidden until apihowtoplay calls
        // show().
        pDialog = Utility.progressDialog(Howtoplay.this);
        pDialog.dismiss();

        mservice = CommonUrl.getGoogleApi();
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        // Null when no value has been stored under "userid".
        userid = prefs.getString("userid", null);

        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses whatever video_link holds at tap time, so a tap before the response
                // arrives, while it is still empty, opens nothing.
                if (video_link.isEmpty()) return;
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(video_link)));
            }
        });

        // The request starts only after every view and listener is bound, because the callback
        // writes straight into tvjobcontent1 and tvlink.
        apihowtoplay();
    }
    private void apihowtoplay() {
        pDialog.show();

        JsonObject object = new JsonObject();
        object.addProperty("app_key", "YOUR_APP_KEY");

        // enqueue runs the call in the background, and Retrofit on Android delivers
        // onResponse/onFailure on the main thread, so the callbacks can touch views directly.
        mservice.apihowtoplay(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is serialised back to text and reparsed as an org.json
                        // object. A missing key makes getString/getJSONArray throw JSONException,
                        // which lands in the catch below.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        pDialog.dismiss();

                        if (jsonObject.getString("status").equals("true")) {

                            pDialog.dismiss();

                            JSONArray msgJson = jsonObject.getJSONArray("content");
                            // Each iteration replaces the WebView content and the link text. For
                            // example, with two entries only the second stays visible. An empty
                            // array leaves the WebView blank and video_link empty.
                            for (int i = 0; i < msgJson.length(); i++) {
                                JSONObject jobj = msgJson.getJSONObject(i);
                                howtoplaycontent=jobj.getString("how_to_play_content");
                                video_link=jobj.getString("video_link");

                                // The HTML is loaded as inline data with no base URL, so the
                                // page's relative links have nothing to resolve against.
                                tvjobcontent1.loadDataWithBaseURL(null, howtoplaycontent, "text/html", "utf-8", null);

                                tvlink.setText(video_link);
                            }
                        }
                        else {
                            pDialog.dismiss();
                            // The server's own "msg" text is shown. If "msg" is absent, the
                            // JSONException path shows the generic error404 text instead.
                            Snackbar snackbar = Snackbar.make(mainrelay, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }

                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                } else {
                    // A 500 gets the internal-server message. Any other non-2xx code, such as 401
                    // or 404, falls to the error404 text.
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached when no HTTP response arrives or the body cannot be converted.
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
}
