/*
 * Runs the home dashboard screen. On view creation it reads cached user values from the "MyPrf"
 * preferences, wires the click handlers, then queues two Retrofit requests: one for banner images
 * and one for dashboard data. A successful dashboard response fills the instance fields and the
 * public static fields, sets which rows are visible, writes some values back to preferences, and
 * rebuilds the game list adapter. It also sends the user to LoginActivity when
 * account_block_status is "0". Swipe-to-refresh repeats the dashboard request, and the contact
 * rows either open a WhatsApp chat or place a phone call to the current support number.
 */
package com.e.GTMatka.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.e.GTMatka.Adapter.HomeAdapter;
import com.e.GTMatka.Adapter.MainSliderAdapter;
import com.e.GTMatka.Dashboard;
import com.e.GTMatka.LoginActivity;
import com.e.GTMatka.Model.HomeListResponser;
import com.e.GTMatka.Model.HomeModel;
import com.e.GTMatka.R;
import com.e.GTMatka.RouletteGame;
import com.e.GTMatka.StarlineGame;
import com.e.GTMatka.Utility.App;
import com.e.GTMatka.Utility.PicassoImageLoadingService;
import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.Withdrawfund;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ss.com.bannerslider.Slider;

public class BlankFragment extends Fragment {

    HomeAdapter homeAdapter;
    private HomeListResponser mCartListResponser;
    IGoogleApi mservice;
    RecyclerView rvfundhistory;


    LinearLayoutManager linearLayoutManager;
    JsonObject internalObject = new JsonObject();

    LinearLayout lvmobile;
    Dialog listDialog1;
    /**
     * Holds the server's betting_status. It is static, so the value outlives this fragment
     * instance and is shared with any other instance. It stays "" until the first successful
     * dashboard response, and "".equals("0") is false, so a tap before then opens the game screens
     * instead of showing "Coming Soon".
     */
    public static String rvstatus = "";
    String mobile, account_block_status;
    String whatappnumber;
    String wallet_amt;
    TextView tvmobilenumber;
    TextView tvmobile;
    ImageView imgglobal;
    TextView tvwhatappnumber;
    LinearLayout lvwhatapp;
    String user_name;
    String userid;

    Slider slider;
    Context context;
    ArrayList<String> imagelist;
    TextView tvwallet;
    ShimmerTextView tvstarline;
    ShimmerTextView tvjackpot;
    SharedPreferences sharedpreferences;
    FrameLayout layout;
    ProgressDialog pDialog;
    SharedPreferences prefs;
    TextView tvtitl;
    Button btnUpdate;
    TextView tvSkip, tvwithdraw, tvwith;
    TextView message;
    /**
     * Starts as "" but is overwritten from preferences on each successful dashboard load. That
     * read sets it to null if the key is absent, which the "0" check below allows.
     */
    String countdown = "";
    String action_type, link_btn_text, messagebtn, action_btn_text;
    /**
     * Each dashboard request clears and refills this one list object before a new HomeAdapter is
     * built over it.
     */
    ArrayList<HomeModel> homeModel = new ArrayList<>();
    /**
     * These three values start as "" and are overwritten with share_msg, app_link and link from
     * each successful dashboard response. Because they are public static, they keep the last
     * values received even after this fragment is gone.
     */
    public static String share_msg = "";
    public static String app_link = "";
    public static String link = "";
    SwipeRefreshLayout swipeToRefresh;
    String app_date;
    String pop_status;
    /**
     * currentVersion is this package's versionName, read in onCreateView. The other two are filled
     * from the dashboard response, and updateDialog parses them as doubles to compare them.
     */
    String currentVersion, user_current_version, user_minimum_version;
    String withdraw_status = "";
    TextView tvmsg1;
    RelativeLayout rlwithdraw;
    RelativeLayout rlwallet;
    LinearLayout lvbtn;
    String mobile_no;
    ShimmerTextView myShimmerTextView;
    String player_id;
    /**
     * These hold the parsed values used by the skip-button check in updateDialog. Each is
     * overwritten on every call to that method.
     */
    Double currentVersion1 = 0.0, user_minimum_version1 = 0.0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        layout = view.findViewById(R.id.layout);
        tvwallet = view.findViewById(R.id.tvwallet);
        tvtitl = view.findViewById(R.id.tvtitl);
        tvmobilenumber = view.findViewById(R.id.tvmobilenumber);
        tvwhatappnumber = view.findViewById(R.id.tvwhatappnumber);
        tvmobile = view.findViewById(R.id.tvmobile);
        imgglobal = view.findViewById(R.id.imgglobal);
        lvmobile = view.findViewById(R.id.lvmobile);
        tvjackpot = view.findViewById(R.id.tvjackpot);
        tvstarline = view.findViewById(R.id.tvstarline);
        swipeToRefresh = view.findViewById(R.id.swipeToRefresh);
        lvwhatapp = view.findViewById(R.id.lvwhatapp);
        tvwithdraw = view.findViewById(R.id.tvwithdraw);
        tvwith = view.findViewById(R.id.tvwith);
        rlwithdraw = view.findViewById(R.id.rlwithdraw);
        rlwallet = view.findViewById(R.id.rlwallet);
        lvbtn = view.findViewById(R.id.lvbtn);

