/*
 * Adds to CustomActivity the parts that depend on the chosen child and the care center. onCreate
 * wires the child, Center and About buttons, and onResume shows the stored child name. Picking a
 * child in the dialog stores it and calls the subclass's onChildChanged so the subclass can
 * reload. Center data comes first from the application's memory, then from the cache keyed by "-1"
 * and the current language, and last from the server. The server's answer also fills the title
 * when centerNameRequested is set.
 */
package com.zenmevan.icarec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.info.AboutActivity;
import com.zenmevan.icarec.info.CareCenterBean;
import com.zenmevan.icarec.info.CenterInfoActivity;
import com.zenmevan.icarec.main.ChildBean;
import com.zenmevan.icarec.utils.GeneralUtils;
import com.zenmevan.icarec.utils.HttpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A screen that depends on the current child: the child switch, the Center and About buttons, and
 * the center name fetched for the title when centerNameRequested is set.
 */
public abstract class TopBarActivity extends CustomActivity {

    /**
     * Called after the user picks a child; the new child is already stored.
     */
    protected abstract void onChildChanged();

    protected boolean centerNameRequested;
    /**
     * Today's date, sent as the requestdate header.
     */
    protected String date = GeneralUtils.getMMDDCurrentDate();

    private Button btnChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already run the subclass's setContentView(), so the buttons looked up
        // below exist.
        super.onCreate(savedInstanceState);

        btnChild = (Button) findViewById(R.id.btnChild);
        btnChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChildren();
            }
        });

        findViewById(R.id.btnCenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCenterInfo();
            }
        });

        findViewById(R.id.btnAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TopBarActivity.this, AboutActivity.class));
            }
        });
    }

    /**
     * Subclasses set centerNameRequested in their onCreate, so it is read here, after it.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (centerNameRequested)
            getCenterInfo(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name is read again on every resume, because another screen may have changed the
        // child while this one was behind it.
        btnChild.setText(application.preferenceAccess.getCurrentChildName());
    }

    private void showChildren() {
        // Children come only from the cache; with none cached, or an empty array, the tap does
        // nothing.
        final ChildBean[] children = application.cachingPreferences.loadChild(ConstantStrings.PREF_CACHECHILDREN, "-1", application.preferenceAccess.getLang());
        if (children == null || children.length == 0)
            return;

        String[] names = new String[children.length];
        for (int i = 0; i < children.length; i++) {
            names[i] = children[i].name;
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_child)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // which indexes both names and children, since names was filled in the
                        // same order. The child is stored before onChildChanged so the subclass's
                        // reload reads the new id.
                        application.preferenceAccess.setCurrentChildID(children[which].id);
                        application.preferenceAccess.setCurrentChildName(children[which].name);
                        application.preferenceAccess.setCurrentChildSelected(which);
                        btnChild.setText(children[which].name);
                        onChildChanged();
                    }
                })
                .show();
    }

    /**
     * Opens the center info from the held or cached center, or once it is fetched.
     */
    private void openCenterInfo() {
        // Memory is checked first, then the cache, and the cache result is kept in memory, so a
        // later tap needs neither the cache nor the network.
        if (application.careCenterBeans == null)
            application.careCenterBeans = application.cachingPreferences.loadInfo(ConstantStrings.PREF_CACHEINFO, "-1", application.preferenceAccess.getLang());

        // A null or empty result from both memory and cache falls through to a fetch that opens
        // the screen once data arrives.
        if (application.careCenterBeans != null && application.careCenterBeans.length > 0)
            startActivity(new Intent(this, CenterInfoActivity.class));
        else
            getCenterInfo(true);
    }

    /**
     * There are two callers. onPostCreate passes false, so a screen with centerNameRequested gets
     * its title but no new screen. openCenterInfo passes true when nothing is held or cached, so
     * CenterInfoActivity opens after the fetch.
     */
    private void getCenterInfo(final boolean openInfo) {
        // lang is read once, so the cache entry is written under the same language the request
        // asked for.
        final String lang = application.preferenceAccess.getLang();
        HttpUtils httpUtils = retrofit.create(HttpUtils.class);
        Call<CareCenterBean[]> call = httpUtils.GetInfo(application.preferenceAccess.getProviderId(), lang);
        call.enqueue(new Callback<CareCenterBean[]>() {
            @Override
            public void onResponse(Response<CareCenterBean[]> response) {
                if (response.isSuccess() && response.code() == HttpUtils.STATUS_OK) {
                    CareCenterBean[] beans = response.body();
                    // A null or empty body leaves memory, cache, title and screen as they were.
                    if (beans != null && beans.length > 0) {
                        application.cachingPreferences.storeData(beans, ConstantStrings.PREF_CACHEINFO, "-1", lang);
                        application.careCenterBeans = beans;
                        // Only the first center's name becomes the title, and the flag is then
                        // cleared so later fetches do not set the title again.
                        if (centerNameRequested) {
                            setCustomTitle(beans[0].name);
                            centerNameRequested = false;
                        }
                        if (openInfo)
                            startActivity(new Intent(TopBarActivity.this, CenterInfoActivity.class));
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
