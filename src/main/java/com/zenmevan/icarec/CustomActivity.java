/*
 * Every top-bar screen extends this class. onCreate first picks up the shared CustomApplication
 * and its single Retrofit, then prepares a non-cancelable loading dialog. It then asks the
 * subclass to set its layout, and only after that wires the Home button that returns to
 * MainActivity. Because the button lookups follow setContentView(), each subclass layout has to
 * contain btnHome, tvTitle and the other top-bar buttons that the helper methods look up.
 */
package com.zenmevan.icarec;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zenmevan.icarec.main.MainActivity;
import com.zenmevan.icarec.utils.LangContextWrapper;

import retrofit2.Retrofit;

/**
 * Base of the screens with the top bar: application, retrofit, progress dialog, title and the Home
 * button.
 */
public abstract class CustomActivity extends AppCompatActivity {

    protected CustomApplication application;
    protected Retrofit retrofit;
    protected ProgressDialog mProgressDialog;

    /**
     * Sets the screen's layout; called from onCreate.
     */
    public abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (CustomApplication) getApplicationContext();
        retrofit = application.retrofit;
        // The dialog is built before setContentView(), so subclasses can show it from their own
        // onCreate. setCancelable(false) keeps it on screen until a callback dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.setCancelable(false);
        setContentView();

        findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomActivity.this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and drops the
                // screens stacked above it, instead of starting a second copy. finish() then
                // closes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LangContextWrapper.wrap(newBase));
    }

    public void setCustomTitle(int resId) {
        setCustomTitle(getString(resId));
    }

    public void setCustomTitle(String title) {
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
    }

    public void hideAllBtn() {
        findViewById(R.id.btnHome).setVisibility(View.GONE);
        findViewById(R.id.btnChild).setVisibility(View.GONE);
        findViewById(R.id.btnCenter).setVisibility(View.GONE);
        findViewById(R.id.btnAbout).setVisibility(View.GONE);
    }

    public void showMainBtn() {
        findViewById(R.id.btnHome).setVisibility(View.VISIBLE);
    }
}