        // The Activity doubles as the context for the adapter, the snackbars and the dialogs. The
        // Retrofit callbacks use this captured reference, not getActivity().
        context = getActivity();
        // Dismissing at once keeps the dialog closed whatever state the helper returns it in. It
        // is opened only after the first dashboard request has been queued.
        pDialog = Utility.progressDialog(getActivity());
        pDialog.dismiss();
        // Any key missing from "MyPrf" comes back as null here. setText(null) on a TextView shows
        // empty text, so the number rows stay blank until a dashboard response supplies mobile_no.
        prefs = getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        user_name = prefs.getString("user_name", null);
        mobile = prefs.getString("mobile", null);
        whatappnumber = prefs.getString("whatappnumber", null);
        tvmobilenumber.setText(mobile);
        tvwhatappnumber.setText(whatappnumber);
        tvmobile.setText(whatappnumber);
        // This one service object is used by all three request methods in this class.
        mservice = CommonUrl.getGoogleApi();

        rvfundhistory = (RecyclerView) view.findViewById(R.id.rvfundhistory);
        rvfundhistory.setHasFixedSize(true);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The slider's image loader must be registered before the Slider view is used. setupViews
        // registers it again before attaching the adapter.
        Slider.init(new PicassoImageLoadingService(context));
        slider = view.findViewById(R.id.banner_slider);

