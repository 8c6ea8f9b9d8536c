/*
 * Collects bids for one game and bid type, checks each one against the digit rules of its type,
 * and keeps a running total of points. The whole list goes out in one request only after the user
 * confirms it in a review dialog. The type name derived from the id extra decides the rest: which
 * fields and session buttons show, the hints, the validation and the pana value sent. The list
 * object is shared with the row adapters, so they always show the current bids. Subclasses change
 * behaviour only by overriding the protected hooks.
 */
package com.e.GTMatka;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.Adapter.BitForm1Adapter;
import com.e.GTMatka.Adapter.BitFormAdapter;
import com.e.GTMatka.Fragment.BlankFragment2;
import com.e.GTMatka.Model.BitformModel;
import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bid form of a main market, opened by Dashboard with the extras id (bid type "1".."7"), title,
 * gameid and game_status. Bids are added to a list, reviewed in a dialog and sent together.
 * DashboradFormStarline and DashboradFormGali reuse this screen and override only the type
 * names, the session, the digit rules and the endpoint.
 */
public class DashboradForm extends BaseActivity implements BitFormAdapter.OnPriceChaged {
    ImageView imgback;
    TextView tvtitle, tvgametitle, tvtotal;
    RelativeLayout mainrelay;
    LinearLayout llsession;
    RadioGroup rgsession;
    RadioButton rbopen, rbclose;
    EditText edtdigits, edtclosedigits, edtpoints;
    AppCompatButton btnadd, btnsubmit;
    RecyclerView rvbids;
    BitFormAdapter bitFormAdapter;
    ArrayList<BitformModel> bidlist = new ArrayList<>();
    /**
     * typename is set once in onCreate and must be set before hasSession, isSangam, setHints or
     * checkDigits run, since all of them read it.
     */
    String id, title, gameid, game_status, userid, typename, typescreen;
    /**
     * total is the sum of the points of every bid in bidlist. bitcount only grows, numbering bids
     * 1, 2, 3 for the life of the screen, even across submissions.
     */
    int total = 0, bitcount = 0;
    SharedPreferences prefs;
    ProgressDialog pDialog;
    IGoogleApi mservice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashborad_form);
        imgback = findViewById(R.id.imgback);
        tvtitle = findViewById(R.id.tvtitle);
        tvgametitle = findViewById(R.id.tvgametitle);
        tvtotal = findViewById(R.id.tvtotal);
        mainrelay = findViewById(R.id.mainrelay);
        llsession = findViewById(R.id.llsession);
        rgsession = findViewById(R.id.rgsession);
        rbopen = findViewById(R.id.rbopen);
        rbclose = findViewById(R.id.rbclose);
        edtdigits = findViewById(R.id.edtdigits);
        edtclosedigits = findViewById(R.id.edtclosedigits);
        edtpoints = findViewById(R.id.edtpoints);
        btnadd = findViewById(R.id.btnadd);
        btnsubmit = findViewById(R.id.btnsubmit);
        rvbids = findViewById(R.id.rvbids);

        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        mservice = CommonUrl.getGoogleApi();
        prefs = getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        // May be null if no user is stored; it is sent as user_id unchanged.
        userid = prefs.getString("userid", null);

        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        gameid = getIntent().getStringExtra("gameid");
        game_status = getIntent().getStringExtra("game_status");
        // Must come before any call that reads typename. In this class id "4" gives "Double Pana",
        // and a null or unknown id gives "Single Digit".
        typename = typeName(id);
        tvtitle.setText(typename);
        tvgametitle.setText(title);

        // "1": digits, points and session; "1s": no session; anything else: open and close digits.
        typescreen = isSangam() ? "2" : hasSession() ? "1" : "1s";
        edtclosedigits.setVisibility(isSangam() ? View.VISIBLE : View.GONE);
        if (hasSession()) {
            // The open session can only be chosen while it is running.
            if ("1".equals(game_status)) {
                rbopen.setChecked(true);
            } else {
                rbopen.setVisibility(View.GONE);
                rbclose.setChecked(true);
            }
        } else {
            // Types without a session hide the whole Open/Close row; session() then returns an
            // empty string.
            llsession.setVisibility(View.GONE);
        }
        // Runs once for the initial checked state and again on every session change, because half
        // sangam swaps which field takes the digit and which takes the pana.
        setHints();
        rgsession.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setHints();
            }
        });

        // The adapter holds the same bidlist instance, so addbid and the submit reset only need to
        // notify it.
        bitFormAdapter = new BitFormAdapter(this, bidlist, typescreen);
        rvbids.setLayoutManager(new LinearLayoutManager(this));
        rvbids.setAdapter(bitFormAdapter);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addbid();
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bidlist.isEmpty()) {
                    showSnackbar("Add at least one bid before submitting", R.color.red_dark);
                } else {
                    reviewdialog();
                }
            }
        });
    }

    /** The name sent as pana and shown in bid history, from the tile code. */
    protected String typeName(String id) {
        // A null id is mapped to an empty string because a switch on a null String throws; it then
        // falls through to Single Digit.
        switch (id == null ? "" : id) {
            case "2": return "Jodi Digit";
            case "3": return "Single Pana";
            case "4": return "Double Pana";
            case "5": return "Triple Pana";
            case "6": return "Half Sangam";
            case "7": return "Full Sangam";
            default: return "Single Digit";
        }
    }

    /** Main markets have an Open/Close session for single digit, the panas and half sangam. */
    protected boolean hasSession() {
        // Jodi Digit and Full Sangam are the main-market types that have no session.
        return typename.equals("Single Digit") || typename.endsWith(" Pana") || typename.equals("Half Sangam");
    }

    protected boolean isSangam() {
        // True for Half Sangam and Full Sangam, the only base type names that use the second
        // digits field.
        return typename.endsWith(" Sangam");
    }

    /** Half sangam is Open digit + Close pana, or with the Close session Open pana + Close digit. */
    boolean halfDigitFirst() {
        // Types without a session count as digit-first. With Open checked, the fields are Open
        // digit then Close pana; with Close checked, 123 and 5 mean Open pana 123 and Close digit
        // 5.
        return !hasSession() || rbopen.isChecked();
    }

    String session() {
        // Empty for types without a session. This is the value stored in each bid and sent as its
        // session.
        return hasSession() ? (rbopen.isChecked() ? "Open" : "Close") : "";
    }

    void setHints() {
        if (typename.equals("Half Sangam")) {
            edtdigits.setHint(halfDigitFirst() ? "Open Digit (1 digit)" : "Open Pana (3 digits)");
            edtclosedigits.setHint(halfDigitFirst() ? "Close Pana (3 digits)" : "Close Digit (1 digit)");
        } else if (typename.equals("Full Sangam")) {
            edtdigits.setHint("Open Pana (3 digits)");
            edtclosedigits.setHint("Close Pana (3 digits)");
        } else {
            // For the other types the hint names the type and its length, e.g. "Enter Jodi Digit
            // (2 digits)" or "Enter Double Pana (3 digits)".
            edtdigits.setHint("Enter " + typename + (typename.equals("Jodi Digit") ? " (2 digits)"
                    : typename.endsWith(" Pana") ? " (3 digits)" : " (1 digit)"));
        }
    }

    /** "Single Pana", "Double Pana" or "Triple Pana" for three digits, else null. */
    static String panaType(String d) {
        // Returns null for anything other than exactly three characters 0-9. Otherwise it checks
        // for equal digits: 777 is triple, 112, 121 and 211 are double, and 123 is single.
        if (!d.matches("\\d{3}")) return null;
        char a = d.charAt(0), b = d.charAt(1), c = d.charAt(2);
        if (a == b && b == c) return "Triple Pana";
        if (a == b || b == c || a == c) return "Double Pana";
        return "Single Pana";
    }

    /** Null when the digits fit the bid type, else the message to show. */
    protected String checkDigits(String digits, String closedigits) {
        // Each pana type accepts only its own shape, so 112 passes as Double Pana but fails as
        // Single Pana. The sangams accept any of the three pana shapes.
        switch (typename) {
            case "Single Digit":
                return digits.matches("\\d") ? null : "Single Digit must be exactly 1 digit (0-9)";
            case "Jodi Digit":
                return digits.matches("\\d\\d") ? null : "Jodi Digit must be exactly 2 digits (00-99)";
            case "Single Pana":
                return typename.equals(panaType(digits)) ? null : "Single Pana must be 3 digits, all different (e.g. 123)";
            case "Double Pana":
                return typename.equals(panaType(digits)) ? null : "Double Pana must be 3 digits with exactly two the same (e.g. 112)";
            case "Triple Pana":
                return typename.equals(panaType(digits)) ? null : "Triple Pana must be 3 same digits (e.g. 777)";
            case "Half Sangam":
                boolean digitfirst = halfDigitFirst();
                // Which field must hold the single digit depends on the session: digits when Open
                // is checked, closedigits when Close is.
                if (!(digitfirst ? digits : closedigits).matches("\\d")) {
                    return (digitfirst ? "Open" : "Close") + " Digit must be exactly 1 digit (0-9)";
                }
                if (panaType(digitfirst ? closedigits : digits) == null) {
                    return (digitfirst ? "Close" : "Open") + " Pana must be 3 digits (a single, double or triple pana)";
                }
                return null;
            case "Full Sangam":
                if (panaType(digits) == null) return "Open Pana must be 3 digits (a single, double or triple pana)";
                if (panaType(closedigits) == null) return "Close Pana must be 3 digits (a single, double or triple pana)";
                return null;
            default:
                // Reached only for a type name that this switch does not list.
                return "Unknown bid type";
        }
    }

    /** The endpoint the bids are sent to. */
    protected Call<JsonObject> submitCall(JsonObject object) {
        // Subclasses override this to send the same body to their own endpoint.
        return mservice.apisubmitbid(object);
    }

    void addbid() {
        String digits = edtdigits.getText().toString().trim();
        // Non-sangam bids store an empty close value, which is still sent as closedigits.
        String closedigits = isSangam() ? edtclosedigits.getText().toString().trim() : "";
        String points = edtpoints.getText().toString().trim();
        String error = checkDigits(digits, closedigits);
        // Points are checked only after the digits pass, so the user sees one message at a time. A
        // limit of nine digits keeps parseInt within int range; for example 5 fails the minimum,
        // and 0050 passes as 50.
        if (error == null && (!points.matches("\\d{1,9}") || Integer.parseInt(points) < 10)) {
            error = "Points must be a whole number, minimum 10";
        }
        if (error != null) {
            showSnackbar(error, R.color.red_dark);
            return;
        }
        // Strips leading zeros so the stored and sent points match the amount added to the total;
        // for example 0050 becomes 50.
        points = String.valueOf(Integer.parseInt(points));
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        // The bid takes today's device date in dd-MM-yyyy and the session checked at the moment it
        // is added, so bids in one list can carry different sessions.
        bidlist.add(new BitformModel(String.valueOf(++bitcount), date, session(), digits, closedigits, points));
        bitFormAdapter.notifyItemInserted(bidlist.size() - 1);
        total += Integer.parseInt(points);
        tvtotal.setText("Total Points: " + total);
        // Fields are cleared only after a valid bid, so a rejected entry stays on screen for
        // correction.
        edtdigits.getText().clear();
        edtclosedigits.getText().clear();
        edtpoints.getText().clear();
        edtdigits.requestFocus();
    }

    /** BitFormAdapter calls this before it removes the row. */
    @Override
    public void changeItemCount(int postion, String item_id, String points) {
        // Relies on points being the normalised integer string that addbid stored.
        total -= Integer.parseInt(points);
        tvtotal.setText("Total Points: " + total);
    }

    public void reviewdialog() {
        // Shows the list as it will be sent, with its count and total. Only the confirm button
        // sends it; cancel leaves the list as it is for more edits.
        Dialog dialog = new Dialog(DashboradForm.this);
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_bid_review, null, false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogLayout.setBackground(getResources().getDrawable(R.drawable.roundalert));
        // Must be requested before setContentView, as Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);

        TextView tvreviewtitle = dialog.findViewById(R.id.tvreviewtitle);
        TextView tvreviewtotal = dialog.findViewById(R.id.tvreviewtotal);
        RecyclerView rvreview = dialog.findViewById(R.id.rvreview);
        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        AppCompatButton btnconfirm = dialog.findViewById(R.id.btnconfirm);

        tvreviewtitle.setText(title + " - " + typename);
        tvreviewtotal.setText(bidlist.size() + " Bids, Total Points: " + total);
        rvreview.setLayoutManager(new LinearLayoutManager(this));
        // The review list uses BitForm1Adapter over the same bidlist, with the same screen type as
        // the form.
        rvreview.setAdapter(new BitForm1Adapter(this, bidlist, typescreen));

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                apisubmitbid();
            }
        });
        dialog.show();
        // Applied after show so that the dialog spans the screen width and wraps its content
        // height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void apisubmitbid() {
        // Each bid becomes one bid_data item; the date and bid number kept in the model are not
        // sent.
        JsonArray bid_data = new JsonArray();
        for (BitformModel bid : bidlist) {
            JsonObject item = new JsonObject();
            item.addProperty("digits", bid.getDigits());
            item.addProperty("closedigits", bid.getDigitsclose());
            item.addProperty("session", bid.getSession());
            item.addProperty("points", bid.getPoints());
            bid_data.add(item);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");
        jsonObject.addProperty("user_id", userid);
        jsonObject.addProperty("game_id", gameid);
        jsonObject.addProperty("pana", typename);
        jsonObject.add("bid_data", bid_data);

        pDialog.show();
        submitCall(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                pDialog.dismiss();
                // Only an HTTP success with status "true" clears the list and resets the total.
                // Any other status shows msg and keeps the bids so they can be sent again.
                if (response.isSuccessful()) {
                    try {
                        JSONObject rootobject = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("submitbid", "onResponse: " + rootobject);
                        if (rootobject.getString("status").equals("true")) {
                            showSnackbar(rootobject.getString("msg"), R.color.green);
                            bidlist.clear();
                            bitFormAdapter.notifyDataSetChanged();
                            total = 0;
                            tvtotal.setText("Total Points: 0");
                            if (rootobject.has("wallet_amt")) {
                                // Updates the wallet figure held in BlankFragment2's static field
                                // when the server returns one.
                                BlankFragment2.wallet_amt = rootobject.getString("wallet_amt");
                            }
                        } else {
                            showSnackbar(rootobject.getString("msg"), R.color.red_dark);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {
                    showSnackbar(getString(R.string.error404), R.color.red_dark);
                } else {
                    showSnackbar(getString(R.string.internalserver), R.color.red_dark);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The dialog is dismissed on every path, whether the call succeeds, returns an
                // error or fails.
                pDialog.dismiss();
                showSnackbar(getString(R.string.serverError), R.color.red_dark);
            }
        });
    }

    void showSnackbar(String text, int color) {
        // Anchored to the root layout; color is a colour resource id, resolved here.
        Snackbar snackbar = Snackbar.make(mainrelay, text, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(color));
        snackbar.show();
    }
}
