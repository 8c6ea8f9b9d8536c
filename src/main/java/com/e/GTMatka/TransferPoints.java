/*
 * Lets the signed-in user send wallet points to another registered user, who is identified by a
 * 10-digit mobile number. Typing a full number starts a server lookup, which stores the result in
 * checkuser and user_name. The Next button checks the fields and that lookup result, then opens a
 * confirmation dialog. Confirming sends the transfer request; on success the fields are cleared
 * and the balance is fetched again. The new balance is written into the static
 * BlankFragment2.wallet_amt that onCreate displays. The sender's userid and mobile are read once
 * from the "MyPrf" preferences and used by the checks and requests.
 */
package com.e.GTMatka;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.e.GTMatka.Fragment.BlankFragment2;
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

public class TransferPoints extends BaseActivity {
    ImageView imgback;
    EditText edtphone1, edtpoints;
    AppCompatButton btnnext;
    String userid,mobile,user_name;
    /**
     * Lookup state for the number currently typed. 0 means no answer yet, and every edit resets it
     * to 0. 1 means the server confirmed the user and user_name is filled. 2 means the server
     * answered with a status other than "true". Only 1 lets Next open the confirmation dialog.
     */
    int checkuser=0;
    RelativeLayout mainrelay;
    SharedPreferences prefs;
    ProgressDialog pDialog;
    IGoogleApi mservice;
    TextView tvname,tvwallet;
    /**
     * Created once and reused by every balance refresh. addProperty replaces existing keys, so
     * each refresh sends the same two properties with current values.
     */
    JsonObject internalObject1 = new JsonObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_points);
        imgback = findViewById(R.id.imgback);
        tvname = findViewById(R.id.tvname);
        edtphone1 = findViewById(R.id.edtphone1);
        edtpoints = findViewById(R.id.edtpoints);
        btnnext = findViewById(R.id.btnnext);
        tvwallet = findViewById(R.id.tvwallet);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mainrelay =findViewById(R.id.mainrelay);
        // The dialog is dismissed straight away so the screen starts without it; the lookup and
        // balance calls show and dismiss it.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        mservice = CommonUrl.getGoogleApi();

        // Either value is null if it was never stored. userid goes into the transfer and balance
        // requests, and mobile is used to block transfers to the user's own number.
        prefs=getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        userid=prefs.getString("userid",null);
        mobile=prefs.getString("mobile",null);
        // Shows the balance cached in the shared static field until apiuserwalletbalance replaces
        // it.
        tvwallet.setText(BlankFragment2.wallet_amt);
        edtphone1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the earlier confirmation, so an old match cannot approve a new
                // number. For example, if "9876543210" was confirmed, deleting one digit sets this
                // to 0 and hides the name.
                checkuser=0;
                // Look up the recipient once a full 10-digit number has been entered
                if (editable.length()==10)
                {
                    // A new request goes out every time the length reaches 10, including after
                    // deleting and retyping a digit. Until the answer arrives checkuser stays 0,
                    // so pressing Next in that window shows "User Not Register".
                    apicheckuserfortransferamt(edtphone1.getText().toString().trim());
                }
                else
                {
                    tvname.setVisibility(View.GONE);
                }
            }
        });
        // Focuses the phone field and asks for the soft keyboard so typing can start at once.
        edtphone1.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtphone1, InputMethodManager.SHOW_IMPLICIT);

        btnnext.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // The checks run in order and the first one that fails shows a red snackbar and
                // stops. The self-transfer check compares the trimmed text with the stored mobile.
                if (edtphone1.getText().toString().isEmpty()) {
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.errorPhone, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else if (edtphone1.getText().toString().length() < 10) {
                    Snackbar snackbar = Snackbar.make(mainrelay, R.string.errorPhoneLength, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else if (edtphone1.getText().toString().trim().equals(mobile)) {
                    Snackbar snackbar = Snackbar.make(mainrelay, "You can't send point to your own account", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else if (edtpoints.getText().toString().isEmpty()) {
                    Snackbar snackbar = Snackbar.make(mainrelay, "Enter points", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
                else if (Integer.parseInt(edtpoints.getText().toString()) < 100) {
                    Snackbar snackbar = Snackbar.make(mainrelay, "Minimum Points must be greater then 100", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else if (checkuser==1) {
                    confirmdailog(edtphone1.getText().toString().trim(),edtpoints.getText().toString().trim());
                } else {
                    Snackbar snackbar = Snackbar.make(mainrelay, "User Not Register", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }
        });
    }
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of whichever view currently has focus.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * The mobile parameter hides the field of the same name, so the recipient's number, not the
     * user's own, is shown and sent. The recipient name comes from user_name as set by the most
     * recent successful lookup.
     */
    public void confirmdailog(final String mobile, final String amount){
        Dialog dialog = new Dialog(TransferPoints.this);
           LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialogconfirm, null, false);
        // A transparent window background lets the rounded roundalert drawable show instead of the
        // default rectangular frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogLayout.setBackground(getResources().getDrawable(R.drawable.roundalert));

        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);

        TextView tvname = dialog.findViewById(R.id.tvname);
        TextView tvcancel = dialog.findViewById(R.id.btncancel);
        AppCompatButton tvconfirm = dialog.findViewById(R.id.btnconfirm);
        TextView tvamount = dialog.findViewById(R.id.tvamount);
        TextView tvmobile = dialog.findViewById(R.id.tvmobile);
        EditText edtnote = dialog.findViewById(R.id.edtnote);

        tvname.setText("You are sending to "+user_name);
        tvmobile.setText(mobile);
        tvamount.setText(amount+" Points");

        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The note is trimmed and may be empty. The dialog closes right after the request
                // is queued, before any reply arrives.
                apiusertransferwalletbalance(mobile,amount,edtnote.getText().toString().trim());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Looks up the recipient by sending app_key and mobile_no. The Gson body is turned back into
     * text and parsed with org.json so that fields can be read by name.
     */
    private void apicheckuserfortransferamt(final String mobileno) {
        pDialog.show();
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("app_key", "YOUR_APP_KEY");
        paramObject.addProperty("mobile_no", mobileno);
        mservice.apicheckuserfortransferamt(paramObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        pDialog.dismiss();
                        // A status string of "true" means the number belongs to a registered user.
                        // Any other value is treated as not found.
                        if(jsonObject.getString("status").equals("true"))
                        {
                            user_name=jsonObject.getString("user_name");
                            tvname.setText(user_name);
                            checkuser=1;
                            tvname.setVisibility(View.VISIBLE);
                        }
                        else {
                            // Marks the lookup as failed and shows the server's msg in the place
                            // where the name would appear.
                            checkuser=2;
                            tvname.setVisibility(View.VISIBLE);
                            tvname.setText(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }
                else if (response.code() != 500) {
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

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the snackbar appears and the progress dialog closes.
                // checkuser keeps its value, which stays 0 after the reset on the last edit.
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Sends the transfer with the recipient number, the sender's userid, the amount as text and
     * the note. Only the confirmation dialog calls this, after the lookup and field checks have
     * passed.
     */
    private void apiusertransferwalletbalance(final String mobileno,final String amount,final String note) {
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("app_key", "YOUR_APP_KEY");
        paramObject.addProperty("mobile_no", mobileno);
        paramObject.addProperty("user_id", userid);
        paramObject.addProperty("amount", amount);
        paramObject.addProperty("transfer_note", note);
        Log.e("222", "insertregistration: " + mobileno + " " + amount);
        mservice.apiusertransferwalletbalance(paramObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("res", "onResponse: " + jsonObject);
                        // The server's msg is shown in green for success and in a plain snackbar
                        // otherwise.
                        if (jsonObject.getString("status").equals("true")) {
                            Snackbar snackbar = Snackbar.make(mainrelay, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.green));
                            snackbar.show();
                            // Clearing the phone field fires afterTextChanged, which resets
                            // checkuser to 0 and hides the name. A second transfer therefore needs
                            // a new lookup.
                            edtphone1.getText().clear();
                            edtpoints.getText().clear();
                            // Fetches the balance again so the screen shows the amount after the
                            // transfer.
                            apiuserwalletbalance();
                        } else {
                            Snackbar.make(mainrelay, jsonObject.getString("msg"), Snackbar.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else if (response.code() != 500) {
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
     * Reads the sender's current balance and stores it in the shared static
     * BlankFragment2.wallet_amt, which onCreate reads the next time this screen opens, and in
     * tvwallet. The progress dialog is dismissed first and is not shown during this call.
     */
    private void apiuserwalletbalance() {
        pDialog.dismiss();
        internalObject1.addProperty("app_key", "YOUR_APP_KEY");
        internalObject1.addProperty("user_id", userid);
        mservice.apiuserwalletbalance(internalObject1).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        // When the status is not "true", the shown balance and the static value
                        // are left as they were.
                        if (jsonObject.getString("status").equals("true")){
                            pDialog.dismiss();
                             BlankFragment2.wallet_amt=jsonObject.getString("wallet_amt");
                            tvwallet.setText(BlankFragment2.wallet_amt);
                        }
                        else {
                            pDialog.dismiss();
                        }

                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }

                }
                else if (response.code() != 500) {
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

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the old balance stays on screen and in the static field.
                pDialog.dismiss();
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
        });
    }
}