        // If the package lookup fails, currentVersion stays null.
        try {
            currentVersion = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The WhatsApp row and the phone row both act on whatappnumber. After a successful
        // response that field holds the server's mobile_no.
        lvwhatapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatappcall();
            }
        });

        lvmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhoneNumber();
            }
        });

        // Builds a fresh language dialog on each tap, held in a local that shadows the listDialog1
        // field. Each option calls setNewLocale with restartProcess false, so the activity is
        // recreated but the process keeps running.
        imgglobal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog listDialog1 = new Dialog(getActivity());
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptView = inflater.inflate(R.layout.dailoglanguage, null, false);
                listDialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                promptView.setBackground(getResources().getDrawable(R.drawable.roundalertlanguage));
                listDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                listDialog1.setContentView(promptView);
                RelativeLayout rlenglish = listDialog1.findViewById(R.id.rlenglish);
                RelativeLayout rlhindi = listDialog1.findViewById(R.id.rlhindi);
                rlenglish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setNewLocale("en", false);
                    }
                });
                rlhindi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setNewLocale("hi", false);
                    }
                });
                listDialog1.show();
            }
        });
        // Opens the withdraw screen. Its row, rlwithdraw, is shown only when the dashboard's
        // withdraw_status is "1".
        tvwith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Withdrawfund.class);
                startActivity(intent);
            }
        });

        // When betting is "0" a red "Coming Soon" snackbar appears in place of the Starline
        // screen. Any other value, including the initial "", opens the screen.
        tvstarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rvstatus.equals("0")) {
                    Snackbar snackbar = Snackbar.make(layout, "Coming Soon", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    Intent intent = new Intent(getActivity(), StarlineGame.class);
                    startActivity(intent);
                }

            }
        });

        // Applies the same betting check as the Starline button. The Roulette screen is started
        // with the extra "screen" set to "1".
        tvjackpot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rvstatus.equals("0")) {
                    Snackbar snackbar = Snackbar.make(layout, "Coming Soon", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    Intent intent = new Intent(getActivity(), RouletteGame.class);
                    intent.putExtra("screen", "1");
                    startActivity(intent);
                }
            }
        });

        imagelist = new ArrayList<>();

        // The player id comes from preferences. Only when the key is absent is it fetched from
        // OneSignal's subscription state, and it is then stored with commit, which writes
        // synchronously. Later launches read the stored value and skip the OneSignal lookup.
        player_id = prefs.getString("player_id", null);
        Log.e("player_id", "player_id" + player_id);

        if (prefs.getString("player_id", null) == null) {
            player_id = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
            SharedPreferences preferences = getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("player_id", player_id);
            editor.commit();
        }


        // The payload is rebuilt from the current fields on each refresh, so a player_id reset
        // inside apigetdashboarddata is sent on the next refresh. The request is asynchronous, so
        // the dismiss runs at once. From then on the swipe spinner is the only progress indicator,
        // until a callback calls setRefreshing(false).
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(true);
                JsonObject object = new JsonObject();
                object.addProperty("app_key", "YOUR_APP_KEY");
                object.addProperty("user_id", userid);
                object.addProperty("player_id", player_id);
                apigetdashboarddata(object);
                pDialog.dismiss();
            }
        });

        // Both requests are queued with no ordering between their responses. The slider and the
        // game list fill in independently.
        apigetsliderimages(view);

        JsonObject object = new JsonObject();
        object.addProperty("app_key", "YOUR_APP_KEY");
        object.addProperty("user_id", userid);
        object.addProperty("player_id", player_id);
        apigetdashboarddata(object);
        // Retrofit on Android delivers callbacks on the main thread, and this method is running on
        // that thread. So the dialog is shown before any callback can run and dismiss it.
        pDialog.show();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 101 is the one callPhoneNumber uses. A grant retries the call at once. A
        // denial, or an empty result array from a cancelled request, does nothing.
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhoneNumber();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // wallet_amt is null until the first successful dashboard response, so the wallet text
        // stays empty on the first resume. After that it reshows the last amount received.
        tvwallet.setText(wallet_amt);
        super.onResume();
    }

    /**
     * Builds a wa.me-style API link from the current number. The link is opened with ACTION_VIEW
     * only after confirming the WhatsApp package is installed. Otherwise a toast is shown.
     */
    public void whatappcall() {
        String url = "https://api.whatsapp.com/send?phone=" + whatappnumber;
        try {
            // Throws if WhatsApp is not installed
            getActivity().getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getActivity(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void callPhoneNumber() {
        try {

            // API 23 and above need the CALL_PHONE runtime permission. Without it the request is
            // made and the method returns, and onRequestPermissionsResult calls back in after a
            // grant. Below 23 the permission is granted at install time, so the call starts
            // directly.
            if (Build.VERSION.SDK_INT > 22) {

                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                    return;
                }
                Intent dialIntent = new Intent(Intent.ACTION_CALL);
                dialIntent.setData(Uri.parse("tel:" + whatappnumber));
                startActivity(dialIntent);
            } else {
                Intent dialIntent = new Intent(Intent.ACTION_CALL);
                dialIntent.setData(Uri.parse("tel:" + whatappnumber));
                startActivity(dialIntent);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Saves the language through App.localeManager, then finishes and restarts the host activity
     * with its own intent so its resources load in the new locale, using a fade transition.
     * System.exit runs only when restartProcess is true. The method always returns true.
     */
    private boolean setNewLocale(String language, boolean restartProcess) {
        App.localeManager.setNewLocale(getActivity(), language);
        getActivity().finish();
        getActivity().startActivity(getActivity().getIntent());
        getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        if (restartProcess) {
            System.exit(0);
        }
        return true;
    }

    /**
     * Attaches a MainSliderAdapter over the current imagelist and starts at slide 0, without
     * looping. The interval is set twice, and the later call wins, so slides change every 3000 ms.
     */
    private void setupViews(View view) {
        Slider.init(new PicassoImageLoadingService(context));
        slider = view.findViewById(R.id.banner_slider);
        slider.setInterval(1000);
        slider.setAdapter(new MainSliderAdapter(getActivity(), imagelist));
        slider.setSelectedSlide(0);
        slider.setInterval(3000);
        slider.setLoopSlides(false);
    }

    /**
     * imagelist is cleared before the request and then receives one slider_image URL per array
     * element. If the array is empty, or status is not "true", setupViews is never called and the
     * slider gets no adapter.
     */
    private void apigetsliderimages(View view) {

        JsonObject object = new JsonObject();
        object.addProperty("app_key", "YOUR_APP_KEY");


        imagelist.clear();
        mservice.apigetsliderimages(object)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                // The Gson body is serialised and reparsed with org.json. A null
                                // body becomes the string "null", which makes JSONObject throw,
                                // and that lands in the catch.
                                JSONObject obj = new JSONObject(new Gson().toJson(response.body()));
                                Log.e("coupon", "onResponse: " + obj);
                                String status = obj.getString("status");
                                // "sliderdata" is read before status is checked. A response
                                // without that key throws JSONException even when status is not
                                // "true".
                                JSONArray result = obj.getJSONArray("sliderdata");
                                if (status.equals("true")) {
                                    if (result.length() != 0) {
                                        for (int i = 0; i < result.length(); i++) {
                                            JSONObject jsonObject1 = result.getJSONObject(i);
                                            String slider_image = jsonObject1.getString("slider_image");
                                            imagelist.add(slider_image);
                                        }

                                        setupViews(view);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (response.code() == 500) {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(layout, R.string.internalserver, Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        } else {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(layout, R.string.error404, Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Snackbar snackbar = Snackbar.make(layout, R.string.serverError, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                        snackbar.show();
                        pDialog.dismiss();
                    }
                });
    }


    /**
     * Clearing the list and notifying the old adapter blanks the rows while the request runs. This
     * object was built before this method, so resetting player_id to "" changes only payloads
     * built later. For example, the next refresh would send player_id "" when no id was ever
     * stored.
     */
    private void apigetdashboarddata(final JsonObject object) {
        Log.e("12345", "apicartupdate: " + object.get("user_id"));

        homeModel.clear();
        if (homeAdapter != null) homeAdapter.notifyDataSetChanged();
        if (prefs.getString("player_id", null) == null) {
            player_id = "";
        }

        mservice.apigetdashboarddata(object)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            String status = "";
                            try {
                                // The same Gson-to-org.json reparse as the slider call, with the
                                // same JSONException outcome for a null body.
                                JSONObject obj = new JSONObject(new Gson().toJson(response.body()));
                                Log.e("coupon", "onResponse: " + obj);
                                status = obj.getString("status");
                                // Any status other than "true" just closes the dialog and stops the
                                // spinner. The list keeps its old state.
                                if (status.equals("true")) {


                                    // Each getString throws JSONException when its key is missing.
                                    // If "app_date" is absent, for example, the fields before it
                                    // keep this response's values, the fields after it keep their
                                    // old ones, and the catch only stops the spinner and the
                                    // dialog.
                                    account_block_status = obj.getString("account_block_status");
                                    user_current_version = obj.getString("user_current_version");
                                    user_minimum_version = obj.getString("user_minimum_version");
                                    pop_status = obj.getString("pop_status");
                                    messagebtn = obj.getString("message");
                                    link = obj.getString("link");
                                    link_btn_text = obj.getString("link_btn_text");
                                    action_type = obj.getString("action_type");
                                    action_btn_text = obj.getString("action_btn_text");
                                    app_date = obj.getString("app_date");
                                    wallet_amt = obj.getString("wallet_amt");
                                    mobile_no = obj.getString("mobile_no");
                                    rvstatus = obj.getString("betting_status");
                                    share_msg = obj.getString("share_msg");
                                    app_link = obj.getString("app_link");
                                    withdraw_status = obj.getString("withdraw_status");
                                    // The support number is replaced by mobile_no, so the WhatsApp
                                    // and phone actions use the server's number from now on.
                                    whatappnumber = obj.getString("mobile_no");
                                    countdown = prefs.getString("countdown", null);
                                    // "countdown" may never have been stored, so the literal is
                                    // compared with it, not the other way round.
                                    if ("0".equals(countdown)) {
                                        // A stored "0" becomes "1", so this write happens at most
                                        // once until something stores "0" again.
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("countdown", "1");
                                        editor.apply();
                                        editor.commit();
                                    }

                                    // Any withdraw_status other than "1", including "", hides the
                                    // withdraw row.
                                    if (withdraw_status.equals("1")) {
                                        rlwithdraw.setVisibility(View.VISIBLE);
                                    } else {
                                        rlwithdraw.setVisibility(View.GONE);
                                    }

                                    tvwallet.setText(wallet_amt);
                                    swipeToRefresh.setRefreshing(false);
                                    // Betting status "0" hides the wallet row and the button bar,
                                    // and any other value shows both again.
                                    if (rvstatus.equals("0")) {
                                        lvbtn.setVisibility(View.GONE);
                                        rlwallet.setVisibility(View.GONE);
                                    } else {
                                        lvbtn.setVisibility(View.VISIBLE);
                                        rlwallet.setVisibility(View.VISIBLE);
                                    }

                                    // Persisting the number means the next onCreateView shows it
                                    // before any response arrives.
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("withdraw_status", withdraw_status);
                                    editor.putString("whatappnumber", whatappnumber);
                                    editor.commit();

                                    // Each element becomes one HomeModel, with "" as the last
                                    // constructor argument. If a key is missing in element k, the
                                    // elements before k are already in homeModel, but the adapter
                                    // below is never rebuilt.
                                    JSONArray result = obj.getJSONArray("result");
                                    for (int i = 0; i < result.length(); i++) {
                                        JSONObject jsonObject1 = result.getJSONObject(i);

                                        HomeModel hm = new HomeModel(jsonObject1.getString("game_id"), jsonObject1.getString("game_name"), jsonObject1.getString("game_name_hindi"), jsonObject1.getString("open_time"), jsonObject1.getString("close_time"), jsonObject1.getString("msg"), jsonObject1.getString("msg_status"), jsonObject1.getString("open_result"), jsonObject1.getString("close_result"), "");
                                        homeModel.add(hm);


                                    }
                                    // A new adapter is built on every success, and it receives the
                                    // current betting status and the shared progress dialog.
                                    homeAdapter = new HomeAdapter(context, homeModel, rvstatus, pDialog);

                                    rvfundhistory.setAdapter(homeAdapter);

                                    tvwhatappnumber.setText(whatappnumber);
                                    tvmobile.setText(whatappnumber);

                                    // When account_block_status is "0", the login keys are removed
                                    // synchronously and LoginActivity is started from the captured
                                    // context. This fragment does not finish itself here.
                                    if (account_block_status.equals("0")) {
                                        SharedPreferences.Editor editor1 = prefs.edit();
                                        editor1.remove("userid");
                                        editor1.remove("profile_pic");
                                        editor1.remove("pinenter");
                                        editor1.commit();
                                        Intent intent1 = new Intent(context, LoginActivity.class);
                                        context.startActivity(intent1);
                                    }

                                    pDialog.dismiss();
                                } else {
                                    swipeToRefresh.setRefreshing(false);
                                    pDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                swipeToRefresh.setRefreshing(false);
                                pDialog.dismiss();
                                e.printStackTrace();
                            }

                        } else {
                            // The spinner is stopped for any non-2xx code. Then the same 500
                            // versus other-code messages as the slider call are shown.
                            swipeToRefresh.setRefreshing(false);
                            if (response.code() == 500) {
                                pDialog.dismiss();
                                Snackbar snackbar = Snackbar.make(layout, R.string.internalserver, Snackbar.LENGTH_LONG);
                                snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                                snackbar.show();
                            } else {
                                pDialog.dismiss();
                                Snackbar snackbar = Snackbar.make(layout, R.string.error404, Snackbar.LENGTH_LONG);
                                snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                                snackbar.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Stops both indicators and shows the generic server error. The list stays
                        // as it was cleared at the start of the request.
                        swipeToRefresh.setRefreshing(false);
                        Snackbar snackbar = Snackbar.make(layout, R.string.serverError, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                        snackbar.show();
                        pDialog.dismiss();
                    }
                });
    }

    // Update prompt dialog
    private void updateDialog() {
        // Builds a non-cancelable dialog from the last dashboard values, using message for the
        // text and link_btn_text for the button label. It depends on a dashboard response having
        // set those fields and user_minimum_version first.
        listDialog1 = new Dialog(context);
        listDialog1.setTitle("");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptView = inflater.inflate(R.layout.updatedailogbox, null, false);
        listDialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        promptView.setBackground(context.getResources().getDrawable(R.drawable.roundalert));
        listDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog1.setContentView(promptView);
        message = (TextView) promptView.findViewById(R.id.tc);
        btnUpdate = (Button) promptView.findViewById(R.id.btnUpdate);
        tvSkip = (TextView) promptView.findViewById(R.id.tvSkip);
        message.setText(messagebtn);
        btnUpdate.setText(link_btn_text);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the server's link with ACTION_VIEW, which is usually handled by a browser
                // or a store app. The dialog stays open behind it.
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(browse);
            }
        });
        // Both strings are parsed as decimal numbers. With version "1.2" and minimum "1.5", 1.2 <
        // 1.5, so Skip becomes INVISIBLE; it keeps its layout space but cannot be tapped. Since
        // the dialog is non-cancelable, the user cannot dismiss it.
        currentVersion1 = Double.parseDouble(currentVersion);
        user_minimum_version1 = Double.parseDouble(user_minimum_version);
        if (currentVersion1 < user_minimum_version1) {
            tvSkip.setVisibility(View.INVISIBLE);
        } else {
            tvSkip.setVisibility(View.VISIBLE);
        }

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listDialog1.dismiss();

            }
        });
        listDialog1.setCancelable(false);
        listDialog1.show();

    }


    /**
     * A green snackbar takes a string resource id, unlike the red error snackbars built inline.
     */
    public void snack(int text) {
        Snackbar snackbar = Snackbar.make(layout, text, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.green));
        snackbar.show();
    }

    /**
     * Sends the game id and shows the progress dialog while waiting. The dialog is dismissed on
     * every callback path, before the result array is read.
     */
    private void apicheckgamesactiveinactive(String categoryid, String category) {

        JsonObject object = new JsonObject();
        object.addProperty("app_key", "YOUR_APP_KEY");
        object.addProperty("game_id", categoryid);


        imagelist.clear();
        pDialog.show();
        mservice.apicheckgamesactiveinactive(object)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(new Gson().toJson(response.body()));
                                Log.e("coupon", "onResponse: " + obj);
                                pDialog.dismiss();
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                                String currentDateandTime = sdf.format(new Date());
                                Log.e("currentTime", "         " + currentDateandTime);

                                StringTokenizer st = new StringTokenizer(currentDateandTime, ":");
                                st.nextToken();
                                st.nextToken();
                                JSONArray result = obj.getJSONArray("result");
                                // Each element is handled on its own. One with game_status "1"
                                // starts Dashboard with the title and id, and any other value
                                // shows the response's top-level msg. An array with two "1"
                                // entries would start Dashboard twice.
                                for (int i = 0; i < result.length(); i++) {
                                    JSONObject jsonObject = result.getJSONObject(i);
                                    String game_status = jsonObject.getString("game_status");

                                    Log.e("game_status", "    game_status   " + game_status);

                                    if (game_status.equals("1")) {

                                        Intent intent = new Intent(getActivity(), Dashboard.class);
                                        intent.putExtra("title", category);
                                        intent.putExtra("id", categoryid);
                                        startActivity(intent);

                                    } else {
                                        Snackbar snackbar = Snackbar.make(layout, obj.getString("msg"), Snackbar.LENGTH_LONG);
                                        snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                                        snackbar.show();
                                    }
                                }


                            } catch (JSONException e) {
                                pDialog.dismiss();
                                e.printStackTrace();
                            }

                        } else if (response.code() == 500) {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(layout, R.string.internalserver, Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        } else {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(layout, R.string.error404, Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Snackbar snackbar = Snackbar.make(layout, R.string.serverError, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                        snackbar.show();
                        pDialog.dismiss();
                    }
                });
    }


    /**
     * Converts raw touches on a RecyclerView into click and long-click callbacks on the view under
     * the finger.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private BlankFragment.ClickListener clicklistener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final BlankFragment.ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            // onSingleTapUp returning true makes gestureDetector.onTouchEvent return true on the
            // tap's up event. Only that event triggers onClick in onInterceptTouchEvent. Long
            // presses are reported from inside the detector instead.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) if the
                        // item was removed or is not yet laid out. The listener receives that
                        // value as it is.
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // This always returns false, so scrolling and the item views' own touch handling go on
            // as normal. Clicks are only observed, never consumed.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Receives the touched item view and its adapter position, which may be -1 as noted above.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }


}
