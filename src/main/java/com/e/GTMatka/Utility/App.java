package com.e.GTMatka.Utility;

import com.e.GTMatka.TestApplication;
import com.onesignal.OneSignal;

/**
 * The registered Application: TestApplication's locale attach, plus the shared LocaleManager and
 * the OneSignal set-up that MainActivity and Home read their subscription state from.
 */
public class App extends TestApplication {

    /**
     * Static and created at class load, so BaseActivity.attachBaseContext can use it before any
     * activity exists.
     */
    public static LocaleManager localeManager = new LocaleManager();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so TestApplication's own set-up comes first.
        OneSignal.startInit(this).init();
    }
}
