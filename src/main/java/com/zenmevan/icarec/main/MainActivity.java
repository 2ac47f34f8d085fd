/*
 * Runs the app's home screen: a seven-button menu that flips between a main set and a "more" set,
 * a notification list, a cloud background animation and a sponsor ad shown on a visit counter.
 * Most buttons either open another activity directly or first make a Retrofit request, keep the
 * result in the shared application object or in preferences, and then open a screen or dialog from
 * the response callback. Notifications are always drawn from the cache keyed by child and
 * language, so the list still shows after a failed request. The ad counter, the cached center link
 * and the flags sponsorOnTop and notificationsOnTop tie onCreate, onResume and the callbacks
 * together.
 */
package com.zenmevan.icarec.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.TopBarActivity;
import com.zenmevan.icarec.beans.CenterAppData;
import com.zenmevan.icarec.beans.evaluationreport.ChildEvaluationReportBean;
import com.zenmevan.icarec.bus.BusActivity;
import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.evaluation.EvaluationReportFragment;
import com.zenmevan.icarec.events.EventsActivity;
import com.zenmevan.icarec.gallery.GalleryAlbumActivity;
import com.zenmevan.icarec.gallery.GalleryAlbumBean;
import com.zenmevan.icarec.grading.ChildGradingActivity;
import com.zenmevan.icarec.homework.HomeworkActivity;
import com.zenmevan.icarec.info.CareCenterBean;
import com.zenmevan.icarec.menu.MenuActivity;
import com.zenmevan.icarec.menu.MenuImageBean;
import com.zenmevan.icarec.notifications.MainNotificationBean;
import com.zenmevan.icarec.notifications.NotificationAdapter;
import com.zenmevan.icarec.notifications.NotificationsUtils;
import com.zenmevan.icarec.preferences.PreferenceAccess;
import com.zenmevan.icarec.register.RegisterDevice;
import com.zenmevan.icarec.reports.ReportActivity;
import com.zenmevan.icarec.schedule.ScheduleActivity;
import com.zenmevan.icarec.schedule.ScheduleImageBean;
import com.zenmevan.icarec.sponsor.SponsorActivity;
import com.zenmevan.icarec.sponsor.SponsorBean;
import com.zenmevan.icarec.utils.AnimUtils;
import com.zenmevan.icarec.utils.GeneralUtils;
import com.zenmevan.icarec.utils.HttpUtils;
import com.zenmevan.icarec.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends TopBarActivity {


    /**
     * Whether the cached center data has a non-empty, active link; it is read only when the menu
     * flips to its second set, so button 7 reflects the value at that moment.
     */
    private boolean haveLink = false;
    /**
     * True from onCreate until the end of the first onResume, so that first resume skips checkAd;
     * the ad check after creation is instead made by getAdCounter once the server count has
     * arrived.
     */
    private Boolean justCreated = false;
    /**
     * Which set the seven menu buttons show: MORE_BUTTON_STATE means the main set is visible and
     * btnMore offers "more", BACK_BUTTON_STATE means the second set is visible and btnMore offers
     * "back".
     */
    private enum MoreButtonState
    {
        MORE_BUTTON_STATE,
        BACK_BUTTON_STATE
    }
    /**
     * Starts as MORE_BUTTON_STATE in onCreate, matching the main set that
     * setOnclickListenersOfMenu attaches; moreButtonAction keeps it in step with every flip.
     */
    private MoreButtonState moreButtonCurrentState;
    protected PreferenceAccess preferenceAccess;

    @BindView(R.id.btnMoreElements)
    RelativeLayout btnMore;
    @BindView(R.id.btnDynamic1)
    RelativeLayout dynamicButton1;
    @BindView(R.id.btnDynamic2)
    RelativeLayout dynamicButton2;
    @BindView(R.id.btnDynamic3)
    RelativeLayout dynamicButton3;
    @BindView(R.id.btnDynamic4)
    RelativeLayout dynamicButton4;
    @BindView(R.id.btnDynamic5)
    RelativeLayout dynamicButton5;
    @BindView(R.id.btnDynamic6)
    RelativeLayout dynamicButton6;
    @BindView(R.id.btnDynamic7)
    RelativeLayout dynamicButton7;

    @BindView(R.id.tvDynamicText1)
    TextView dynamicMenuText1;
    @BindView(R.id.tvDynamicText2)
    TextView dynamicMenuText2;
    @BindView(R.id.tvDynamicText3)
    TextView dynamicMenuText3;
    @BindView(R.id.tvDynamicText4)
    TextView dynamicMenuText4;
    @BindView(R.id.tvDynamicText5)
    TextView dynamicMenuText5;
    @BindView(R.id.tvDynamicText6)
    TextView dynamicMenuText6;
    @BindView(R.id.tvDynamicText7)
    TextView dynamicMenuText7;

    @BindView(R.id.tvMoreText)
    TextView moreText;

    @BindView(R.id.rvNotifications)
    RecyclerView rvNotifications;

    /**
     * Rebuilt by setNotificationsData each time cached notifications are found; stays null until
     * the first successful load.
     */
    private NotificationAdapter notificationAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Swaps all seven dynamic buttons between the two menu sets, passing each button its text
     * resource, background drawable and click action, then relabels btnMore and records the new
     * state so the next tap goes the other way.
     */
    View.OnClickListener moreButtonAction = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Context mContext =  view.getContext();
            // In the back state the second set is showing, so every button returns to its
            // main-menu action and btnMore turns back into "more".
            if(moreButtonCurrentState == MoreButtonState.BACK_BUTTON_STATE)
            {
                //should flip only to mainmenu elements

                AnimUtils.flipMenuButtonBack(mContext,dynamicButton1,dynamicMenuText1,R.string.tv_main_events,R.drawable.btn_menu_events_states,eventsAction);
                    AnimUtils.flipMenuButtonBack(mContext,dynamicButton2,dynamicMenuText2,R.string.tv_main_sched,R.drawable.btn_menu_schedule_states,scheduleAction);
                    AnimUtils.flipMenuButtonBack(mContext,dynamicButton3,dynamicMenuText3,R.string.tv_main_report,R.drawable.btn_menu_report_states,reportsAction);
                    AnimUtils.flipMenuButtonBack(mContext,dynamicButton4,dynamicMenuText4,R.string.tv_main_homework,R.drawable.btn_menu_homework_states,homeworkAction);
                    AnimUtils.flipMenuButtonBack(mContext,dynamicButton5,dynamicMenuText5,R.string.tv_main_menu,R.drawable.btn_menu_food_states, menuAction);
                    AnimUtils.flipMenuButtonBack(mContext,dynamicButton6,dynamicMenuText6,R.string.tv_main_bus,R.drawable.btn_menu_bus_states,locatorAction);
                    AnimUtils.flipMenuButtonBack(mContext,dynamicButton7,dynamicMenuText7,R.string.tv_main_gallery,R.drawable.btn_menu_gallery_states,galleryAction);

                moreText.setText(getString(R.string.tv_main_more));

                moreButtonCurrentState = MoreButtonState.MORE_BUTTON_STATE;
                btnMore.setBackground(ContextCompat.getDrawable(MainActivity.this,R.drawable.btn_menu_more_states));
            }
            else {

                AnimUtils.flipMenuButton(mContext,dynamicButton1,dynamicMenuText1,R.string.tv_main_shared,R.drawable.btn_menu_shared_states,sharedFilesAction);
                    AnimUtils.flipMenuButton(mContext,dynamicButton2,dynamicMenuText2,R.string.tv_main_grades,R.drawable.btn_menu_grades_states,gradeAction);
                    AnimUtils.flipMenuButton(mContext,dynamicButton3,dynamicMenuText3,R.string.tv_main_call,R.drawable.btn_menu_call_states,callAction);
                    AnimUtils.flipMenuButton(mContext,dynamicButton4,dynamicMenuText4,R.string.tv_main_evaluation_report,R.drawable.btn_menu_evaluation_report,evaluationReportsAction);
                // Buttons 5 and 6 have no entry in the second set, so the overload without text,
                // drawable or action is used for them.
                AnimUtils.flipMenuButton(mContext,dynamicButton5,dynamicMenuText5);
                AnimUtils.flipMenuButton(mContext,dynamicButton6,dynamicMenuText6);

                // Button 7 gets the center link action only when doCenterHaveLink last found an
                // active link; otherwise it takes the same no-action form as buttons 5 and 6.
                if(haveLink) {
                    AnimUtils.flipMenuButton(mContext, dynamicButton7, dynamicMenuText7, R.string.tv_main_link, R.drawable.btn_menu_link_states, centerLinkAction);
                } else {
                    AnimUtils.flipMenuButton(mContext, dynamicButton7, dynamicMenuText7);
                }

                moreText.setText(getString(R.string.tv_main_back));
                moreButtonCurrentState = MoreButtonState.BACK_BUTTON_STATE;
                btnMore.setBackground(ContextCompat.getDrawable(MainActivity.this,R.drawable.btn_menu_back_states));
            }
        }
    };

    View.OnClickListener eventsAction = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            openIntent(EventsActivity.class);
        }
    };


    /**
     * Calls the center's landline; the phone-number check only runs when
     * GeneralUtils.checkSMSPermission passes, and a null line number stops the call with a toast.
     */
    View.OnClickListener callAction = new View.OnClickListener() {

        @Override
        @SuppressLint("HardwareIds")
        public void onClick(View view) {

            if (GeneralUtils.checkSMSPermission(MainActivity.this)) {
                TelephonyManager tMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                if(tMgr.getLine1Number()==null)
                {
                    Toast.makeText(MainActivity.this, R.string.callnotsupported, Toast.LENGTH_LONG).show();
                    return;
                }
            }
              // A call is attempted only once a provider id is stored; with no id the tap does
              // nothing.
              String code = preferenceAccess.getProviderId();

            if(!StringUtils.isNullorEmpty(code))
                processPhoneCall();

        }
    };

    /**
     * Opens the center's link in whatever app handles ACTION_VIEW for it, reading the link from
     * preferences at tap time so a value stored later by getCenterItemLink is used.
     */
    View.OnClickListener centerLinkAction = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            CenterAppData centerAppData = application.preferenceAccess.getAppCenterProvidedLink();
            if(centerAppData!= null && !StringUtils.isNullorEmpty(centerAppData.providedLink)) {
                startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(centerAppData.providedLink)));
            }

        }
    };

    View.OnClickListener reportsAction = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            openIntent(ReportActivity.class);
        }
    };

    /**
     * Fetches the schedule image first; ScheduleActivity is opened from the response, not here.
     */
    View.OnClickListener scheduleAction = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            getScheduleImage();


        }
    };



    View.OnClickListener gradeAction = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            openIntent(ChildGradingActivity.class);
        }
    };

    View.OnClickListener homeworkAction = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            openIntent(HomeworkActivity.class);
        }
    };

    View.OnClickListener menuAction = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            getMenuImage();
        }
    };

    View.OnClickListener galleryAction = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            openIntent(GalleryAlbumActivity.class);
        }
    };

    /**
     * The bus screen is opened only while a network is available; offline, the user gets the
     * inactive-offline toast instead.
     */
    View.OnClickListener locatorAction = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if(GeneralUtils.isNetworkAvailable(MainActivity.this)) {
                openIntent(BusActivity.class);
            }
            else
            {
                Toast.makeText(MainActivity.this, getString(R.string.error_inactiveoffline), Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Same network guard as the bus button, but this one fetches the shared-folder albums and
     * opens a link from them.
     */
    View.OnClickListener sharedFilesAction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(GeneralUtils.isNetworkAvailable(MainActivity.this)) {
                getSharedFolder();
            }
            else
            {
                Toast.makeText(MainActivity.this, getString(R.string.error_inactiveoffline), Toast.LENGTH_LONG).show();
            }
        }
    };
    View.OnClickListener evaluationReportsAction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            getTermReports();
        }
    };


    /**
     * Binds views, sets the title, resets the ad and notification flags, starts the ad-count,
     * device-registration and center-link requests, wires the main menu, starts the clouds and may
     * show the update popup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setOnclickListenersOfMenu and anything else that touches the
        // bound buttons and text views, which are null until then.
        ButterKnife.bind(this);
        setTitle();
        preferenceAccess = new PreferenceAccess(this);
        // Marks the first resume so onResume does not run checkAd; see justCreated.
        justCreated = true;
        application.sponsorOnTop = false;
        application.notificationsOnTop = false;
        moreButtonCurrentState = MoreButtonState.MORE_BUTTON_STATE;
        String code = preferenceAccess.getProviderId();

        // Without a provider id there is nothing to ask the ad server for, so the ad counter is
        // neither fetched nor checked.
        if(!StringUtils.isNullorEmpty(code))
            getAdCounter();


        RegisterDevice registerDevice = new RegisterDevice(MainActivity.this, application.preferenceAccess);
        registerDevice.register();

        setOnclickListenersOfMenu();

        // The request runs asynchronously, so the doCenterHaveLink call that follows uses whatever
        // link is already cached; the response stores the new link and runs doCenterHaveLink
        // again.
        getCenterItemLink();

        doCenterHaveLink();

        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
     animateBackground();
            }
        });

        Intent intent = getIntent();
        // The popup is shown only when the launching intent carries INTENT_UPDATE set to true; a
        // missing extra or false skips it.
        if (intent.hasExtra(ConstantStrings.INTENT_UPDATE) && intent.getExtras().getBoolean(ConstantStrings.INTENT_UPDATE, false)) {
            GeneralUtils.showUpdatePopup(this);
        }

    }

    /**
     * Marks the activity as on top, counts this visit towards the next ad and reloads
     * notifications, subject to the flags below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        application.mainOnTop =true;
        String code = preferenceAccess.getProviderId();

        // checkAd runs before sponsorOnTop is cleared, so coming back from SponsorActivity (flag
        // still true) does not count as a visit; creation is skipped through justCreated.
        if(!StringUtils.isNullorEmpty(code) && !justCreated)
        checkAd();

        // Cleared here so the next resume counts again for the ad.
        application.sponsorOnTop = false;
        justCreated = false;
        // When notificationsOnTop is set the reload is skipped for this one resume, and the flag
        // is cleared so later resumes reload as usual.
        if (!application.notificationsOnTop) {
            getNotifications();
        }
        application.notificationsOnTop = false;
    }

    @Override
    protected void onPause() {
        application.mainOnTop = false;
        super.onPause();
    }
    /**
     * Attaches the main-menu actions to the seven buttons and the toggle to btnMore; each wrapper
     * forwards to the listener field, matching the actions moreButtonAction passes when it flips
     * back.
     */
    private void setOnclickListenersOfMenu()
    {
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreButtonAction.onClick(v);
            }
        });

        dynamicButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventsAction.onClick(v);
            }
        });
        dynamicButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleAction.onClick(v);
            }
        });
        dynamicButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportsAction.onClick(v);
            }
        });
        dynamicButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeworkAction.onClick(v);
            }
        });
        dynamicButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuAction.onClick(v);
            }
        });
        dynamicButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locatorAction.onClick(v);
            }
        });
        dynamicButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galleryAction.onClick(v);
            }
        });

    }

    /**
     * Reads the center landline from preferences, checks it with GeneralUtils.isValidMobile and
     * dials it with ACTION_CALL; a missing or invalid number only gives a toast.
     */
    private void processPhoneCall() {
        String phoneNumber = preferenceAccess.getCenterLandLine();
        if(!StringUtils.isNullorEmpty(phoneNumber))
        {

            if(GeneralUtils.isValidMobile(phoneNumber))
            {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phoneNumber));
                // ACTION_CALL needs the CALL_PHONE permission; without it the permission is
                // requested and onRequestPermissionsResult calls this method again on a grant,
                // re-reading the number and re-checking the permission.
                if(GeneralUtils.checkCallPermission(this))
                    startActivity(callIntent);
                else {
                    requirePhonePermission();
                }
            }
            else
            {
                Toast.makeText(this,R.string.invalidphone,Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            Toast.makeText(this,R.string.noPhone,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests the notifications for the current child, provider and language, caches a successful
     * result under that child and language, then draws the list from the cache in every outcome.
     */
    public void getNotifications() {

        String code = application.preferenceAccess.getProviderId();
        // lang and childid are final because the callback uses them again to store and reload the
        // cache.
        final String lang = application.preferenceAccess.getLang();
        final String childid = application.preferenceAccess.getCurrentChildID();


        HttpUtils httpUtils = retrofit.create(HttpUtils.class);

        Call<MainNotificationBean[]> call;
        call = httpUtils.GetNotifications(childid,code,date,(lang));
        call.enqueue(new Callback<MainNotificationBean[]>() {
            @Override
            public void onResponse(Response<MainNotificationBean[]> response) {
                int statusCode = response.code();
                if (response.isSuccess()) {
                    // Only a STATUS_OK body is cached; any other success code leaves the previous
                    // cache in place.
                    if (statusCode == HttpUtils.STATUS_OK) {
                        MainNotificationBean[] data = response.body();

                        application.cachingPreferences.storeData(data, ConstantStrings.PREF_CACHENOTIFICATION, childid, lang);
                    }
                } else {
                    String servererror = getResources().getString(R.string.servererror);
                    Toast.makeText(getApplicationContext(), servererror, Toast.LENGTH_LONG).show();
                }
                // Runs after the success, non-200 and server-error paths alike, so the list always
                // reflects the latest cache, e.g. after a 500 the user sees the toast and the
                // previously cached notifications.
                setNotificationsData(childid, lang);
            }

            // On a network failure no toast is shown; the cached list for this child and language
            // is shown instead, if there is one.
            @Override
            public void onFailure(Throwable t) {
                setNotificationsData(childid, lang);
            }
        });
    }

    /**
     * Loads cached notifications for the given child and language, keeps them in
     * application.mainNotificationBeans and shows them grouped by NotificationsUtils.updateGroups
     * in a new adapter.
     */
    private void setNotificationsData(String childid, String lang) {
        MainNotificationBean[] notificationBeans = application.cachingPreferences.loadNotifications(ConstantStrings.PREF_CACHENOTIFICATION, childid, lang);
        if (notificationBeans != null) {
           application.mainNotificationBeans = notificationBeans;
            // A new adapter is built on every load rather than updating the old one, so the groups
            // always match the array just loaded.
            notificationAdapter = new NotificationAdapter(this, R.layout.main_listitem, NotificationsUtils.updateGroups(Arrays.asList(application.mainNotificationBeans)));
            rvNotifications.setAdapter(notificationAdapter);
            notificationAdapter.notifyDataSetChanged();
        } else if (notificationAdapter != null) {
            rvNotifications.setAdapter(null);
            notificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the progress dialog, fetches the menu image for the current child and provider, and
     * opens MenuActivity once it arrives; the image is handed over through application.menuImage.
     */
    private void getMenuImage()
    {
        String childid = application.preferenceAccess.getCurrentChildID();
        String code = application.preferenceAccess.getProviderId();

        mProgressDialog.show();


            HttpUtils httpUtils = retrofit.create(HttpUtils.class);


            Call<MenuImageBean> call;
            call = httpUtils.getMenuImage(childid, code);
            call.enqueue(new Callback<MenuImageBean>() {
                @Override
                public void onResponse(Response<MenuImageBean> response) {

                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    // On a non-success response or a failure the dialog is dismissed and nothing
                    // else happens: no toast and no screen.
                    if (response.isSuccess()) {
                        application.menuImage = response.body();
                        Intent i = new Intent(MainActivity.this,MenuActivity.class);
                        startActivity(i);

                    }


                }

                @Override
                public void onFailure(Throwable t) {
                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                }
            });


    }

    /**
     * Same flow as getMenuImage for the schedule: the image goes to application.scheduleImage and
     * ScheduleActivity is opened only after a successful response.
     */
    private void getScheduleImage()
    {
        String childid = application.preferenceAccess.getCurrentChildID();
        String code = application.preferenceAccess.getProviderId();

        mProgressDialog.show();


            HttpUtils httpUtils = retrofit.create(HttpUtils.class);


            Call<ScheduleImageBean> call;
            call = httpUtils.getScheduleImage(childid, code);
            call.enqueue(new Callback<ScheduleImageBean>() {
                @Override
                public void onResponse(Response<ScheduleImageBean> response) {

                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    if (response.isSuccess()) {
                        application.scheduleImage = response.body();
                        Intent i = new Intent(MainActivity.this,ScheduleActivity.class);
                        startActivity(i);

                    }


                }

                @Override
                public void onFailure(Throwable t) {
                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                }
            });


    }

    /**
     * Starts one linear animation on each of the three cloud layouts.
     */
    private void animateBackground()
    {
        //Creating and assigning cloud layouts to its handler
        RelativeLayout cloudfirst = (RelativeLayout) findViewById(R.id.cloud1);
        RelativeLayout cloudsecond = (RelativeLayout) findViewById(R.id.cloud2);
        RelativeLayout cloudthird = (RelativeLayout) findViewById(R.id.cloud3);

        Animation thirdCloudAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.linearmid);
        Animation secondCloudAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.linearfirst);
        Animation firstCloudAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.linearlast);

        // The three durations differ (40, 30 and 35 seconds), so the clouds move at different
        // speeds instead of in step.
        firstCloudAnim.setDuration(40000L);
        secondCloudAnim.setDuration(30000L);
        thirdCloudAnim.setDuration(35000L);
        cloudfirst.startAnimation(firstCloudAnim);
        cloudsecond.startAnimation(secondCloudAnim);
        cloudthird.startAnimation(thirdCloudAnim);
    }
    @Override
    public void setContentView() {
        setContentView(R.layout.main_activity);
    }

    /**
     * Reloads notifications; getNotifications reads the current child id from preferences itself,
     * so no id is passed here.
     */
    @Override
    protected void onChildChanged() {

        getNotifications();
    }

    /**
     * Fetches the album list for the current child, provider and language behind the progress
     * dialog and hands a STATUS_OK body to openSharedFiles.
     */
    public void getSharedFolder() {

        String code = application.preferenceAccess.getProviderId();
        String lang = application.preferenceAccess.getLang();
        final String childid = application.preferenceAccess.getCurrentChildID();



        HttpUtils httpUtils = retrofit.create(HttpUtils.class);
        mProgressDialog.show();

        Call<GalleryAlbumBean[]> call;
        call = httpUtils.Shared(childid,code,(lang));
        call.enqueue(new Callback<GalleryAlbumBean[]>() {
            @Override
            public void onResponse(Response<GalleryAlbumBean[]> response) {

                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                int statusCode = response.code();
                if (response.isSuccess()) {
                    if (statusCode == HttpUtils.STATUS_OK) {
                        GalleryAlbumBean[] data = response.body();
                        openSharedFiles(data);
                    }
                } else {
                    String servererror = getResources().getString(R.string.servererror);
                    Toast.makeText(getApplicationContext(), servererror, Toast.LENGTH_LONG).show();
                }
            }

            // A network failure dismisses the dialog and shows the throwable's localized message
            // as a toast.
            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens the description link of every album titled exactly "Shared Files" whose description
     * starts with "http"; if no album matches, shows the no-files toast.
     */
    private void openSharedFiles(GalleryAlbumBean[] data) {

        boolean isempty = true;

        for (int i=0;i< data.length;i++)
        {
            // Both conditions must hold, e.g. an album titled "Shared Files" with a description of
            // "folder" is skipped, and two matching albums start two ACTION_VIEW intents.
            if(data[i].title.equals("Shared Files") &&  data[i].description.startsWith("http"))
            {
                startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(data[i].description)));
                isempty = false;
            }
        }

        if(isempty)
        {
            Toast.makeText(this,R.string.nofiles,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runtime permission requests exist only from Android M on; below that the permission is
     * granted at install time and this method does nothing.
     */
    protected void requirePhonePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The toast is shown only when no rationale is due; in both branches CALL_PHONE is
                // requested with REQUEST_PHONE_ASK_PERMISSIONS, the code
                // onRequestPermissionsResult checks.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    Toast.makeText(this,getString(R.string.phonepermission), Toast.LENGTH_SHORT).show();
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                            ConstantStrings.REQUEST_PHONE_ASK_PERMISSIONS);
                } else {


                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                            ConstantStrings.REQUEST_PHONE_ASK_PERMISSIONS);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code must match requirePhonePermission's. An empty result array means the
        // request was cancelled, so no call is made.
        if (requestCode == ConstantStrings.REQUEST_PHONE_ASK_PERMISSIONS) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                processPhoneCall();
            }
        }
        else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Titles the screen with the name of the first cached center info entry, or with an empty
     * title when the cache is empty.
     */
    private void setTitle(){
        // The info cache is read with child id "-1" and the current language, so it is not tied to
        // any child.
        CareCenterBean[] infoBeans = application.cachingPreferences.loadInfo(ConstantStrings.PREF_CACHEINFO, "-1", application.preferenceAccess.getLang());
        if (infoBeans != null && infoBeans.length > 0) {
            setCustomTitle(infoBeans[0].name);
        } else {
            setCustomTitle("");
            // With no cached name, the inherited centerNameRequested flag is set while the title
            // stays empty.
            centerNameRequested = true;
        }
    }

    /**
     * Asks the server how many visits should pass between ads, stores that number and then runs
     * checkAd; this is the check that creation uses in place of the first onResume.
     */
    private void getAdCounter()
    {
        String code = application.preferenceAccess.getProviderId();


        Call<Integer> call;
        HttpUtils httpUtils = retrofit.create(HttpUtils.class);

        call = httpUtils.getAdCount(code);

        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Response<Integer> response) {

                if (response.isSuccess()) {

                    int countToShow = response.body();
                    preferenceAccess.setAdCount(countToShow);
                    // checkAd runs only after a successful response, so a failed request leaves
                    // the stored count unchanged and performs no check.
                    checkAd();
                }


            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    /**
     * Fetches a sponsor ad; a non-null body restarts the visit counter at 1, stores the ad's own
     * countToShow as the new threshold and opens SponsorActivity.
     */
    private void getAd()
    {
        String code = application.preferenceAccess.getProviderId();


        Call<SponsorBean> call;
        HttpUtils httpUtils = retrofit.create(HttpUtils.class);

        call = httpUtils.getAd(code);

        call.enqueue(new Callback<SponsorBean>() {
            @Override
            public void onResponse(Response<SponsorBean> response) {

                if (response.isSuccess()) {

                    application.sponsorBean = response.body();

                    if(application.sponsorBean != null)
                    {
                        // Example: with countToShow 3 the counter starts at 1, checkAd raises it
                        // on each counted visit, and at 3 the next ad is fetched.
                        preferenceAccess.setAdCounter(1);
                        preferenceAccess.setAdCount(application.sponsorBean.countToShow);
                        showAd();
                    }
                }


            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Counts a visit towards the next ad and fetches one once the stored counter reaches the
     * stored count; nothing happens while a sponsor screen is on top.
     */
    private void checkAd()
    {

    if(!application.sponsorOnTop){
        int currentCount = preferenceAccess.getAdCounter();
        int countToShow = preferenceAccess.getAdCount();
        // Example: counter 3 and count 3 fetches an ad and saves 4; when the ad arrives, getAd
        // resets the counter to 1. If the fetch fails or returns no ad, the counter keeps growing
        // and every later visit tries again.
        if(currentCount >= countToShow)
        {
            getAd();

        }

        // The increment is stored whether or not an ad was requested.
        currentCount++;
        preferenceAccess.setAdCounter(currentCount);
    }
    }

    /**
     * Sets sponsorOnTop before starting SponsorActivity so checkAd ignores the visits until
     * onResume clears the flag.
     */
    private void showAd()
    {
        application.sponsorOnTop = true;
        startActivity(new Intent(this,SponsorActivity.class));
    }

    /**
     * Sets haveLink from the cached center data: true only when the data exists, its link is
     * non-empty and isLinkActive is set.
     */
    private void doCenterHaveLink()
    {
        CenterAppData centerAppData = application.preferenceAccess.getAppCenterProvidedLink();
        if(centerAppData!= null && !StringUtils.isNullorEmpty(centerAppData.providedLink) && centerAppData.isLinkActive ) {
            haveLink = true;
        }else
        {
            haveLink = false;
        }

    }

    /**
     * Fetches the center's link, stores a successful body in preferences and recomputes haveLink;
     * a failure keeps the cached link.
     */
    private void getCenterItemLink()
    {
        String code = application.preferenceAccess.getProviderId();


        Call<CenterAppData> call;
        HttpUtils httpUtils = retrofit.create(HttpUtils.class);

        call = httpUtils.getCenterProvidedLink(code);

        call.enqueue(new Callback<CenterAppData>() {
            @Override
            public void onResponse(Response<CenterAppData> response) {

                if (response.isSuccess()) {

                    CenterAppData appProvidedLink = response.body();
                    preferenceAccess.setCenterAppProvidedLink(appProvidedLink);
                    doCenterHaveLink();
                }


            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    /**
     * Starts the given activity with a plain explicit intent and no extras.
     */
    private void openIntent(Class activityToOpen){
        Intent intent = new Intent(this,activityToOpen);
        startActivity(intent);
    }

    /**
     * Fetches the current child's evaluation reports behind the progress dialog and shows them
     * through openEvaluationReports.
     */
    public void getTermReports() {
        String code = application.preferenceAccess.getProviderId();
        final String childid = application.preferenceAccess.getCurrentChildID();

        HttpUtils httpUtils = retrofit.create(HttpUtils.class);

        mProgressDialog.show();
        Call<ArrayList<ChildEvaluationReportBean>> call = httpUtils.getChildEvaluationReports(childid,code);
        call.enqueue(new Callback<ArrayList<ChildEvaluationReportBean>>() {
            @Override
            public void onResponse(Response<ArrayList<ChildEvaluationReportBean>> response) {

                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                int statusCode = response.code();
                // Both a non-success response and a success code other than STATUS_OK give the
                // server-error toast.
                if (response.isSuccess() && statusCode == HttpUtils.STATUS_OK) {
                    ArrayList<ChildEvaluationReportBean> evaluationData = response.body();
                    openEvaluationReports(evaluationData);
                } else {
                    String servererror = getResources().getString(R.string.servererror);
                    Toast.makeText(getApplicationContext(), servererror, Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Shows the reports in an EvaluationReportFragment dialog, or a toast when the list is null or
     * empty.
     */
    private void openEvaluationReports(ArrayList<ChildEvaluationReportBean> termEvaluationDetailsList){
        FragmentManager fm = getSupportFragmentManager();
        Fragment existingFragment = fm.findFragmentByTag(ConstantStrings.FRAGMENT_TAG_EVALUATION_REPORTS);
        // Any dialog already shown under the reports tag is removed first so two report dialogs
        // never stack; this happens even when the new list turns out to be empty.
        if (existingFragment != null) {
            fm.beginTransaction().remove(existingFragment).commit();
        }
        if(termEvaluationDetailsList != null && termEvaluationDetailsList.size()>0) {
            EvaluationReportFragment dialogFragment = EvaluationReportFragment.newInstance(termEvaluationDetailsList);
            dialogFragment.show(fm, ConstantStrings.FRAGMENT_TAG_EVALUATION_REPORTS);
        }else{
            Toast.makeText(getApplicationContext(), getString(R.string.evaluationReportNotAssigned), Toast.LENGTH_LONG).show();
        }
    }
}
