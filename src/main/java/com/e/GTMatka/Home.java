/*
 * Runs the main dashboard screen after login. onCreate binds the screen and drawer-header views,
 * wires each one to another activity or action, reads the stored user values from the "MyPrf"
 * preferences, then starts two Retrofit requests: one for slider images and one for dashboard
 * data. The dashboard reply fills the static fields that the share, rate and starline handlers
 * read. It also sets which wallet, withdraw and game views are visible and builds the game list
 * adapter, and it writes the withdraw status and contact number back to "MyPrf". onCreate must set
 * prefs, mservice and imagelist before those requests are made, because their callbacks read and
 * write these fields.
 */
package com.e.GTMatka;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.e.GTMatka.Adapter.HomeAdapter;
import com.e.GTMatka.Adapter.MainSliderAdapter;
import com.e.GTMatka.Fragment.BlankFragment2;
import com.e.GTMatka.Model.HomeModel;
import com.e.GTMatka.Utility.App;
import com.e.GTMatka.Utility.PicassoImageLoadingService;
import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ss.com.bannerslider.Slider;

/**
 * Implements the navigation listener only so that a menu pick closes the drawer; the drawer links
 * themselves are views inside the header and are wired in onCreate.
 */
public class Home extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    SharedPreferences sharedpreferences;
    /**
     * Back-press flag: true only during the three seconds after a first back press, as set and
     * cleared by onBackPressed.
     */
    boolean exit = false;
    IGoogleApi mservice;
    String user_minimum_version, user_current_version, pop_status, messagebtn, player_id, action_type,
            action_btn_text, app_date, link_btn_text, mobile_no, mobile,whatappnumber;
    CardView card;
    ImageView imgback, imgNotices, imgRates, imgPlay, imgHistory,imgglobal, imgWinning;
    TextView tvbidhistory, tvwallet, tvlogout, tvrates, tvratespp, tvchangepssword, tvplay,
            tvnotices, tvusername, tvbankaccount, tvwinning, tvmyprofile,tvmobilenumber,tvwhatappnumber,tvmobile,
            tvshare, tvnavmobile;
    SwipeRefreshLayout swipeToRefresh;
    /**
     * The "MyPrf" preferences, assigned partway through onCreate; click handlers that read it can
     * only run after onCreate returns, so they see it set.
     */
    SharedPreferences prefs;
    NavigationView navView1;
    LinearLayout lvcontactus, lvequiery, lvgamerates, lvhowtoplay, lvprofile, lvbid, lvwin, lvgame, lvhideshow,lvstarline,lvgalidiswar,lvcall,lvmobile,lvwhatapps;
    RelativeLayout rlwithdraw, rlwallet, rlprofile,rladdmoney;
    ProgressDialog pDialog;
    JsonObject internalObject = new JsonObject();
    /**
     * Holds the last "countdown" value read from preferences; it is "0" only until the first
     * successful dashboard reply reads the stored value.
     */
    String countdown = "0";

    Double currentVersion1 = 0.0, user_minimum_version1 = 0.0;
    RecyclerView rvfundhistory;
    HomeAdapter homeAdapter;
    View navHeader1, navHeader;
    Slider slider;
    /**
     * One list that is cleared and refilled in place on each dashboard load; each new HomeAdapter
     * is given this same instance.
     */
    ArrayList<HomeModel> homeModel = new ArrayList<HomeModel>();
    /**
     * Slider image URLs; created in onCreate before apigetsliderimages runs, because that method
     * clears it at once.
     */
    ArrayList<String> imagelist;
    /**
     * The server's betting_status, kept static so its last value outlives this activity. Its start
     * value "" is not "0", so before the first reply it counts as betting on: the starline link
     * opens the game.
     */
    public static String rvstatus = "";
    String withdraw_status = "", account_block_status;
    Context context;
    String currentVersion;
    TextView tvwalletbal, tvtitl,tvaddpoints,tvstarline,tvjackpot,tvwith,tvwithdraw;
    DrawerLayout drawerLayout;
    LinearLayout lvbankdetails,lvwhatapp,lvbtn;
    RelativeLayout rlplay;
    /**
     * Static values filled from the dashboard response. They stay empty strings until the first
     * successful load, so a share taken before that uses empty text, and rate does nothing
     * without a link.
     */
    public static String wallet_amt = "", app_link = "", share_msg = "", link = "";
    String userid, user_name;

    /**
     * Binding, listeners and stored values must all be in place before the two requests at the
     * end, since their callbacks update these views and fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        imgback = (ImageView) findViewById(R.id.imgback);
        lvgame = (LinearLayout) findViewById(R.id.lvgame);
        rladdmoney = (RelativeLayout)findViewById(R.id.rladdmoney);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tvmobilenumber = (TextView)findViewById(R.id.tvmobilenumber);
        tvwhatappnumber = (TextView)findViewById(R.id.tvwhatappnumber);
        tvjackpot = (TextView)findViewById(R.id.tvjackpot);
        tvstarline = (TextView)findViewById(R.id.tvstarline);
        tvmobile = (TextView)findViewById(R.id.tvmobile);
        tvtitl = (TextView) findViewById(R.id.tvtitl);
        tvtitl.setSelected(true);
        tvwallet = (TextView) findViewById(R.id.tvwallet);
        tvtitl = (TextView) findViewById(R.id.tvtitl);
        tvmobilenumber = (TextView)findViewById(R.id.tvmobilenumber);
        tvwhatappnumber = (TextView)findViewById(R.id.tvwhatappnumber);
        tvmobile = (TextView)findViewById(R.id.tvmobile);
        imgglobal = (ImageView)findViewById(R.id.imgglobal);
        lvmobile = (LinearLayout)findViewById(R.id.lvmobile);
        tvjackpot = (TextView)findViewById(R.id.tvjackpot);
        tvstarline = (TextView)findViewById(R.id.tvstarline);
        tvaddpoints = (TextView)findViewById(R.id.tvaddpoints);
        swipeToRefresh = (SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);
        lvwhatapp = (LinearLayout)findViewById(R.id.lvwhatapp);
        tvwithdraw = (TextView)findViewById(R.id.tvwithdraw);
        tvwith = (TextView)findViewById(R.id.tvwith);
        rlwithdraw = (RelativeLayout)findViewById(R.id.rlwithdraw);
        rlwallet = (RelativeLayout)findViewById(R.id.rlwallet);
        lvbtn = (LinearLayout)findViewById(R.id.lvbtn);
        lvstarline = (LinearLayout)findViewById(R.id.lvstarline);
        lvgalidiswar = (LinearLayout)findViewById(R.id.lvgalidiswar);
        lvcall = (LinearLayout)findViewById(R.id.lvcall);
        lvwhatapps = (LinearLayout)findViewById(R.id.lvwhatapps);
        tvwalletbal = (TextView) findViewById(R.id.tvwalletbal);
        navView1 = (NavigationView) findViewById(R.id.nav_view);
        // Every drawer link below is looked up inside this first header view rather than in a
        // menu, so the links work through their own click listeners.
        navHeader1 = navView1.getHeaderView(0);
        tvlogout = (TextView) navHeader1.findViewById(R.id.tvlogout);
        tvchangepssword = (TextView) navHeader1.findViewById(R.id.tvchangepssword);
        tvplay = (TextView) navHeader1.findViewById(R.id.tvplay);
        tvnotices = (TextView) navHeader1.findViewById(R.id.tvnotices);
        tvrates = (TextView) navHeader1.findViewById(R.id.tvrates);
        tvratespp = (TextView) navHeader1.findViewById(R.id.tvratespp);
        tvshare = (TextView) navHeader1.findViewById(R.id.tvshare);
        tvusername = (TextView) navHeader1.findViewById(R.id.tvusername);
        tvmyprofile = (TextView) navHeader1.findViewById(R.id.tvprofile);
        tvbidhistory = (TextView) navHeader1.findViewById(R.id.tvHistory);
        lvcontactus = (LinearLayout) navHeader1.findViewById(R.id.lvcontactus);
        lvequiery = (LinearLayout) navHeader1.findViewById(R.id.lvequiery);
        imgNotices = (ImageView) navHeader1.findViewById(R.id.imgNotices);
        imgRates = (ImageView) navHeader1.findViewById(R.id.imgRates);
        imgHistory = (ImageView) navHeader1.findViewById(R.id.imgHistory);
        imgPlay = (ImageView) navHeader1.findViewById(R.id.imgPlay);
        tvwinning = (TextView) navHeader1.findViewById(R.id.tvwinning);
        lvhideshow = (LinearLayout) navHeader1.findViewById(R.id.lvhideshow);
        tvbankaccount = (TextView) navHeader1.findViewById(R.id.tvbankaccount);
        // The header has its own view with the id tvmobile, separate from the tvmobile found on
        // the main layout.
        tvnavmobile = (TextView) navHeader1.findViewById(R.id.tvmobile);
        tvlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);

                // Logout asks first; No only cancels the dialog and Yes clears the session keys.
                builder.setMessage(R.string.logoutdailog);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Opens the same "MyPrf" file as the prefs field; only the three login
                        // keys are removed, so user_name, mobile, whatappnumber and player_id stay
                        // stored.
                        SharedPreferences prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.remove("userid");
                        editor.remove("profile_pic");
                        editor.remove("pinenter");

                        // commit writes synchronously, so LoginActivity starts with the keys
                        // already gone.
                        editor.commit();
                        Intent intent = new Intent(Home.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // The button colours are set after show() because AlertDialog.getButton returns
                // null until the dialog has been created.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#88000000"));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#88000000"));
            }
        });
        lvstarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, StarlineGame.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        });
        lvgalidiswar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, GaliDiswarGame.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        });
        tvaddpoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, AddMoney.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
        tvbankaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, BankAccount.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
        // This view is looked up and wired in one step, with no field kept for it.
        navHeader1.findViewById(R.id.tvtabs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, HomeTabs.class));
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
        rlwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, WalletScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
        tvmyprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Profile.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
        tvshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends share_msg to any app that takes plain text; before the first dashboard
                // reply this is the empty string.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, share_msg);
                intent.setType("text/plain");
                startActivity(intent);

            }
        });
        tvratespp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an app link from the server, the tap does nothing rather than parsing an
                // empty URI.
                if (app_link.isEmpty()) return;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(app_link));
                startActivity(intent);
            }
        });
        lvcontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Contactus.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        });
        tvrates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Gamerates.class);
                // The "screen" extra with value "1" is read by Gamerates; the bid and win history
                // screens below get the same extra.
                intent.putExtra("screen", "1");
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        });
        imgNotices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Notification.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        });
        tvchangepssword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, ChangePassword.class);
                // The mobile number is read from preferences at click time, so it is whatever
                // login stored; it can be null if none was saved.
                intent.putExtra("mobile", prefs.getString("mobile", null));
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        });
        tvplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Howtoplay.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        });
        tvnotices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Notice.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        });
        lvequiery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Enquiry.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        });
        tvbidhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, BidhistoryStar.class);
                // BidhistoryStar and Winhistorystar both get screen "1" as their extra.
                intent.putExtra("screen", "1");
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            }
        });
        tvwinning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, Winhistorystar.class);
                intent.putExtra("screen", "1");
                startActivity(intent);

                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });


        lvcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call and WhatsApp rows on the main layout and the lvmobile and lvwhatapp
                // rows further down run these same two methods.
                callPhoneNumber();
            }
        });

        lvwhatapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatappcall();
            }
        });



        // The progress dialog is built here and hidden at once; it is shown only after both
        // requests are queued at the end of onCreate.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        prefs = getSharedPreferences("MyPrf",
                MODE_PRIVATE);
        // Any of these keys may be missing, which gives null. A null user_name or number shows as
        // empty text, and a null userid is still sent in the request body.
        userid = prefs.getString("userid", null);
        user_name = prefs.getString("user_name", null);
        mobile =  prefs.getString("mobile", null);
        whatappnumber =   prefs.getString("whatappnumber", null);

        tvusername.setText(user_name);
        tvmobilenumber.setText(mobile);
        tvwhatappnumber.setText(whatappnumber);
        // mservice must be set before apigetsliderimages and apigetdashboarddata, because both
        // enqueue calls on it.
        mservice = CommonUrl.getGoogleApi();
        rvfundhistory = findViewById(R.id.rvfundhistory);

        rvfundhistory.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rvfundhistory.setLayoutManager(new LinearLayoutManager(this));
        // The banner slider library needs an image loading service before its views display;
        // Picasso is registered here and again in setupViews.
        Slider.init(new PicassoImageLoadingService(this));

        slider = findViewById(R.id.banner_slider);




        try {
            // versionName of this installed package; if the lookup fails, currentVersion stays
            // null.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        lvwhatapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               whatappcall();
            }
        });
        lvmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhoneNumber();
            }
        });
        imgglobal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a borderless language picker from its own layout; the transparent window
                // background lets the rounded drawable set on the content show at its corners.
                final Dialog dialog = new Dialog(Home.this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View use = inflater.inflate(R.layout.dailoglanguage, null, false);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                use.setBackground(getResources().getDrawable(R.drawable.roundalertlanguage));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(use);
                RelativeLayout rlenglish = (RelativeLayout) dialog.findViewById(R.id.rlenglish);
                RelativeLayout rlhindi = (RelativeLayout) dialog.findViewById(R.id.rlhindi);


                rlenglish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both choices call setNewLocale with restartProcess false, so only this
                        // activity is recreated and the process keeps running.
                        setNewLocale("en", false);

                    }
                });
                rlhindi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setNewLocale("hi", false);

                    }
                });

                dialog.show();
            }
        });
        tvwith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the withdraw screen directly; whether the withdraw row is visible is
                // decided by the dashboard reply.
                Intent intent = new Intent(Home.this, Withdrawfund.class);
                startActivity(intent);
            }
        });

        Log.e("countdown", "  home   " + countdown + "    " + userid);



        SharedPreferences prefsmoveupi = getSharedPreferences("MyPrf",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = prefsmoveupi.edit();

        // The stored "pinenter" flag is cleared each time Home is created, as logout and a blocked
        // account also do.
        editor.remove("pinenter");
        editor.commit();

        tvstarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static betting status: "0" shows the notice, and any other value,
                // including the start value "", opens StarlineGame.
                if(rvstatus.equals("0"))
                {
                    Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }else {

                    Intent intent = new Intent(Home.this, StarlineGame.class);
                    startActivity(intent);
                }
            }
        });
        tvjackpot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jackpot has no target screen here; each tap only shows the notice.
                Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
        });
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gravity.LEFT opens the drawer attached to the left edge;
                // onNavigationItemSelected closes it using GravityCompat.START.
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });


        // setBackground exists only from JELLY_BEAN on, so older versions use
        // setBackgroundDrawable with the same white drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            drawerLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.white));
        } else {
            drawerLayout.setBackground(ContextCompat.getDrawable(this, R.color.white));
        }
        // Must exist before apigetsliderimages below, which clears it and adds to it from its
        // callback.
        imagelist = new ArrayList<String>();
        player_id = prefs.getString("player_id", null);
        Log.e("player_id", "player_id" + player_id);


        // With no stored player_id, the id is taken from the current OneSignal subscription state.
        // If OneSignal has no id yet, this puts null, which removes the key instead of storing it,
        // so the next launch asks again.
        if (prefs.getString("player_id", null) == null) {
            OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
            player_id = status.getSubscriptionStatus().getUserId();

            SharedPreferences prefserror = getSharedPreferences("MyPrf", MODE_PRIVATE);
            SharedPreferences.Editor editorerror = prefserror.edit();
            editorerror.putString("player_id", player_id);

            editorerror.commit();

        }

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh repeats the dashboard request with the current userid and
                // player_id; the slider images are not loaded again.
                swipeToRefresh.setRefreshing(true);


                JsonObject object = new JsonObject();
                object.addProperty("app_key", "YOUR_APP_KEY");
                object.addProperty("user_id", userid);
                object.addProperty("player_id", player_id);

                apigetdashboarddata(object);
                // On refresh the swipe spinner shows progress, so the dialog is dismissed right
                // after the request is queued; the callback stops the spinner.
                pDialog.dismiss();

            }
        });
        // Both requests are queued before the dialog is shown. Retrofit delivers callbacks on the
        // Android main thread, so no callback can dismiss the dialog before this method has shown
        // it.
        apigetsliderimages(this);
        JsonObject object = new JsonObject();
        object.addProperty("app_key", "YOUR_APP_KEY");
        object.addProperty("user_id", userid);
        object.addProperty("player_id", player_id);
        apigetdashboarddata(object);
        pDialog.show();

        navView1.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 101 is handled; other codes fall through and nothing happens.
        switch (requestCode) {
            // CALL_PHONE request made by callPhoneNumber()
            case 101: {

                // On a grant, callPhoneNumber runs again, finds the permission held and places the
                // call; a denial or an empty result does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhoneNumber();
                }
                return;
            }


        }
    }

    @Override
    public void onResume() {
        // Shows the shared balance, which the wallet, fund and bid screens update, before the view
        // resumes, so the figure is current on return without a new request.
        tvwallet.setText(BlankFragment2.wallet_amt);
        super.onResume();
    }
    public void whatappcall()
    {
        // The same number is used here and in callPhoneNumber: the stored one until the dashboard
        // sends mobile_no. If neither is there yet, the link carries the text "null".
        String url = "https://api.whatsapp.com/send?phone=" + whatappnumber;
        try {
            PackageManager pm = getPackageManager();
            // getPackageInfo throws NameNotFoundException when WhatsApp is not installed, which
            // skips the intent and shows the toast instead.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void callPhoneNumber() {

        try {
            // API 23 and above need the CALL_PHONE permission granted at runtime, so it is
            // requested first; older versions were granted it at install and call straight away.
            if (Build.VERSION.SDK_INT > 22) {
                if (ActivityCompat.checkSelfPermission(Home.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The call is not placed in this pass; onRequestPermissionsResult retries with
                    // code 101 after the user answers.
                    ActivityCompat.requestPermissions(Home.this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                } else {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // ACTION_CALL places the call without opening the dialer. The number is
                    // whatappnumber, the same one the WhatsApp link uses.
                    callIntent.setData(Uri.parse("tel:" + whatappnumber));
                    startActivity(callIntent);
                }
            } else {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + whatappnumber));
                startActivity(callIntent);
            }

        } catch (Exception e) {
            // Any exception here, including one from startActivity, is only logged, so a failed
            // call gives no message on screen.
            e.printStackTrace();
        }
    }

    private boolean setNewLocale(String lang, boolean restartProcess) {
        // The chosen language is handed to App.localeManager, then this activity is finished and
        // started again with its own intent so its views are built in the new locale.
        App.localeManager.setNewLocale(this, lang);
        finish();
        startActivity(getIntent());
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        // Only a true argument ends the whole process; both callers pass false.
        if (restartProcess) {
            System.exit(0);
        }
        return true;
    }

    /**
     * Builds the slider from imagelist after images arrive. The later setInterval call wins, so
     * slides change every 3000 ms, start at the first image and stop at the last instead of
     * looping.
     */
    private void setupViews() {
        Slider.init(new PicassoImageLoadingService(this));
        slider = findViewById(R.id.banner_slider);
        slider.setInterval(1000);
        slider.setAdapter(new MainSliderAdapter(this, imagelist));

        slider.setSelectedSlide(0);
        slider.setInterval(3000);
        slider.setLoopSlides(false);
    }

    private void apigetsliderimages(final Home view) {

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("app_key", "YOUR_APP_KEY");
        // The list is cleared before the request, so a failed or empty reply leaves the slider
        // with no new images and setupViews is not called.
        imagelist.clear();
        mservice.apigetsliderimages(paramObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned back into text and parsed with org.json, so a
                        // missing key throws JSONException rather than returning null.
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("coupon", "onResponse: " + object);
                        String status_string = object.getString("status");
                        // The array is read before the status check, so a reply without
                        // "sliderdata" throws and is only logged, even when status is "false".
                        JSONArray result = object.getJSONArray("sliderdata");
                        if (status_string.equals("true")) {

                            // An empty array skips setupViews; for example, one entry adds one URL
                            // and builds a slider with a single slide.
                            if (result.length() != 0) {
                                for (int i = 0; i <result.length(); i++) {
                                    JSONObject resultobject = result.getJSONObject(i);
                                    imagelist.add(resultobject.getString("slider_image"));

                                }
                                setupViews();
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    // A non-success reply shows one of two messages: code 500 gives
                    // internalserver, and any other code, such as 401 or 404, gives error404.
                    if (response.code() != 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures land here; the dialog is dismissed so a failed
                // image request does not leave it hanging.
                Snackbar snackbar = Snackbar.make(drawerLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();

            }
        });

    }

    /**
     * The game list is emptied immediately, and the list shows that, so it stays empty if this
     * request fails. A fresh adapter is only set on a successful "true" response.
     */
    private void apigetdashboarddata(JsonObject paramObject) {
        // The request body holds app_key, user_id and player_id as built by the caller.
        Log.e("12345", "apicartupdate: " + paramObject);

        // The old rows are cleared and the adapter is told at once, so the list is blank while the
        // request runs and stays blank if it fails.
        homeModel.clear();
        if (homeAdapter != null) homeAdapter.notifyDataSetChanged();
        // This only changes the field read by later refresh requests; the paramObject passed in
        // already holds the earlier player_id.
        if (prefs.getString("player_id", null) == null) {
            player_id = "";
        }
        mservice.apigetdashboarddata(paramObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                if (response.isSuccessful()) {
                    try {
                        // The same Gson to org.json round trip as for the slider; each getString
                        // below throws if its key is missing, which jumps to the catch.
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("coupon", "onResponse: " + object);
                        String status_string = object.getString("status");


                        if (status_string.equals("true")) {

                            // These string fields are set one by one, so a JSONException partway
                            // through keeps the values already read and skips the rest.
                            app_link = object.getString("app_link");
                            share_msg = object.getString("share_msg");
                            withdraw_status = object.getString("withdraw_status");
                            user_current_version = object.getString("user_current_version");
                            user_minimum_version = object.getString("user_minimum_version");
                            pop_status = object.getString("pop_status");
                            messagebtn = object.getString("message");
                            link = object.getString("link");
                            link_btn_text = object.getString("link_btn_text");
                            action_type = object.getString("action_type");
                            action_btn_text = object.getString("action_btn_text");
                            app_date = object.getString("app_date");
                            wallet_amt = object.getString("wallet_amt");
                            // Updates both balance views. The value is also kept in the shared
                            // BlankFragment2.wallet_amt, which the other screens show and update.
                            BlankFragment2.wallet_amt = wallet_amt;
                            tvwalletbal.setText(wallet_amt+" Points");
                            // betting_status goes into the static rvstatus, which the starline
                            // link reads and the new HomeAdapter receives.
                            rvstatus = object.getString("betting_status");
                            account_block_status = object.getString("account_block_status");
                            // The server's mobile_no replaces the stored contact number for both
                            // the call and WhatsApp actions, and is saved below so the next launch
                            // starts with it.
                            whatappnumber = object.getString("mobile_no");
                            // A stored "0" becomes "1" on the first successful load; if the key is
                            // absent the value is null, "0".equals(null) is false and nothing is
                            // written.
                            countdown = prefs.getString("countdown", null);

                            if ("0".equals(countdown)) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("countdown", "1");
                                editor.apply();
                                editor.commit();
                            }
                            // The betting branch below keeps this visibility, and betting off
                            // hides the withdraw row whatever withdraw_status is.
                            if(withdraw_status.equals("1"))
                            {
                                rlwithdraw.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                rlwithdraw.setVisibility(View.GONE);
                            }
                            tvwallet.setText(wallet_amt);
                            // The swipe spinner is stopped here on success; the status "false",
                            // JSON error, HTTP error and failure paths each stop it too.
                            swipeToRefresh.setRefreshing(false);
                            // With betting off, wallet, add-money, withdraw, games, lvbtn and the
                            // nav section are hidden; betting on shows them again.
                            if (rvstatus.equals("0")) {

                                lvhideshow.setVisibility(View.GONE);
                                lvbtn.setVisibility(View.GONE);
                                rlwallet.setVisibility(View.GONE);
                                rlwithdraw.setVisibility(View.GONE);
                                rladdmoney.setVisibility(View.GONE);
                                lvgame.setVisibility(View.GONE);

                            } else {
                                lvgame.setVisibility(View.VISIBLE);
                                lvbtn.setVisibility(View.VISIBLE);
                                rladdmoney.setVisibility(View.VISIBLE);
                                lvhideshow.setVisibility(View.VISIBLE);
                                rlwallet.setVisibility(View.VISIBLE);
                                rlwithdraw.setVisibility(withdraw_status.equals("1") ? View.VISIBLE : View.GONE);
                            }
                            // Saved so the next Home launch shows this number before its own
                            // request returns.
                            SharedPreferences.Editor profile = prefs.edit();
                            profile.putString("withdraw_status", withdraw_status);
                            profile.putString("whatappnumber", whatappnumber);
                            profile.commit();
                            tvwhatappnumber.setText(whatappnumber);
                            // A block status of "0" clears the same login keys as logout and opens
                            // LoginActivity. The method does not return here, so the game list
                            // below is still built in this activity.
                            if (account_block_status.equals("0")) {
                                SharedPreferences prefsmember = getSharedPreferences("MyPrf", MODE_PRIVATE);
                                SharedPreferences.Editor error = prefsmember.edit();
                                error.remove("userid");
                                error.remove("profile_pic");
                                error.remove("pinenter");
                                error.commit();
                                Intent intent = new Intent(Home.this, LoginActivity.class);
                                Home.this.startActivity(intent);

                            }
                            // Each game row needs all ten keys; one missing key throws, and the
                            // list stays empty because it was cleared before the request.
                            JSONArray result = object.getJSONArray("result");
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject resultobject = result.getJSONObject(i);
                                homeModel.add(new HomeModel(resultobject.getString("game_id"), resultobject.getString("game_name"), resultobject.getString("game_name_hindi"), resultobject.getString("open_time"),
                                        resultobject.getString("close_time"), resultobject.getString("msg"), resultobject.getString("msg_status"),
                                        resultobject.getString("open_result"), resultobject.getString("close_result"), resultobject.getString("web_chart_url")));


                            }

                            // A new adapter is built on each successful load, with the current
                            // betting status and the progress dialog passed in.
                            homeAdapter = new HomeAdapter(Home.this, homeModel, rvstatus,pDialog);
                            rvfundhistory.setAdapter(homeAdapter);
                            pDialog.dismiss();


                        } else {
                            // A "false" status changes nothing on screen apart from hiding the
                            // spinner and dialog; the list stays empty.
                            swipeToRefresh.setRefreshing(false);
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();

                        e.printStackTrace();
                    }


                } else {
                    swipeToRefresh.setRefreshing(false);
                    // Same split as the slider request: code 500 shows internalserver, and any
                    // other failing code shows error404.
                    if (response.code() != 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();

                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Runs on network or conversion failure: it stops the spinner, shows serverError
                // and hides the dialog so the screen stays usable.
                swipeToRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(drawerLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();


            }
        });

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Always closes the drawer, and returning false leaves the picked menu item unmarked.
        drawerLayout.closeDrawer(GravityCompat.START);
        return false;
    }


    @Override
    public void onBackPressed() {
        // A second press while exit is true closes every activity in this task.
        if (exit) {
            finishAffinity();
        } else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            exit = true;
            // The first press arms exit, and this delayed task clears it after 3 * 1000 = 3000 ms,
            // so presses three or more seconds apart only repeat the toast.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);

        }
    }
}
