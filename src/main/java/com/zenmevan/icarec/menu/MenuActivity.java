/*
 * Everything happens in onCreate. It binds the views of the dialog_image layout, loads the menu
 * picture with Glide, and wires the share button. Sharing passes whatever drawable the image view
 * holds at the moment of the tap, which may still be the loading or nopic drawable. An IOException
 * from GeneralUtils.shareImage is reported with a toast.
 */
package com.zenmevan.icarec.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevan.icarec.CustomApplication;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.customwidgets.TouchImageView;
import com.zenmevan.icarec.utils.GeneralUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import java.io.IOException;

/**
 * Shows the food menu image from the URL held by the application and lets the user share what is
 * currently displayed.
 */
public class MenuActivity extends Activity {

    TouchImageView menuImage;
    TextView title;
    ImageButton shareButton;

    CustomApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_image);
        menuImage = (TouchImageView) findViewById(R.id.imageView);
        title = (TextView) findViewById(R.id.tv_dialogTitle);
        shareButton = (ImageButton) findViewById(R.id.ib_share);
        // The application is cast to CustomApplication to reach menuImage.
        application = (CustomApplication) getApplicationContext();
        title.setText(R.string.title_activity_menu);

        // application.menuImage is set by MainActivity before this activity starts.
        String menuURL = application.menuImage.menuURL;
        // asBitmap with PREFER_ARGB_8888 asks for full colour instead of Glide's default RGB_565,
        // and dontTransform skips fitting or cropping the picture to the view.
        Glide.with(this).load(menuURL)
                .asBitmap()
                .dontTransform()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.loading)
                .error(R.drawable.nopic)
                .into(menuImage);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    GeneralUtils.shareImage(menuImage.getDrawable(), MenuActivity.this);
                } catch (IOException e) {
                    // Only an IOException is caught here; it is shown as the no-image message.
                    Toast.makeText(MenuActivity.this, getString(R.string.noimagetoshare), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
