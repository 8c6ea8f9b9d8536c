/*
 * Takes a numeric PIN from a custom keypad and, when it matches the security_pin saved in "MyPrf",
 * carries out the action chosen by the "screen" extra. Screen "1" opens Home, "2" sends a
 * withdrawal request, and any other value sends a wallet transfer. The requests are built from the
 * point and paymentmethod extras, plus the note extra for transfers. A mismatch clears the code,
 * vibrates for 500 ms and shakes the code view. Screen "1" also sets a "pinenter" flag on create
 * that only a correct PIN removes.
 */
package com.e.GTMatka;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.e.GTMatka.views.PFCodeView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecurityPin extends BaseActivity {

    private PFCodeView mCodeView;
    private View mDeleteButton;
    private String mCode = "1234";
    /**
     * Selects which visibility rules configureRightButton applies; it starts as true.
     */
    private boolean mIsCreateMode = true;
    TextView tvnumber, button_left;
    SharedPreferences prefs;
    String userid;
    /**
     * Extras and stored values used to build the two requests. security_pin is the stored value
     * that every completed code is compared with.
     */
    String whatappnumber, paymentmethod, screen, point, security_pin, note;
    RelativeLayout rl1, mainrelay;
    /**
     * Shared by both request methods. addProperty on a key that is already present replaces its
     * value, so a second call sends the newest values.
     */
    JsonObject internalObject = new JsonObject();
    IGoogleApi mservice;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_pin);
        prefs = getSharedPreferences("MyPrf",
                MODE_PRIVATE);
        // Null if no PIN was saved, in which case no entered code can match.
        security_pin = prefs.getString("security_pin", null);
        userid = prefs.getString("userid", null);
        whatappnumber = prefs.getString("whatappnumber", null);
        mainrelay=findViewById(R.id.mainrelay);
        tvnumber = (TextView) findViewById(R.id.tvnumber);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        tvnumber.setText(whatappnumber);
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatappcall();
            }
        });
        tvnumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatappcall();
            }
        });

        paymentmethod = getIntent().getStringExtra("paymentmethod");
        point = getIntent().getStringExtra("point");
        screen = getIntent().getStringExtra("screen");
        note = getIntent().getStringExtra("note");
        // screen must be present. For "1", a synchronous commit records that PIN entry is pending,
        // and only a correct code removes that flag.
        if (screen.equals("1")) {
            SharedPreferences.Editor editor = getSharedPreferences("MyPrf", MODE_PRIVATE).edit();
            editor.putString("pinenter", "1");
            editor.commit();
        }
        // The key listeners are attached before mCodeView is looked up; they read mCodeView only
        // on click, by which time it has been assigned.
        initKeyViews();
        mCodeView = (PFCodeView) findViewById(R.id.code_view);
        mDeleteButton = findViewById(R.id.button_delete);
        button_left = (TextView) findViewById(R.id.button_left);
        mDeleteButton.setOnClickListener(mOnDeleteButtonClickListener);
        // A short press removes one digit and a long press clears the whole code.
        mDeleteButton.setOnLongClickListener(mOnDeleteButtonOnLongClickListener);
        mCodeView.setListener(mCodeListener);
        // The left button clears the whole code through cleanCode and leaves button visibility as
        // it was.
        button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanCode();
            }
        });
        mservice = CommonUrl.getGoogleApi();
        // The progress dialog is created and hidden straight away.
        pDialog = Utility.progressDialog(SecurityPin.this);
        pDialog.dismiss();
    }

    /**
     * All ten digit keys share one listener, which takes the digit from the key's own text.
     */
    private void initKeyViews() {
        findViewById(R.id.button_0).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_1).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_2).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_3).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_4).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_5).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_6).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_7).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_8).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_9).setOnClickListener(mOnKeyClickListener);
    }

    // KEYBOARD
    private final View.OnClickListener mOnKeyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only TextView keys whose text is exactly one character are accepted. input returns
            // the code's new length, which decides how the delete and left buttons are shown.
            if (view instanceof TextView) {
                String string = ((TextView) view).getText().toString();
                if (string.length() != 1) return;

                int length = mCodeView.input(string);
                configureRightButton(length);
            }
        }
    };
    private final View.OnClickListener mOnDeleteButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // delete returns the remaining length, so removing the last digit passes 0 on to the
            // button logic.
            int length = mCodeView.delete();
            configureRightButton(length);
        }
    };

    private final View.OnLongClickListener mOnDeleteButtonOnLongClickListener =
            new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mCodeView.clearCode();
                    configureRightButton(0);
                    // Returning true consumes the long press, so the short-click handler does not
                    // also delete a digit.
                    return true;
                }
            };



    /**
     * Callback from the code view; only completed codes are checked against the stored PIN.
     */
    private final PFCodeView.OnPFCodeListener mCodeListener = new PFCodeView.OnPFCodeListener() {
        @Override
        public void onCodeCompleted(String code) {


            Log.e("code", "    " + screen + "    " + paymentmethod+"          "+point);
            // Plain string equality with the saved PIN. On a match the "pinenter" flag is removed
            // before the screen-specific action runs.
            if (code.equals(security_pin)) {
                SharedPreferences.Editor editor = getSharedPreferences("MyPrf", MODE_PRIVATE).edit();
                editor.remove("pinenter");
                editor.commit();
                if (screen.equals("1")) {
                    Intent intent = new Intent(SecurityPin.this, Home.class);
                    startActivity(intent);
                } else {
                    // Any screen value other than "1" or "2" is handled as a transfer.
                    if (screen.equals("2")) {
                        apiuserwithdrawfundrequest();
                    } else {
                        apiusertransferwalletbalance();
                    }

                }



            } else {
                // Wrong code: the entry is cleared first, then vibration and the shake animation
                // signal the error.
                cleanCode();
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrate for 500 ms with the default amplitude
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(500);
                }

                Animation animation = AnimationUtils.loadAnimation(SecurityPin.this, R.anim.shake);
                mCodeView.startAnimation(animation);
            }
        }


        @Override
        public void onCodeNotCompleted(String code) {
            if (mIsCreateMode) {
            }
        }
    };

    /**
     * In create mode, the delete and left buttons both show once at least one digit is entered and
     * both hide at zero; for example, deleting from 1 digit to 0 hides them. Otherwise delete is
     * shown and enabled above zero and only disabled, not hidden, at zero.
     */
    private void configureRightButton(int length) {
        if (mIsCreateMode) {
            if (length > 0) {
                mDeleteButton.setVisibility(View.VISIBLE);
                button_left.setVisibility(View.VISIBLE);
            } else {
                mDeleteButton.setVisibility(View.GONE);
                button_left.setVisibility(View.GONE);
            }
        } else {
            if (length > 0) {
                mDeleteButton.setVisibility(View.VISIBLE);
                mDeleteButton.setEnabled(true);
            } else {
                mDeleteButton.setEnabled(false);
            }
        }
    }

    private void cleanCode() {
        // Resets both the mCode field and the code view; button visibility is not touched here.
        mCode = "";
        mCodeView.clearCode();
    }

    /**
     * Sends point as request_amount and paymentmethod as payment_method for the stored user. On
     * status "true" it toasts the server message, opens Withdrawfund and finishes this screen; any
     * other status shows the message in a snackbar.
     */
    private void apiuserwithdrawfundrequest() {
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("request_amount", point);
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("payment_method", paymentmethod);
        Log.e("222", "insertregistration: " + internalObject);
        mservice.apiuserwithdrawfundrequest(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is converted to an org.json object. A JSONException here is
                        // only logged, so the user sees no message.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("res", "onResponse: " + jsonObject);
                        if (jsonObject.getString("status").equals("true")) {

                            Toast.makeText(SecurityPin.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            Intent intent1 = new Intent(SecurityPin.this, Withdrawfund.class);
                            startActivity(intent1);
                            finish();
                            onBackPressed();

                        }
                        else{
                            Snackbar.make(mainrelay,jsonObject.getString("msg"),Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else if (response.code() != 500) {
                    pDialog.dismiss();
                    Snackbar.make(mainrelay, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Snackbar.LENGTH_SHORT).show();
                } else {
                    pDialog.dismiss();
                    Snackbar.make(mainrelay, "Internal server error", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException when WhatsApp is not installed; that skips the
     * intent and shows a toast instead. Otherwise the chat link is opened with ACTION_VIEW. The
     * number is appended as is, so a null number becomes the text "null".
     */
    public void whatappcall() {
        String url = "https://api.whatsapp.com/send?phone=" + whatappnumber;
        try {
            PackageManager pm = getPackageManager();
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    /**
     * Sends the paymentmethod extra as mobile_no, point as amount and note as transfer_note for
     * the stored user. On success it opens TransferPoints; the other branches behave as in the
     * withdrawal request.
     */
    private void apiusertransferwalletbalance() {
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("mobile_no", paymentmethod);
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("amount", point);
        internalObject.addProperty("transfer_note", note);
        Log.e("222", "insertregistration: " + internalObject);
        mservice.apiusertransferwalletbalance(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // Same conversion as in the withdrawal request; a JSONException is only
                        // logged.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("res", "onResponse: " + jsonObject);
                        if (jsonObject.getString("status").equals("true")) {

                            Toast.makeText(SecurityPin.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            Intent intent1 = new Intent(SecurityPin.this, TransferPoints.class);
                            startActivity(intent1);
                            finish();
                            onBackPressed();

                        }
                        else{
                            Snackbar.make(mainrelay,jsonObject.getString("msg"),Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else if (response.code() != 500) {
                    pDialog.dismiss();
                    Snackbar.make(mainrelay, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Snackbar.LENGTH_SHORT).show();
                } else {
                    pDialog.dismiss();
                    Snackbar.make(mainrelay, "Internal server error", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_SHORT).show();
            }
        });
    }


}
