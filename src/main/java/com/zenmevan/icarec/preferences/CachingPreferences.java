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

/**
 * Caches Gson JSON of beans in the app's default shared preferences, under keys built from the
 * child_cache_pref format. Each load method returns null when nothing is stored under its key.
 */
public class CachingPreferences {

    private SharedPreferences preferences;
    private Gson gson;
    SharedPreferences.Editor editor;
    private Context mContext;

    public CachingPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new Gson();
        mContext = context;
    }

    /**
     * The key takes centerId, childId and aString in that order, and each load method must pass
     * the same three values to read the data back. aString alone separates the bean types stored
     * for one child. aBeans must not be null, since Arrays.asList rejects a null array.
     */
    public void storeData(Bean[] aBeans, String centerId, String childId, String aString) {
        final List<Bean> beans1 = Arrays.asList(aBeans);
        editor = preferences.edit();
        String toJson = gson.toJson(beans1);
        String format = String.format(mContext.getString(R.string.child_cache_pref), centerId, childId, aString);
        editor.putString(format, toJson);
        editor.apply();
    }

    public void storeAlbumPhotos(ArrayList<GalleryPhotoBean> aBeans, String centerId, String childId, int albumId, String aString) {
        editor = preferences.edit();
        String toJson = gson.toJson(aBeans);
        // Album photos join the four values with "_", not the child_cache_pref format, so only
        // loadPhotos with the same four values finds them. For example "1", "5", 7 and "x" give
        // the key "1_5_7_x".
        editor.putString(centerId + "_" + childId + "_" + albumId + "_" + aString, toJson);
        editor.apply();
    }

    public void storeChildCenterHomeLocation(ChildCenterHouseLocationBean childCenterHouseLocationBean, String centerId) {
        editor = preferences.edit();
        String toJson = gson.toJson(childCenterHouseLocationBean);
        // The fixed prefix takes the first slot and the third slot is empty;
        // loadChildCenterHouseLocation builds the same key.
        String format = String.format(mContext.getString(R.string.child_cache_pref), ConstantStrings.PREF_CACHECENTERHOUSELOCATION, centerId, "");
        editor.putString(format, toJson);
        editor.apply();
    }


    public MainNotificationBean[] loadNotifcations(String centerId, String childId, String aString) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), centerId, childId, aString);
        String json = preferences.getString(format, null);
        // The array type must match what was stored under this key, since all types share one key
        // scheme.
        return gson.fromJson(json, MainNotificationBean[].class);
    }

    public CareCenterBean[] loadInfo(String centerId, String childId, String aformat) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), centerId, childId, aformat);
        String json = preferences.getString(format, null);
        return gson.fromJson(json, CareCenterBean[].class);
    }

    public AboutBean[] loadAbout(String centerId, String childId, String aformat) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), centerId, childId, aformat);
        String json = preferences.getString(format, null);
        return gson.fromJson(json, AboutBean[].class);
    }

    public ReportDataBean[] loadReports(String centerId, String childId, String aformat) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), centerId, childId, aformat);
        String json = preferences.getString(format, null);
        return gson.fromJson(json, ReportDataBean[].class);
    }

    public ChildBean[] loadChild(String centerId, String childId, String aformat) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), centerId, childId, aformat);
        String json = preferences.getString(format, null);
        return gson.fromJson(json, ChildBean[].class);
    }

    public EventsBean[] loadEvents(String centerId, String childId, String aformat) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), centerId, childId, aformat);
        String json = preferences.getString(format, null);
        return gson.fromJson(json, EventsBean[].class);
    }

    public GalleryPhotoBean[] loadPhotos(String centerId, String childId, int albumId, String aString) {
        // Must build the same joined key as storeAlbumPhotos.
        String json = preferences.getString(centerId + "_" + childId + "_" + albumId + "_" + aString, null);
        return gson.fromJson(json, GalleryPhotoBean[].class);
    }


    public GalleryAlbumBean[] loadAlbums(String centerId, String childId, String aString) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), centerId, childId, aString);
        String json = preferences.getString(format, null);
        return gson.fromJson(json, GalleryAlbumBean[].class);
    }

    public ChildCenterHouseLocationBean loadChildCenterHouseLocation(String centerId) {
        String format = String.format(mContext.getString(R.string.child_cache_pref), ConstantStrings.PREF_CACHECENTERHOUSELOCATION, centerId, "");
        String json = preferences.getString(format, null);
        return gson.fromJson(json, ChildCenterHouseLocationBean.class);
    }

}
