/*
 * Switches the app's resources to a two-letter language code. updateLanguage reads the current
 * configuration and returns early when the code is empty or already active. Otherwise it builds a
 * locale with a fixed country for that code and writes it into the configuration through the
 * setter for the running API level. Finally it stores the applied language in preferences.
 * getCurrentLang reads the locale back with the matching getter, so each setter and getter pair
 * must stay in step for its API branch.
 */
package com.zenmevan.icarec.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.zenmevan.icarec.preferences.PreferenceAccess;

import java.util.Locale;

public class LangUtils {


    /**
     * Returns the context whose resources are in the new language; on API 17 and up that is a new
     * configuration context, not the one passed in.
     */
    public static Context updateLanguage(Context context, String lang, PreferenceAccess prefAccess) {
        Configuration cfg = context.getResources().getConfiguration();

        // Only the first two letters of the active language are compared. For example, "en"
        // against an en-GB configuration matches and returns the same context with no preference
        // write.
        if (lang.equals("") || getCurrentLang(cfg).equals(lang))
            return context;


        String lang_Country = getLangCountry(lang);

        Locale locale = new Locale(lang, lang_Country);
        // Setting the JVM default too makes locale-dependent formatting elsewhere in the process
        // follow the chosen language.
        Locale.setDefault(locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LangUtils.setSystemLocale(cfg, locale);
        } else {
            LangUtils.setSystemLocaleLegacy(cfg, locale);
        }


        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context = context.createConfigurationContext(cfg);
        } else {
            context.getResources().updateConfiguration(cfg, context.getResources().getDisplayMetrics());
        }

        //ADD LANG TO PREFERENCE
        prefAccess.setLang(LangUtils.getCurrentLang(cfg));
        return context;
    }

    private static String getCurrentLang(Configuration cfg) {
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LangUtils.getSystemLocale(cfg) : LangUtils.getSystemLocaleLegacy(cfg);
        String lang = locale.getLanguage();
        // Codes shorter than two letters become "", the same value updateLanguage treats as no
        // language requested.
        if (StringUtils.isNullorEmpty(lang) || lang.length() < 2)
            return "";
        return lang.substring(0, 2);
    }

    private static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    static void setSystemLocaleLegacy(Configuration config, Locale locale) {
        config.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    static void setSystemLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }

    /**
     * Unlisted languages fall back to US; for example, "de" yields Locale("de", "US").
     */
    private static String getLangCountry(String lang) {
        String country = "US";
        switch (lang) {
            case "en":
                country = "US";
                break;
            case "fr":
                country = "FR";
                break;
            case "ar":
                country = "LB";
                break;
        }
        return country;
    }
}
