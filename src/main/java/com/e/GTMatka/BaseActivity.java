package com.e.GTMatka;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.e.GTMatka.Utility.App;

/**
 * Applies the language chosen through App.localeManager to every screen that extends it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // The locale is applied while attaching the base context, so this screen's resources
        // already use the chosen language.
        super.attachBaseContext(App.localeManager.setLocale(base));
    }
}
