/*
 * Shows a sponsor image in a square area as wide as the screen, opens the sponsor link when the
 * image is tapped, and closes on the close button. All sponsor data comes from the bean held by
 * the application. When that bean is null, only the close button works and no image is loaded.
 */
package com.zenmevan.icarec.sponsor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zenmevan.icarec.CustomApplication;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.utils.LangContextWrapper;
import com.bumptech.glide.Glide;

/**
 * Activity to display sponsor image, handle clicks on the image and display a close button
 */
public class SponsorActivity extends Activity {
    private CustomApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor);

        application = (CustomApplication) getApplicationContext();

        // Runs after setContentView, so the container exists, and before the first layout pass, so
        // the changed height is used when the view is measured.
        fixImageDimensions();

        ImageView sponsorImage = (ImageView) findViewById(R.id.iv_Sponsor);
        ImageButton closeButton = (ImageButton) findViewById(R.id.btnClose);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (application.sponsorBean != null) {

            sponsorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean is read at tap time. A URL that fails the check, including a
                    // missing one, is ignored rather than starting a viewer.
                    if (URLUtil.isValidUrl(application.sponsorBean.url))
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(application.sponsorBean.url)));
                }
            });

            Glide.with(this).load(application.sponsorBean.image).placeholder(R.drawable.loading).into(sponsorImage);
        }
    }

    // Makes the sponsor area square, as high as the screen is wide
    private void fixImageDimensions() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // For example, a 1080 by 1920 screen gives a width of 1080, so the container becomes 1080
        // pixels high.
        int width = size.x;

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.adParentLayout);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.height = width;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context returned by
        // LangContextWrapper instead of the raw base context.
        super.attachBaseContext(LangContextWrapper.wrap(newBase));
    }
}
