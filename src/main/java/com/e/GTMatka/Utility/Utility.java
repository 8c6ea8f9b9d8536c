/*
 * Static helpers for a network reachability check, a non-cancelable custom progress dialog, email
 * format checking, decimal formatting and a debug identity string.
 */
package com.e.GTMatka.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.e.GTMatka.R;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class Utility {
    private static Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}");


    public static boolean isInternetConnected(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // && binds tighter than ||, so the result is true when mobile or Wi-Fi is connected or
        // connecting; a missing network type yields null and counts as down.
        return mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED ||
                mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED;
    }

    public static ProgressDialog progressDialog(Context context) {
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        try {
            // The dialog is shown first and then restyled. If any step throws, the exception is
            // swallowed and the dialog is still returned, possibly already on screen.
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            mProgressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setContentView(R.layout.custome_progress_dialog);
        } catch (Exception e) {
        }

        return mProgressDialog;
    }

    public static boolean isValidEmail(String email) {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    public static String forTwoDecimal(String value) {
        // Non-numeric input throws NumberFormatException. The pattern pads to at least two integer
        // digits: "5" gives "05.00" and "3.456" gives "03.46".
        Double number = Double.parseDouble(value);
        DecimalFormat df = new DecimalFormat("00.00");
        return "" + df.format(number).toString();
    }

    public static String forOneDecimal(String value) {
        Double number = Double.parseDouble(value);
        // "7" gives "7.0" and "12.34" gives "12.3"; the decimal separator follows the default
        // locale.
        DecimalFormat df = new DecimalFormat("0.0");
        return "" + df.format(number).toString();
    }

    /**
     * Debug text for TestService: the identity of the Resources in use, in hex.
     */
    public static String hexString(Resources resources) {
        return Integer.toHexString(System.identityHashCode(resources));
    }


}
