/*
 * Shows the first care center stored on the application object, filling its name, description,
 * website, email, phone numbers and photo. The data is read from memory and not fetched here, so
 * careCenterBeans must already hold at least one element when this activity starts. The base
 * context is wrapped by LangContextWrapper before any resources are loaded.
 */
package com.zenmevan.icarec.info;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevan.icarec.CustomApplication;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.utils.LangContextWrapper;
import com.bumptech.glide.Glide;

public class CenterInfoActivity extends Activity {

    ImageView centerImage;
    TextView centerName, centerAbout, centerWebsite, centerEmail, centerMobile, centerLandline;
    CareCenterBean centerInfo;
    CustomApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_info);
        application = (CustomApplication) getApplicationContext();
        // Only the first center is shown. A null or empty array fails here before any view is
        // filled.
        centerInfo = application.careCenterBeans[0];
        centerWebsite = (TextView) findViewById(R.id.tv_ciUrl);
        centerEmail = (TextView) findViewById(R.id.tv_ciEmail);
        centerMobile = (TextView) findViewById(R.id.tv_ciMobile);
        centerLandline = (TextView) findViewById(R.id.tv_ciLandLine);
        centerAbout = (TextView) findViewById(R.id.tv_ciAbout);
        centerName = (TextView) findViewById(R.id.tv_ciCenterName);
        centerImage = (ImageView) findViewById(R.id.iv_cilogo);
        centerWebsite.setText(centerInfo.url);
        centerEmail.setText(centerInfo.email);
        centerMobile.setText(centerInfo.mobile);
        centerLandline.setText(centerInfo.landLine);
        centerAbout.setText(centerInfo.text);
        centerName.setText(centerInfo.name);
        // Linkify turns recognised phone numbers into tappable links. Website and email stay plain
        // text.
        Linkify.addLinks(centerMobile, Linkify.PHONE_NUMBERS);
        Linkify.addLinks(centerLandline, Linkify.PHONE_NUMBERS);
        // No placeholder or error drawable is set, so the image stays empty until the photo loads
        // and stays empty if loading fails.
        Glide.with(this).load(centerInfo.logo).into(centerImage);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before onCreate, means every resource and layout this activity inflates
        // is resolved through the wrapped context.
        super.attachBaseContext(LangContextWrapper.wrap(newBase));
    }
}
