/*
 * Dialog-style update prompt that also lets the user turn update alerts on or off. onCreate loads
 * the stored version info and sets the checkbox from the stored alert preference before attaching
 * its listener. It fills the text only when version info exists. The update button calls
 * GeneralUtils.updateApp, and dismiss just finishes the activity.
 */
package com.zenmevan.icarec.update;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenmevan.icarec.CustomApplication;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.utils.GeneralUtils;
import com.zenmevan.icarec.utils.LangContextWrapper;

public class UpdateDialogActivity extends AppCompatActivity {

  TextView tvTitle, tvWhatsNew;
  Button btnDismiss, btnUpdate;
  /**
   * Kept as a field because both the checkbox listener and getNotificationPreference reach
   * preferenceAccess through it.
   */
  private CustomApplication application;
  private CheckBox cbNotify;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialogue_whatsnew);

    application = (CustomApplication) getApplicationContext();

    VersionBean newVersionInfo = application.preferenceAccess.getNewVersionInfo();

    tvTitle = (TextView) findViewById(R.id.tv_title);
    tvWhatsNew = (TextView) findViewById(R.id.tv_features);
    btnDismiss = (Button) findViewById(R.id.btn_dismiss);
    btnUpdate = (Button) findViewById(R.id.btn_update);
    cbNotify = (CheckBox) findViewById(R.id.cb_showupdates);

    // The checked state is set before the listener is attached, so this first sync does not write
    // the same value back to preferences.
    getNotificationPreference();
    cbNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle is saved at once; nothing is saved on pause or finish.
        application.preferenceAccess.setUpdateAlertPreference(isChecked);
      }
    });

    // When no version info is stored, the title and feature views keep whatever the layout gives
    // them.
    if (newVersionInfo != null) {
      String title = String.format(getString(R.string.new_update_dialog), getString(R.string.app_name), newVersionInfo.appVersion);
      tvTitle.setText(title);
      tvWhatsNew.setText(newVersionInfo.newFeatures);
      tvWhatsNew.setMovementMethod(new ScrollingMovementMethod());
    }

    btnUpdate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        GeneralUtils.updateApp(UpdateDialogActivity.this);
      }
    });

    btnDismiss.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UpdateDialogActivity.this.finish();
      }
    });
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * Mirrors the stored alert flag into cbNotify. It needs both application and cbNotify assigned,
   * so onCreate calls it only after both are set.
   */
  private void getNotificationPreference() {
    Boolean updateAlertPreference = application.preferenceAccess.getUpdateAlertPreference();
    cbNotify.setChecked(updateAlertPreference);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LangContextWrapper.wrap(newBase));
  }
}
