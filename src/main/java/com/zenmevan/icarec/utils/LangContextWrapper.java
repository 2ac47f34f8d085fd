/*
 * Builds a context whose resources use the language code saved in the preferences. wrap copies the
 * base configuration, sets the locale on the copy through LangUtils according to the SDK level,
 * and wraps a configuration context created from that copy.
 */
package com.zenmevan.icarec.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import com.zenmevan.icarec.preferences.PreferenceAccess;

import java.util.Locale;

/**
 * Wraps a context in the language stored in the preferences.
 */
public class LangContextWrapper extends ContextWrapper {

    public LangContextWrapper(Context base) {
        super(base);
    }

    /**
     * With no stored language the context is wrapped unchanged.
     */
    public static ContextWrapper wrap(Context context) {
        String lang = new PreferenceAccess(context).getLang();
        if (StringUtils.isNullorEmpty(lang))
            return new LangContextWrapper(context);

        // The configuration is copied, so the base context's own configuration is left as it was.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        Locale locale = new Locale(lang);
        // This also changes the process-wide default locale, not just this context.
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LangUtils.setSystemLocale(config, locale);
        } else {
            LangUtils.setSystemLocaleLegacy(config, locale);
        }
        return new LangContextWrapper(context.createConfigurationContext(config));
    }
}
