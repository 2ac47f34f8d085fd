/*
 * Reads and writes single app settings in the default SharedPreferences, with one ConstantStrings
 * key per setting. Plain values use the typed getters with a default for a missing key, while
 * VersionBean, the event list and CenterAppData are stored as Gson JSON strings. Every setter
 * opens its own editor and calls apply, so writes show at once in memory and reach disk in the
 * background. CachingPreferences uses the same default preferences file, so clearPreferences also
 * drops its cached child data while keeping the language, image, version and update-alert keys.
 */
package com.zenmevan.icarec.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenmevan.icarec.beans.CenterAppData;
import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.events.EventsBean;
import com.zenmevan.icarec.update.VersionBean;
import com.zenmevan.icarec.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ConstantConditions")
public class PreferenceAccess {

    private SharedPreferences preferences;
    private Gson gson;

    public PreferenceAccess(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new Gson();
    }

    /**
     * Removes one key by name; removing a key that is absent changes nothing.
     */
    public void clearPreference(String pref) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(pref);
        editor.apply();
    }

    /*
     * Clear all preferences except language, image storing, version info and update alert settings
     */
    public void clearPreferences() {
        SharedPreferences.Editor editor = preferences.edit();
        // Removals go to the editor, not to the map being walked, and they are all applied
        // together after the loop.
        Map<String, ?> allEntries = preferences.getAll();

        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            String pref = entry.getKey();
            // Both PREF_LANG and PREF_LANGUAGE are kept; any key not named here, including cached
            // child data, is removed.
            if (!pref.equals(ConstantStrings.PREF_LANG)
                    && !pref.equals(ConstantStrings.PREF_STORE_IMAGES)
                    && !pref.equals(ConstantStrings.PREF_LANGUAGE)
                    && !pref.equals(ConstantStrings.PREF_VERSIONINFO)
                    && !pref.equals(ConstantStrings.PREF_UPDATE_ALERT)) {
                editor.remove(pref);
            }
        }
        editor.apply();
    }

    public Boolean getStoreImages() {
        return preferences.getBoolean(ConstantStrings.PREF_STORE_IMAGES, ConstantStrings.DEFAULT_STORE_IMAGES);
    }

    public String getCenterLandLine() {
        String preference = "";
        // The landline is read from the stored CenterAppData, not from PREF_CENTERLANDLINE, and
        // falls back to "" when that object is missing or its landline is null or empty.
        CenterAppData appData = getAppCenterProvidedLink();
        if (appData != null && !StringUtils.isNullorEmpty(appData.centerLandLine)) {
            preference = appData.centerLandLine;
        }
        return preference;
    }

    public void setCenterLandLine(String centerLandLine) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ConstantStrings.PREF_CENTERLANDLINE, centerLandLine);
        editor.apply();
    }

    /**
     * Each string getter in this class returns "" for a key that was never set, so callers cannot
     * tell an unset value from a stored empty one.
     */
    public String getLang() {
        return preferences.getString(ConstantStrings.PREF_LANG, "");
    }

    public void setLang(String lang) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ConstantStrings.PREF_LANG, lang);
        editor.apply();
    }

    public String getProviderId() {
        return preferences.getString(ConstantStrings.PREF_PROVIDEDID, "");
    }

    public void setProviderId(String serverProviderId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ConstantStrings.PREF_PROVIDEDID, serverProviderId);
        editor.apply();
    }

    public Boolean getAttendance() {
        return preferences.getBoolean(ConstantStrings.PREF_ATTENDANCE, false);
    }

    public void setAttendance(Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(ConstantStrings.PREF_ATTENDANCE, value);
        editor.apply();
    }

    public String getPhoneNumber() {
        return preferences.getString(ConstantStrings.PREF_PHONENUMBER, "");
    }

    public void setPhoneNumber(String phoneNumber) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ConstantStrings.PREF_PHONENUMBER, phoneNumber);
        editor.apply();
    }

    public void setCurrentChildID(String childID) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ConstantStrings.PREF_CURRENTCHILDID, childID);
        editor.apply();
    }

    public String getCurrentChildID() {
        return preferences.getString(ConstantStrings.PREF_CURRENTCHILDID, "");
    }

    public void setCurrentChildName(String childName) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ConstantStrings.PREF_CURRENTCHILDNAME, childName);
        editor.apply();
    }

    public String getCurrentChildName() {
        return preferences.getString(ConstantStrings.PREF_CURRENTCHILDNAME, "");
    }

    /**
     * The int stored here is kept apart from the id saved by setCurrentChildID, and a missing key
     * reads as 0.
     */
    public void setCurrentChildSelected(int childID) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(ConstantStrings.PREF_CURRENTCHILDSELECTED, childID);
        editor.apply();
    }

    public int getCurrentChildSelected() {
        return preferences.getInt(ConstantStrings.PREF_CURRENTCHILDSELECTED, 0);
    }

    public String getRegID() {
        return preferences.getString(ConstantStrings.PREF_PROPERTYREGID, "");
    }

    public void setRegID(String regID) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ConstantStrings.PREF_PROPERTYREGID, regID);
        editor.apply();
    }

    public void setIsRegistered(boolean isRegistered) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(ConstantStrings.PREF_ISREGISTERED, isRegistered);
        editor.apply();
    }

    /**
     * Reads the same key as getIsRegistered but returns a boxed Boolean.
     */
    public Boolean isRegistered() {
        return preferences.getBoolean(ConstantStrings.PREF_ISREGISTERED, false);
    }

    public boolean getIsRegistered() {
        return preferences.getBoolean(ConstantStrings.PREF_ISREGISTERED, false);
    }

    public int getAppVersion() {
        // A missing key reads as 0.
        return preferences.getInt(ConstantStrings.PREF_PROPERTYAPPVERSION, 0);
    }

    public void setAppVersion(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(ConstantStrings.PREF_PROPERTYAPPVERSION, value);
        editor.apply();
    }

    public Boolean getUpdateAlertPreference() {
        // A missing alert setting reads as DEFAULT_SHOWALERTS, and clearPreferences keeps this
        // key.
        return preferences.getBoolean(ConstantStrings.PREF_UPDATE_ALERT, ConstantStrings.DEFAULT_SHOWALERTS);
    }

    public void setUpdateAlertPreference(Boolean isShowAlertPreference) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(ConstantStrings.PREF_UPDATE_ALERT, isShowAlertPreference);
        editor.apply();
    }

    /**
     * Removes the JSON saved by setNewVersionInfo, after which getNewVersionInfo returns null.
     */
    public void clearNewVersion() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(ConstantStrings.PREF_VERSIONINFO);
        editor.apply();
    }

    public void setNewVersionInfo(VersionBean newVersionInfo) {
        SharedPreferences.Editor editor = preferences.edit();
        // Version info survives clearPreferences, since PREF_VERSIONINFO is one of the kept keys.
        gson = new Gson();
        editor.putString(ConstantStrings.PREF_VERSIONINFO, gson.toJson(newVersionInfo));
        editor.apply();
    }

    public VersionBean getNewVersionInfo() {
        // The contains check makes a missing key return null instead of parsing the empty default.
        if (preferences.contains(ConstantStrings.PREF_VERSIONINFO)) {
            gson = new Gson();
            String json = preferences.getString(ConstantStrings.PREF_VERSIONINFO, "");
            return gson.fromJson(json, new TypeToken<VersionBean>() {
            }.getType());
        }
        return null;
    }

    public void setEvents(List<EventsBean> eventsBeans) {
        SharedPreferences.Editor editor = preferences.edit();
        gson = new Gson();
        // The whole list is saved as one JSON array and replaces any list stored before.
        editor.putString(ConstantStrings.PREF_EVENTS_TOUPDATE, gson.toJson(eventsBeans));
        editor.apply();
    }

    public List<EventsBean> getEvents() {
        final ArrayList<EventsBean> list = new ArrayList<EventsBean>();
        // With no stored events, the empty list is returned; when the key exists, the list comes
        // straight from Gson and the empty list is not used.
        if (preferences.contains(ConstantStrings.PREF_EVENTS_TOUPDATE)) {
            gson = new Gson();
            String json = preferences.getString(ConstantStrings.PREF_EVENTS_TOUPDATE, "");
            return gson.fromJson(json, new TypeToken<List<EventsBean>>() {
            }.getType());
        }
        return list;
    }

    public int getAdCounter() {
        // A missing counter reads as 1, while a missing count in getAdCount reads as
        // DEFAULT_SPONSOR_POP_COUNT.
        return preferences.getInt(ConstantStrings.PREF_SPONSORCOUNTER, 1);
    }

    public void setAdCounter(int counter) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(ConstantStrings.PREF_SPONSORCOUNTER, counter);
        editor.apply();
    }

    public void setAdCount(int entryCount) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(ConstantStrings.PREF_SPONSORCOUNT, entryCount);
        editor.apply();
    }

    public int getAdCount() {
        return preferences.getInt(ConstantStrings.PREF_SPONSORCOUNT, ConstantStrings.DEFAULT_SPONSOR_POP_COUNT);
    }

    /**
     * Returns null when setCenterAppProvidedLink has never run, and getCenterLandLine relies on
     * this null to fall back to an empty string.
     */
    public CenterAppData getAppCenterProvidedLink() {
        final CenterAppData centerAppData;
        if (preferences.contains(ConstantStrings.PREF_APP_PROVIDED_LINK)) {
            gson = new Gson();
            String json = preferences.getString(ConstantStrings.PREF_APP_PROVIDED_LINK, "");
            centerAppData = gson.fromJson(json, new TypeToken<CenterAppData>() {
            }.getType());
        } else {
            centerAppData = null;
        }
        return centerAppData;

    }

    public void setCenterAppProvidedLink(CenterAppData providedLinkBean) {
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        // The object is kept whole as JSON under PREF_APP_PROVIDED_LINK, a key that
        // clearPreferences removes.
        editor.putString(ConstantStrings.PREF_APP_PROVIDED_LINK, gson.toJson(providedLinkBean));
        editor.apply();
    }

}
