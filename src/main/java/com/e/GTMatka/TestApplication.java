/*
 * Keeps a static handle to the running application and reads the saved language at startup for
 * logging. It also wraps the base context through LocaleHelper with "en" as the default.
 */
package com.e.GTMatka;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.e.GTMatka.Utility.LocaleHelper;

public class TestApplication extends Application {
    String lang = "";

    private static TestApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;
        lang = LocaleHelper.getLanguage(getApplicationContext());
        Log.e("language", "" + lang);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized TestApplication getInstance() {
        return mInstance;
    }

    /**
     * Stores the listener in a static field of BroadcastListener, so a later call replaces the
     * earlier listener.
     */
    public void setConnectivityListener(BroadcastListener.ConnectivityReceiverListener connectivityReceiverListener) {
        BroadcastListener.connectivityReceiverListener = connectivityReceiverListener;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base, "en"));
    }

}
