/*
 * Shows the schedule image from the application's stored URL in a zoomable image view and lets the
 * user share whatever is currently displayed. onCreate inflates the dialog layout, binds the views
 * and sets the title. It then starts an asynchronous Glide load into the image view and wires the
 * share button.
 */
package com.zenmevan.icarec.schedule;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmevan.icarec.CustomApplication;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.customwidgets.TouchImageView;
import com.zenmevan.icarec.utils.GeneralUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import java.io.IOException;

public class ScheduleActivity extends Activity {

    @BindView(R.id.imageView)    TouchImageView scheduleImage;
    @BindView(R.id.tv_dialogTitle)
    TextView title;
    @BindView(R.id.ib_share)
    ImageButton shareButton;

    CustomApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_image);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        application = (CustomApplication)getApplicationContext();
        title.setText(R.string.title_activity_schedule);

        // Requires the application's scheduleImage bean to be set before this activity starts; a
        // null bean fails here.
        String scheduleURL = application.scheduleImage.scheduleURL;
        Glide.with(this).load(scheduleURL)
                .asBitmap()
                .dontTransform()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.loading)
                .error(R.drawable.nopic)
                .into(scheduleImage);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Shares whatever drawable the view holds at click time. That is the loading
                    // placeholder while the download is still running, or the error picture if it
                    // failed.
                    GeneralUtils.shareImage(scheduleImage.getDrawable(),ScheduleActivity.this);
                } catch (IOException e) {
                    Toast.makeText(ScheduleActivity.this,getString(R.string.noimagetoshare), Toast.LENGTH_LONG).show();
                }
            }
        });
        
    }
}
