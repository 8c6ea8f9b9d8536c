package com.e.GTMatka.Utility;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The language switch that Home and BlankFragment call; the language is kept by LocaleHelper.
 */
public class LocaleManager {

    /**
     * Falls back to English when no language has been stored.
     */
    public Context setLocale(Context context) {
        return LocaleHelper.onAttach(context, "en");
    }

    public Context setNewLocale(Context context, String language) {
        return LocaleHelper.setLocale(context, language);
    }

    /**
     * The first locale of the configuration's list; getLocales() needs API 24.
     */
    public static Locale getLocale(Resources resources) {
        return resources.getConfiguration().getLocales().get(0);
    }
}
