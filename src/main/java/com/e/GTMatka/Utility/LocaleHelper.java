/*
 * Keeps the chosen language code in the "MyPrf" shared preferences and hands back contexts whose
 * resources use it. onAttach reads the stored code, falling back to the given default, and applies
 * it through setLocale. setLocale saves the code again, sets the JVM default locale and sets the
 * matching layout direction.
 */
package com.e.GTMatka.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Stores the chosen language and wraps a context so that its resources use it.
 */
public class LocaleHelper {
    private static final String PREFS = "MyPrf";
    private static final String LANGUAGE = "language";

    public static Context onAttach(Context context, String defaultLanguage) {
        return setLocale(context, getPersistedLanguage(context, defaultLanguage));
    }

    public static String getLanguage(Context context) {
        return getPersistedLanguage(context, Locale.getDefault().getLanguage());
    }

    public static Context setLocale(Context context, String language) {
        // Saving first means getLanguage returns this code from now on, even if the wrapped
        // context is never used.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // Callers must use the returned context, because the one passed in keeps its old
        // configuration.
        return context.createConfigurationContext(configuration);
    }

    private static String getPersistedLanguage(Context context, String defaultLanguage) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return preferences.getString(LANGUAGE, defaultLanguage);
    }
}
