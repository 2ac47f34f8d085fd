/*
 * Shows the about text fetched from the server in the stored language, using CustomActivity's
 * progress dialog, retrofit instance and application object. A successful response is cached under
 * the language and also saved on the application. A network failure falls back to that cache, or
 * to the no-data view when nothing is cached. The request is sent at the start of onCreate. Its
 * callbacks run on the main thread, after onCreate has looked up the views they use.
 */
package com.zenmevan.icarec.info;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenmevan.icarec.CustomActivity;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.common.ServiceHelper;
import com.zenmevan.icarec.customwidgets.CustomTextView;
import com.zenmevan.icarec.utils.HttpUtils;
import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutActivity extends CustomActivity {

    /**
     * Receives the about text from the response or from the cache.
     */
    CustomTextView textView;
    ImageView logoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enqueuing only schedules the request, so the views below are assigned before either
        // callback can use them.
        getAbout();
        hideAllBtn();
        setCustomTitle(R.string.about_tv_title);

        logoView = (ImageView) findViewById(R.id.img_logo);
        textView = (CustomTextView) findViewById(R.id.tvinfotext);

        View buttonBack = findViewById(R.id.btnback);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.about_activity);
    }

    /**
     * Shows the loading drawable while fetching and nopic if the load fails.
     */
    public void setImage(String url){
        Glide.with(this).load(url).placeholder(R.drawable.loading)
                .error(R.drawable.nopic).into(logoView);
    }

    public void getAbout() {
        // Every callback path dismisses this dialog, but only when it is still showing.
        mProgressDialog.show();
        // The same language is used for the request, for storing the cache and for reading it
        // back, so cached text always matches the requested language.
        final String currentlang = application.preferenceAccess.getLang();
        HttpUtils httpUtils = retrofit.create(HttpUtils.class);
        Call<AboutBean[]> call = httpUtils.GetAbout(currentlang);
        call.enqueue(new Callback<AboutBean[]>() {
            @Override
            public void onResponse(Response<AboutBean[]> response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                int statusCode = response.code();
                // isSuccess accepts any 2xx code, but the body is used only when the code equals
                // STATUS_OK. Other 2xx codes just close the dialog and change nothing.
                if (response.isSuccess()) {
                    if (statusCode == HttpUtils.STATUS_OK) {
                        AboutBean[] aboutBeans = response.body();
                        // Stored under the same key, "0" and language that onFailure passes to
                        // loadAbout.
                        application.cachingPreferences.storeData(aboutBeans, ConstantStrings.PREF_CACHEABOUT, "0", currentlang);
                        application.aboutBeans = aboutBeans;
                        // The no-data view may not be in this layout, hence the null check.
                        View noDataTextView = findViewById(R.id.nodata);
                        if (noDataTextView != null) {
                            noDataTextView.setVisibility(View.GONE);
                        }
                        // Only the first returned element's text is shown.
                        textView.setText(aboutBeans[0].text);
                    }
                } else {
                    // An error response shows a toast and leaves the text unchanged. Only a failed
                    // request falls back to the cache.
                    String responseMsg = getResources().getString(
                            R.string.errorretrieve);
                    int duration = Toast.LENGTH_LONG;
                    Toast toast = Toast.makeText(getApplicationContext(),
                            responseMsg, duration);
                    toast.show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // fall back to cached data when offline
                AboutBean[] aboutBeans = application.cachingPreferences.loadAbout(ConstantStrings.PREF_CACHEABOUT, "0",currentlang);
                // The cache result replaces application.aboutBeans even when it is null.
                application.aboutBeans = aboutBeans;
                if (aboutBeans == null) {
                    // No cached copy: ServiceHelper shows the no-data state for this activity.
                    ServiceHelper.noData(true, AboutActivity.this);
                } else {
                    Toast.makeText(AboutActivity.this, R.string.error_workingoffline, Toast.LENGTH_SHORT).show();
                    textView.setText(aboutBeans[0].text);
                }
            }
        });
    }
}
