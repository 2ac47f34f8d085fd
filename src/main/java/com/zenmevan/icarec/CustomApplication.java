/*
 * Builds, once per process, the objects every screen shares: the two preference helpers and one
 * Retrofit. The Retrofit's OkHttp client counts its timeouts in minutes, and its Gson converter
 * turns JSON into the beans. The public bean fields hold the last data a screen loaded, so other
 * screens can use it without another request. TopBarActivity, for one, fills careCenterBeans from
 * the cache or the server, and opens CenterInfoActivity only once that field is set.
 */
package com.zenmevan.icarec;

import android.app.Application;

import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.info.AboutBean;
import com.zenmevan.icarec.info.CareCenterBean;
import com.zenmevan.icarec.menu.MenuImageBean;
import com.zenmevan.icarec.notifications.MainNotificationBean;
import com.zenmevan.icarec.preferences.CachingPreferences;
import com.zenmevan.icarec.preferences.PreferenceAccess;
import com.zenmevan.icarec.schedule.ScheduleImageBean;
import com.zenmevan.icarec.sponsor.SponsorBean;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;

/**
 * Holds the preferences, the one Retrofit and the data the screens hand to each other.
 */
public class CustomApplication extends Application {

    public PreferenceAccess preferenceAccess;
    public CachingPreferences cachingPreferences;
    public Retrofit retrofit;

    public CareCenterBean[] careCenterBeans;
    public AboutBean[] aboutBeans;
    public SponsorBean sponsorBean;
    public ScheduleImageBean scheduleImage;
    public MenuImageBean menuImage;
    public MainNotificationBean[] mainNotificationBeans;

    public boolean sponsorOnTop, notificationsOnTop, mainOnTop;

    @Override
    public void onCreate() {
        super.onCreate();
        preferenceAccess = new PreferenceAccess(this);
        // These are created here, before any activity's onCreate runs, so CustomActivity and its
        // subclasses can read them right away.
        cachingPreferences = new CachingPreferences(this);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(ConstantStrings.DEFAULT_CONNECT_TIMEOUT_MINUTES, TimeUnit.MINUTES)
                .readTimeout(ConstantStrings.DEFAULT_READ_TIMEOUT_MINUTES, TimeUnit.MINUTES)
                .build();

        // icare.url points runs and tests at another service.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("icare.url", ConstantStrings.URL_BASE))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
