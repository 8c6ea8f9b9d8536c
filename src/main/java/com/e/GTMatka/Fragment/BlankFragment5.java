/*
 * Builds the account menu screen: it shows the stored user name and mobile number, and each row
 * opens another screen, a share sheet, an external link, a chat link or a logout prompt. User data
 * comes from the MyPrf preferences, read once at view creation. Some content comes from static
 * fields of BlankFragment (rvstatus, share_msg, app_link), and rvstatus and app_link must be
 * non-null before this view is built, since methods are called on them. Logout, reachable from two
 * controls with identical handlers, removes the session keys and starts LoginActivity. A
 * notification-setting request posts a status and stores it in preferences only after a "true"
 * reply.
 */
package com.e.GTMatka.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.e.GTMatka.Contactus;
import com.e.GTMatka.Gamerates;
import com.e.GTMatka.Howtoplay;
import com.e.GTMatka.LoginActivity;
import com.e.GTMatka.Notice;
import com.e.GTMatka.Profile;
import com.e.GTMatka.R;
import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlankFragment5 extends Fragment {

    /**
     * Menu rows found in the inflated layout; each gets its own click handler below.
     */
    RelativeLayout rlhowplay, rlnotice_card, rlgame_rate_card, rlenquiry_card, rlsee_profile, rlcontactus,rlgame_rate_cardstar;
    SharedPreferences prefs;
    ImageButton logout,settings,rate;
    IGoogleApi mservice;
    ProgressDialog pDialog;
    RelativeLayout rllogout;
    Context context;
    TextView tvusername,tvnumber;
    RelativeLayout mainrelay;
    /**
     * Profile values read once in onCreateView; each stays null when its key is missing and none
     * is refreshed while the view lives.
     */
    String userid,mobile,whatappnumber,notification_status,user_name;
    JsonObject internalObject = new JsonObject();
    LinearLayout contact_layout;
    ImageView notification,share;
    RelativeLayout rlnotication;

    public BlankFragment5() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_blank5, container, false);
        tvnumber = (TextView) v.findViewById(R.id.tvnumber);
        context = getActivity();
        // Created and dismissed right away so the dialog only appears while apinotificationsetting
        // is running.
        pDialog = Utility.progressDialog(getActivity());
        pDialog.dismiss();

        // API client used only by apinotificationsetting in this class.
        mservice = CommonUrl.getGoogleApi();

        prefs = getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        user_name = prefs.getString("user_name", null);
        mobile = prefs.getString("mobile", null);
        whatappnumber = prefs.getString("whatappnumber", null);
        notification_status = prefs.getString("notification_status", null);

        notification = v.findViewById(R.id.notification);
        share = v.findViewById(R.id.share);
        rlhowplay = (RelativeLayout) v.findViewById(R.id.rlhowplay);
        rlnotice_card = (RelativeLayout) v.findViewById(R.id.rlnotice_card);
        rlgame_rate_card = (RelativeLayout) v.findViewById(R.id.rlgame_rate_card);
        rlenquiry_card = (RelativeLayout) v.findViewById(R.id.rlenquiry_card);
        rlsee_profile = (RelativeLayout) v.findViewById(R.id.rlsee_profile);

        rlcontactus = (RelativeLayout) v.findViewById(R.id.rlcontactus);

        rllogout = (RelativeLayout) v.findViewById(R.id.rllogout);
        mainrelay = v.findViewById(R.id.mainrelay);
        tvusername = v.findViewById(R.id.tvusername);
        contact_layout = v.findViewById(R.id.contact_layout);
        rlnotication = v.findViewById(R.id.rlnotication);
        settings = v.findViewById(R.id.settings);
        rate = v.findViewById(R.id.rate);

        // An rvstatus of "0" hides the game rates and how-to-play rows, and any other value shows
        // both.
        if (BlankFragment.rvstatus.equals("0")) {
            rlgame_rate_card.setVisibility(View.GONE);
            rlhowplay.setVisibility(View.GONE);
        } else {
            rlgame_rate_card.setVisibility(View.VISIBLE);
            rlhowplay.setVisibility(View.VISIBLE);
        }


        // A null stored name leaves the field blank.
        tvusername.setText(user_name);
        rlgame_rate_cardstar = (RelativeLayout) v.findViewById(R.id.rlgame_rate_cardstar);
        rlgame_rate_cardstar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends BlankFragment.share_msg as plain text to whichever app the system resolves
                // for ACTION_SEND.
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, BlankFragment.share_msg);
                share.setType("text/plain");
                startActivity(share);
            }
        });

        rlsee_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile screen; the settings icon below starts the same activity.
                Intent intent = new Intent(getActivity(), Profile.class);
                startActivity(intent);
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),Profile.class);
                startActivity(intent);
            }
        });

        rlhowplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reachable when rvstatus is not "0", since the row is hidden otherwise.
                Intent intent = new Intent(getActivity(), Howtoplay.class);
                startActivity(intent);
            }
        });


        rlnotice_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Notice.class);
                startActivity(intent);
            }
        });
        // Also hidden when rvstatus is "0"; the screen extra set to "1" goes along with the
        // Gamerates intent.
        rlgame_rate_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Gamerates.class);
                intent.putExtra("screen", "1");
                startActivity(intent);
            }
        });
        rlenquiry_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        rlcontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the contact screen with no extras.
                Intent intent = new Intent(getActivity(), Contactus.class);
                startActivity(intent);
            }
        });

        rlnotication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens BlankFragment.app_link in whatever app handles the link, and does nothing
                // before the home tab has loaded one; a malformed value is passed to Uri.parse as is.
                if (BlankFragment.app_link.isEmpty()) return;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(BlankFragment.app_link));
                startActivity(browserIntent);

            }
        });

        // Opens a chat with the stored support number through whatappcall.
        contact_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatappcall();
            }
        });


        tvnumber.setText(mobile);
        logout = (ImageButton) v.findViewById(R.id.logout);
        // Logout row; its handler is the same as the logout icon's handler further down.
        rllogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.logoutdailog);
                builder.setCancelable(true);
                builder.setPositiveButton(
                        R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Removes only the session keys userid, profile_pic and pinenter;
                                // mobile, user_name, whatappnumber and notification_status stay in
                                // MyPrf, and commit writes before returning, so the removal is on
                                // disk before LoginActivity starts.
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit();
                                editor.remove("userid");
                                editor.remove("profile_pic");
                                editor.remove("pinenter");
                                editor.commit();
                                // No intent flags are set and the current activity is not finished
                                // here.
                                Intent notificationIntent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(notificationIntent);
                            }
                        });

                builder.setNegativeButton(R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling keeps the session as is.
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // getButton is called after show(), when the dialog's buttons exist, and both
                // button labels get the same color.
                Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.parseColor("#88000000"));
                Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.parseColor("#88000000"));
            }
        });


        // Same confirmation dialog and key removal as the logout row above.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.logoutdailog);
                builder.setCancelable(true);
                builder.setPositiveButton(
                        R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit();
                                editor.remove("userid");
                                editor.remove("profile_pic");
                                editor.remove("pinenter");
                                editor.commit();
                                Intent notificationIntent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(notificationIntent);
                            }
                        });

                builder.setNegativeButton(R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.parseColor("#88000000"));
                Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.parseColor("#88000000"));
            }
        });

        return v;
    }

    /**
     * Builds a chat link from whatappnumber and opens it only when getPackageInfo finds the
     * com.whatsapp package. When the package is absent it throws NameNotFoundException, and a
     * toast is shown instead.
     */
    public void whatappcall() {
        String url = "https://api.whatsapp.com/send?phone=" + whatappnumber;
        try {
            PackageManager pm = getActivity().getPackageManager();
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            // ACTION_VIEW lets the system choose the handler for the link; the check above only
            // confirms that the package is present.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Posts the new notification status for userid and saves it to MyPrf only when the server
     * answers "true". A failed or refused request leaves the stored value as it was. The
     * notification_status field read at creation is never updated, because the parameter shadows
     * it.
     */
    private void apinotificationsetting(String notification_status) {
        pDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");
        jsonObject.addProperty("user_id", userid);
        jsonObject.addProperty("notification_status", notification_status);
        mservice.apinotificationsetting(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // Same Gson-to-org.json round trip as the other screens; a null body or a
                        // missing status key ends in the JSONException catch.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("coupon", "onResponse: " + jsonObject);
                        if (jsonObject.getString("status").equals("true")) {
                            pDialog.dismiss();
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit();
                            // Stores the parameter value, which shadows the field of the same
                            // name.
                            editor.putString("notification_status", notification_status);
                            editor.commit();
                        } else {
                            pDialog.dismiss();
                        }
                    } catch (JSONException je) {
                        pDialog.dismiss();
                        je.printStackTrace();
                    }
                } else if (response.code() != 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failures show serverError and close the dialog; preferences are left
                // unchanged.
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });


    }


}
