/*
 * Caches server beans for each child as Gson JSON strings in the app's default SharedPreferences
 * and reads them back as typed arrays. Most keys come from the child_cache_pref string resource
 * filled with a cache name, child id and language; album photos use an underscore-joined key, and
 * the centre house location uses PREF_CACHECENTERHOUSELOCATION with an empty language. A store and
 * its load must build the same key, and the loader decides the bean class, so a cache name must be
 * read with the loader for the type it was written from. A loader returns null when nothing is
 * stored under its key.
 */
package com.zenmevan.icarec.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.beans.report.ReportDataBean;
import com.zenmevan.icarec.bus.ChildCenterHouseLocationBean;
import com.zenmevan.icarec.common.Bean;
import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.events.EventsBean;
import com.zenmevan.icarec.gallery.GalleryAlbumBean;
import com.zenmevan.icarec.gallery.GalleryPhotoBean;
import com.zenmevan.icarec.info.AboutBean;
import com.zenmevan.icarec.info.CareCenterBean;
import com.zenmevan.icarec.main.ChildBean;
import com.zenmevan.icarec.notifications.MainNotificationBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CachingPreferences {

    private SharedPreferences preferences;
    private Gson gson;
    /**
     * Holds the editor of the most recent store call; every store method replaces it with a fresh
     * one before writing.
     */
    SharedPreferences.Editor editor;
    /**
     * Used only to read the child_cache_pref format string.
     */
    private Context mContext;

    public CachingPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new Gson();
        mContext = context;
    }

    /**
     * The key takes cacheName, childId and lang in that order, and each load method must pass
     * the same three values to read the data back. cacheName alone separates the bean types
     * stored for one child. beans must not be null, since Arrays.asList rejects a null array.
     */
    public void storeData(Bean[] beans, String cacheName, String childId, String lang) {
        final List<Bean> beanList = Arrays.asList(beans);
        editor = preferences.edit();
        String toJson = gson.toJson(beanList);
        String format = String.format(mContext.getString(R.string.child_cache_pref), cacheName, childId, lang);
        editor.putString(format, toJson);
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // load straight after this sees the new JSON.
        editor.apply();
    }

    public void storeAlbumPhotos(ArrayList<GalleryPhotoBean> beans, String cacheName, String childId, int albumId, String lang) {
        editor = preferences.edit();
        String toJson = gson.toJson(beans);
        // Album photos join the four values with "_", not the child_cache_pref format, so only
        // loadPhotos with the same four values finds them. For example "1", "5", 7 and "x" give
        // the key "1_5_7_x".
        editor.putString(cacheName + "_" + childId + "_" + albumId + "_" + lang, toJson);
        editor.apply();
    }

    public void storeChildCenterHouseLocation(ChildCenterHouseLocationBean childCenterHouseLocationBean, String childId) {
        editor = preferences.edit();
        String toJson = gson.toJson(childCenterHouseLocationBean);
        // The language slot is empty, so the location is kept once per child whatever language is
        // set, and loadChildCenterHouseLocation must use the same empty value.
        String format = String.format(mContext.getString(R.string.child_cache_pref), ConstantStrings.PREF_CACHECENTERHOUSELOCATION, childId, "");
        editor.putString(format, toJson);
        editor.apply();
    }


    public MainNotificationBean[] loadNotifications(String cacheName, String childId, String lang) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), cacheName, childId, lang);
        // A missing key yields null, which Gson turns into a null array rather than an empty one,
        // so callers must check before use.
        String json = preferences.getString(format, null);
        return gson.fromJson(json, MainNotificationBean[].class);
    }

    public CareCenterBean[] loadInfo(String cacheName, String childId, String lang) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), cacheName, childId, lang);
        String json = preferences.getString(format, null);
        // Gson fills only fields whose names match CareCenterBean, so JSON stored from another
        // bean type under this cache name would load with fields left at their defaults.
        return gson.fromJson(json, CareCenterBean[].class);
    }

    public AboutBean[] loadAbout(String cacheName, String childId, String lang) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), cacheName, childId, lang);
        String json = preferences.getString(format, null);
        return gson.fromJson(json, AboutBean[].class);
    }

    public ReportDataBean[] loadReports(String cacheName, String childId, String lang) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), cacheName, childId, lang);
        String json = preferences.getString(format, null);
        return gson.fromJson(json, ReportDataBean[].class);
    }

    public ChildBean[] loadChild(String cacheName, String childId, String lang) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), cacheName, childId, lang);
        String json = preferences.getString(format, null);
        return gson.fromJson(json, ChildBean[].class);
    }

    public EventsBean[] loadEvents(String cacheName, String childId, String lang) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), cacheName, childId, lang);
        String json = preferences.getString(format, null);
        return gson.fromJson(json, EventsBean[].class);
    }

    public GalleryPhotoBean[] loadPhotos(String cacheName, String childId, int albumId, String lang) {
        // Must build the same joined key as storeAlbumPhotos.
        String json = preferences.getString(cacheName + "_" + childId + "_" + albumId + "_" + lang, null);
        // Returns null when no photos are cached for this child, album and language.
        return gson.fromJson(json, GalleryPhotoBean[].class);
    }


    public GalleryAlbumBean[] loadAlbums(String cacheName, String childId, String lang) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), cacheName, childId, lang);
        String json = preferences.getString(format, null);
        return gson.fromJson(json, GalleryAlbumBean[].class);
    }

    public ChildCenterHouseLocationBean loadChildCenterHouseLocation(String childId) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), ConstantStrings.PREF_CACHECENTERHOUSELOCATION, childId, "");
        String json = preferences.getString(format, null);
        // Unlike the other loaders, this reads one object, matching the single bean that
        // storeChildCenterHouseLocation writes.
        return gson.fromJson(json, ChildCenterHouseLocationBean.class);
    }

}
