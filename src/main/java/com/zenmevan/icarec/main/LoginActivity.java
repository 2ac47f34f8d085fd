/*
 * Signs a parent in and then routes to the next screen. login checks both fields and calls
 * Authenticate. On a 200 answer with at least one child, it caches the children, stores the parent
 * code as the provider id together with the phone, and makes the first child current before
 * checkUpdate runs. checkUpdate asks the server about the running version and picks UpdateActivity
 * or MainActivity. goOn then starts that screen and closes this one. Login errors go to
 * ServiceHelper.onFailure with a reason for the case.
 */
package com.zenmevan.icarec.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenmevan.icarec.CustomActivity;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.common.ServiceHelper;
import com.zenmevan.icarec.exceptions.BLException;
import com.zenmevan.icarec.update.UpdateActivity;
import com.zenmevan.icarec.update.VersionBean;
import com.zenmevan.icarec.utils.AppInfoUtils;
import com.zenmevan.icarec.utils.GeneralUtils;
import com.zenmevan.icarec.utils.HttpUtils;
import com.zenmevan.icarec.utils.StringUtils;

import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start: goes on at once when a provider id is stored, else logs the parent in with a phone
 * number and the parent code. Going on checks for an update first.
 */
public class LoginActivity extends CustomActivity {

    /**
     * These fields are bound only when the form is shown; on the stored-provider path they stay
     * null and no click ever reaches login.
     */
    private EditText etPhone, etParentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideAllBtn();
        setCustomTitle(R.string.app_name);

        // Returning here leaves the form without a click listener, because checkUpdate will leave
        // this screen in any case.
        if (!StringUtils.isNullorEmpty(application.preferenceAccess.getProviderId())) {
            checkUpdate();
            return;
        }

        etPhone = (EditText) findViewById(R.id.etPhone);
        etParentCode = (EditText) findViewById(R.id.etParentCode);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.login_activity);
    }

    private void login() {
        final String phone = etPhone.getText().toString().trim();
        final String parentCode = etParentCode.getText().toString().trim();
        // Both values are trimmed first, so input made only of spaces counts as empty.
        if (phone.isEmpty() || parentCode.isEmpty()) {
            Toast.makeText(this, R.string.login_empty, Toast.LENGTH_LONG).show();
            return;
        }

        final String lang = application.preferenceAccess.getLang();
        mProgressDialog.show();
        HttpUtils httpUtils = retrofit.create(HttpUtils.class);
        Call<ChildBean[]> call = httpUtils.Authenticate(phone, parentCode, lang);
        call.enqueue(new Callback<ChildBean[]>() {
            @Override
            public void onResponse(Response<ChildBean[]> response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                if (response.isSuccess() && response.code() == HttpUtils.STATUS_OK) {
                    ChildBean[] children = response.body();
                    // A parent without children can't use the app.
                    if (children == null || children.length == 0) {
                        ServiceHelper.onFailure(LoginActivity.this, new BLException(BLException.Reason.INVALID_LOGIN));
                        return;
                    }
                    // The children are cached per language before the preferences are written.
                    application.cachingPreferences.storeData(children, ConstantStrings.PREF_CACHECHILDREN, "-1", lang);
                    // The parent code becomes the provider id, which onCreate tests on later
                    // starts to skip this form.
                    application.preferenceAccess.setProviderId(parentCode);
                    application.preferenceAccess.setPhoneNumber(phone);
                    // The first child returned becomes the current one, and 0 is stored as its
                    // selected position.
                    application.preferenceAccess.setCurrentChildID(children[0].id);
                    application.preferenceAccess.setCurrentChildName(children[0].name);
                    application.preferenceAccess.setCurrentChildSelected(0);
                    checkUpdate();
                } else if (response.code() == HttpUtils.STATUS_UNAUTHORIZED) {
                    ServiceHelper.onFailure(LoginActivity.this, new BLException(BLException.Reason.INVALID_LOGIN));
                } else {
                    Toast.makeText(LoginActivity.this, R.string.servererror, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // An unknown host gets its own reason; every other failure is reported as a
                // connection error.
                if (t instanceof UnknownHostException)
                    ServiceHelper.onFailure(LoginActivity.this, new BLException(BLException.Reason.INVALID_HOST));
                else
                    ServiceHelper.onFailure(LoginActivity.this, new BLException(BLException.Reason.CONNECTION_ERROR));
            }
        });
    }

    /**
     * A forced update opens UpdateActivity; another version is stored and Main offers it when the
     * alert preference is on; otherwise, or on failure, Main opens.
     */
    private void checkUpdate() {
        final String version = new AppInfoUtils(this).getVersionName();
        mProgressDialog.show();
        HttpUtils httpUtils = retrofit.create(HttpUtils.class);
        Call<VersionBean> call = httpUtils.CheckUpdate(version, GeneralUtils.getPackageName(this), ConstantStrings.ANDROID_TYPE);
        call.enqueue(new Callback<VersionBean>() {
            @Override
            public void onResponse(Response<VersionBean> response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                // A failed answer is treated as having no version info, which leads straight to
                // MainActivity.
                VersionBean versionBean = response.isSuccess() ? response.body() : null;
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // shouldUpdate takes priority over the version comparison and always leads to
                // UpdateActivity.
                if (versionBean != null && versionBean.shouldUpdate) {
                    application.preferenceAccess.setNewVersionInfo(versionBean);
                    intent = new Intent(LoginActivity.this, UpdateActivity.class);
                } else if (versionBean != null && versionBean.appVersion != null && !versionBean.appVersion.equals(version)) {
                    application.preferenceAccess.setNewVersionInfo(versionBean);
                    // With the alert preference off, the info is still stored, but MainActivity
                    // opens without the extra.
                    if (application.preferenceAccess.getUpdateAlertPreference())
                        intent.putExtra(ConstantStrings.INTENT_UPDATE, true);
                }
                goOn(intent);
            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // A failed update check never blocks the user; MainActivity opens.
                goOn(new Intent(LoginActivity.this, MainActivity.class));
            }
        });
    }

    /**
     * finish removes this screen, so back from the next screen does not return to the login form.
     */
    private void goOn(Intent intent) {
        startActivity(intent);
        finish();
    }
}
