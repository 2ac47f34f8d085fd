/*
 * Full-screen update prompt. onCreate reads the stored new-version info from the application's
 * preference access and fills the title and the scrollable what's-new text from it. The update
 * button hands off to GeneralUtils.updateApp.
 */
package com.zenmevan.icarec.update;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenmevan.icarec.CustomApplication;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.utils.GeneralUtils;
import com.zenmevan.icarec.utils.LangContextWrapper;

public class UpdateActivity extends AppCompatActivity {

  TextView tvTitle, tvWhatsNew;
  Button updateButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_update);
    CustomApplication application = (CustomApplication) getApplicationContext();
    tvTitle = (TextView) findViewById(R.id.tv_title);
    tvWhatsNew = (TextView) findViewById(R.id.tv_features);

    // Version info must already be stored before this activity starts, because its fields are read
    // directly.
    VersionBean newVersionInfo = application.preferenceAccess.getNewVersionInfo();
    String title = String.format(getString(R.string.new_update_dialog), getString(R.string.app_name), newVersionInfo.appVersion);
    tvTitle.setText(title);
    tvWhatsNew.setText(newVersionInfo.newFeatures);
    // ScrollingMovementMethod lets a long feature list scroll inside the TextView instead of being
    // clipped.
    tvWhatsNew.setMovementMethod(new ScrollingMovementMethod());

    updateButton = (Button) findViewById(R.id.btn_update);
    updateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         GeneralUtils.updateApp(UpdateActivity.this);
      }
    });
  }

  /**
   * Wrapping the base context here, before onCreate runs, makes every getString call in this
   * activity resolve through the context returned by LangContextWrapper.wrap.
   */
  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LangContextWrapper.wrap(newBase));
  }
}
