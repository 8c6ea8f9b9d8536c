/*
 * Wallet screen: shows the saved user name and mobile number and the current points balance. It
 * also has tiles that open the add-money, withdraw, transfer, deposit-history, bank-account and
 * statement screens. onCreateView only binds views and click listeners, while onResume calls
 * apiuserwalletbalance, so the balance is fetched again each time the fragment resumes. The
 * wallet_amt value from the reply is stored in the static wallet_amt field and shown in satta_bal.
 * Unsuccessful replies and failures show a red Snackbar on the layout view.
 */
package com.e.GTMatka.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.e.GTMatka.AddMoney;
import com.e.GTMatka.BankAccount;
import com.e.GTMatka.DepositHistory;
import com.e.GTMatka.R;
import com.e.GTMatka.Statement;
import com.e.GTMatka.TransferPoints;
import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.Withdrawfund;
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

public class BlankFragment2 extends Fragment {
    IGoogleApi mservice;
    ProgressDialog pDialog;
    String userid;
    TextView satta_bal, add_bal;
    LinearLayout bank_transfer, lvaddmoney, lvstatement;
    TextView tvnumbar, tvname;
    FrameLayout layout;
    /**
     * Because it is static, the last balance read by any instance stays reachable through the
     * class without a fragment instance. It is null until the first successful reply.
     */
    public static String wallet_amt;
    /**
     * The host activity, taken in onCreateView and used for colour lookups in the network
     * callbacks.
     */
    Context context;
    SharedPreferences prefs;
    TextView ac_history;
    RelativeLayout rltransfermoney, rldeposithistory;
    /**
     * One object is reused for every balance request. addProperty replaces the same two keys each
     * time, so the body does not grow across resumes.
     */
    JsonObject internalObject = new JsonObject();

    public BlankFragment2() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank2, container, false);
        layout = view.findViewById(R.id.layout);
        satta_bal = view.findViewById(R.id.gen_bal);
        add_bal = view.findViewById(R.id.add_bal);
        lvaddmoney = view.findViewById(R.id.lvaddmoney);
        bank_transfer = view.findViewById(R.id.bank_transfer);
        rltransfermoney = view.findViewById(R.id.rltransfermoney);
        rldeposithistory = view.findViewById(R.id.rldeposithistory);
        ac_history = view.findViewById(R.id.ac_history);
        lvstatement = view.findViewById(R.id.lvstatement);
        tvname = view.findViewById(R.id.tvname);
        tvnumbar = view.findViewById(R.id.tvnumbar);
        context = getActivity();
        pDialog = Utility.progressDialog(getActivity());
        pDialog.dismiss();
        prefs = getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        prefs = getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        // Each value is null if it was never saved. A TextView given null shows no text.
        userid = prefs.getString("userid", null);
        String name = prefs.getString("user_name", null);
        String mobile = prefs.getString("mobile", null);
        tvnumbar.setText(mobile);
        tvname.setText(name);
        mservice = CommonUrl.getGoogleApi();

        // Each tile only starts its own activity, and none passes extras.
        lvaddmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AddMoney.class);
                startActivity(i);
            }
        });
        bank_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), Withdrawfund.class);
                startActivity(i);
            }
        });

        rltransfermoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), TransferPoints.class);
                startActivity(i);
            }
        });

        rldeposithistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), DepositHistory.class);
                startActivity(i);
            }
        });
        ac_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), BankAccount.class);
                startActivity(i);
            }
        });
        lvstatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), Statement.class);
                startActivity(i);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // This runs before super.onResume, on the first display and on every return to this
        // screen, so the balance is requested again each time.
        apiuserwalletbalance();
        super.onResume();
    }

    private void apiuserwalletbalance() {
        // Logs the user_id left by the previous request, because this runs before the key is set.
        // On the first call the key is absent and JsonObject.get returns null.
        Log.e("12345", "apicartupdate: " + internalObject.get("user_id"));
        pDialog.dismiss();
        internalObject.addProperty("app_key", "YOUR_APP_KEY");
        internalObject.addProperty("user_id", userid);
        mservice.apiuserwalletbalance(internalObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JSONObject jsonObject2 = null;
                    try {
                        // An empty body becomes the text "null" here, fails to parse and lands in
                        // the catch.
                        jsonObject2 = new JSONObject(new Gson().toJson(response.body()));
                        // Only a true status updates the balance, e.g. wallet_amt "120" is shown
                        // as "120 Points". Any other status leaves the previous text in place.
                        if (jsonObject2.getString("status").equals("true")) {
                            pDialog.dismiss();
                            wallet_amt = jsonObject2.getString("wallet_amt");
                            satta_bal.setText(wallet_amt + " Points");
                        } else {
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }

                } else {
                    // A 500 gives the internal-server message. Any other failing code, e.g. 403,
                    // gives the error404 text.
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

                // A network failure keeps the last balance on screen and only reports the error.
                pDialog.dismiss();
                Snackbar snackbar = Snackbar.make(layout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
        });
    }


}
