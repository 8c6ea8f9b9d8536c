/*
 * A started service that shows a long toast with the resource locale's language and the hex
 * identity of its Resources, then stops itself at once. It does not support binding.
 */
package com.e.GTMatka.Utility;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

public class TestService extends Service {
    private final String TAG = "TestService";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context passes through App.localeManager.setLocale first, so getResources()
        // reads from the returned context.
        super.attachBaseContext(App.localeManager.setLocale(newBase));
        Log.d(TAG, "attachBaseContext");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        Toast.makeText(this, LocaleManager.getLocale(getResources()).getLanguage()+" "+Utility.hexString(getResources()), Toast.LENGTH_LONG).show();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
