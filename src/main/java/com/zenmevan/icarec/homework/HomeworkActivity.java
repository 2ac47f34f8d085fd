/*
 * Runs the homework agenda screen. It fetches a list of daily homework for the current child,
 * shows one DailyHomeworkFragment per day in a ViewPager, and opens on the day nearest to today.
 * It also downloads attachments through the system DownloadManager, asking for storage permission
 * first. The attachment waits in attachmentToDownload so that the permission result handler can
 * resume the same download. Pages call back into movePagerToPosition for navigation and into
 * downloadHomeworkAttachment for files.
 */
package com.zenmevan.icarec.homework;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.TopBarActivity;
import com.zenmevan.icarec.beans.homework.DailyHomeworkBean;
import com.zenmevan.icarec.beans.homework.HomeworkAttachmentBean;
import com.zenmevan.icarec.common.ServiceHelper;
import com.zenmevan.icarec.utils.GeneralUtils;
import com.zenmevan.icarec.utils.HttpUtils;
import com.zenmevan.icarec.utils.PermissionUtils;
import com.zenmevan.icarec.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Callback;
import retrofit2.Response;

public class HomeworkActivity extends TopBarActivity {

    public static final int ATTACHMENT_IMAGE = 1;
    public static final int ATTACHMENT_DOCUMENT = 2;

    /**
     * Holds the days from the last response with status 200. The pager adapter reads it by index,
     * so homeworkNumber must match its size whenever an adapter is attached.
     */
    private ArrayList<DailyHomeworkBean> homeworkAgenda;
    /**
     * This is the page count returned by getCount. It starts at 5 and is reset to the agenda size
     * before a new adapter is set.
     */
    private int homeworkNumber = 5;
    private PagerAdapter homeworkPagerAdapter;
    private ViewPager homeworkPager;
    private HomeworkAttachmentBean attachmentToDownload;
    private DownloadManager downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getHomework();
        showMainBtn();
        setCustomTitle(R.string.title_activity_homework);

        // The service is looked up once and used for every attachment download.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    protected void onChildChanged() {
        getHomework();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_homework);
    }

    private void getHomework() {

        mProgressDialog.show();

        String providerId = application.preferenceAccess.getProviderId();
        String childId = application.preferenceAccess.getCurrentChildID();
        HttpUtils utils = retrofit.create(HttpUtils.class);

        utils.getChildHomework(childId, providerId).enqueue(new Callback<ArrayList<DailyHomeworkBean>>() {
            @Override
            public void onResponse(Response<ArrayList<DailyHomeworkBean>> response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                //////////////////////////DATA RETRIEVAL HANDLING/////////////////////////
                int responseCode = response.code();
                // Only a 200 replaces the agenda. Other 2xx codes show an error toast and keep the
                // previous agenda. Non-2xx codes go straight to rendering with no message.
                if (response.isSuccess()) {
                    if (responseCode == HttpUtils.STATUS_OK) {
                        homeworkAgenda = response.body();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(
                                R.string.errorretrieve), Toast.LENGTH_LONG).show();
                    }
                }

                // Rendering runs after every response, so the pager is rebuilt even when the
                // agenda has not changed.
                renderHomeworkData();
            }

            @Override
            public void onFailure(Throwable t) {
                // No rendering happens on failure, so the pages already shown stay in place.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    private void renderHomeworkData()
    {
        if (homeworkAgenda != null) {
            // homeworkNumber is updated before the adapter is created, because getCount and each
            // new page's totalCount read it.
            homeworkNumber = homeworkAgenda.size();

            homeworkPager = (ViewPager) findViewById(R.id.vpAgenda);
            homeworkPagerAdapter = new HomeworkPagerAdapter(getSupportFragmentManager());
            // This keeps up to five pages on each side of the current one alive, so nearby days
            // are not destroyed and rebuilt while swiping.
            homeworkPager.setOffscreenPageLimit(5);
            homeworkPager.setAdapter(homeworkPagerAdapter);
            homeworkPagerAdapter.notifyDataSetChanged();

            // This runs after setAdapter so that setCurrentItem has pages to select.
            checkNearestHomework();
        } else {
            // With no agenda, an existing adapter is detached so the previous days disappear, and
            // then ServiceHelper.noData is called. A null adapter means no pages were ever shown.
            if (homeworkPagerAdapter != null) {
                homeworkPager.setAdapter(null);
                homeworkPagerAdapter.notifyDataSetChanged();
            }
            ServiceHelper.noData(true, this);
        }
    }

    /**
     *
     * @param homeworkAttachment the attachment to be downloaded.
     */
    public void downloadHomeworkAttachment(HomeworkAttachmentBean homeworkAttachment) {

        // The attachment is kept in a field so downloadAttachment can run again with no arguments
        // once the permission prompt returns.
        attachmentToDownload = homeworkAttachment;
        downloadAttachment();
    }

    private void downloadAttachment() {
        // A null field means no download is pending, for example when a permission result arrives
        // without any earlier request.
        if (attachmentToDownload == null)
            return;

        boolean hasDownloadPermission = PermissionUtils.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (hasDownloadPermission) {

            // A null or empty title falls back to "Homework Attachment". The title serves both as
            // the notification text and as the file name.
            String attachmentTitle = attachmentToDownload.attachmentTitle == null ||
                    StringUtils.isNullorEmpty(attachmentToDownload.attachmentTitle)
                    ? "Homework Attachment" : attachmentToDownload.attachmentTitle;
            Uri uri = Uri.parse(attachmentToDownload.attachmentLink);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // Set if download is allowed on Mobile network
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI |
                            DownloadManager.Request.NETWORK_MOBILE);

            // Set if download is allowed on roaming network
            request.setAllowedOverRoaming(false);

            // Set visibility
            request.setTitle(attachmentTitle);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            // The file is saved under the public Downloads directory, named after the title.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    "/" + attachmentTitle);

            // enqueue this request
            downloadManager.enqueue(request);

        } else {
            // The result handler below acts only on REQUEST_STORAGE_PERMISSION, so the request
            // must use that code.
            PermissionUtils.requireFragmentStoragePermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are handled only on API 23 and above, and only for the storage request code.
        // When permission is granted, the pending attachment is downloaded right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode == PermissionUtils.REQUEST_STORAGE_PERMISSION) {
            // Received permission result for storage permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Storage permission has been granted, continue the download.
                downloadAttachment();
            } else if (grantResults.length > 0) {

                // Only the first permission and its result are examined.
                String storagePermission = permissions[0];
                // After a denial, shouldShowRequestPermissionRationale returns false when the
                // system will no longer prompt. The dialog therefore sends the user to the
                // settings page instead.
                if (!shouldShowRequestPermissionRationale(storagePermission)) {

                    // Show dialog to explain additional rationale and handle allowing the user to go to settings
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
                    builder.setTitle(getResources().getString(R.string.stringAttention));
                    builder.setMessage(getResources().getString(R.string.download_attachments_request));
                    builder.setPositiveButton(getResources().getString(R.string.btnOk),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // A "package" URI with this app's name makes the settings
                                    // intent open this app's own details page.
                                    Uri uri = Uri.fromParts("package",
                                            HomeworkActivity.this.getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton(getString(R.string.btnLater),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                } else {
                    // Permission not granted, but the user hasn't checked "Don't Show Again" to disable the permission
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(storagePermission)) {
                        Toast.makeText(this,
                                getString(R.string.download_attachments_on_permission_denial), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    }

    /**
     * The page buttons call this with an index they have already clamped. It needs homeworkPager,
     * which is set only once an agenda has been rendered.
     */
    public void movePagerToPosition(int position, boolean smoothScroll) {
        homeworkPager.setCurrentItem(position, smoothScroll);
    }

    /**
     * Picks the opening page. The first day exactly one day after today wins immediately.
     * Otherwise a future day replaces a pick that is not in the future, and any day closer to
     * today replaces the pick. For day gaps of -3, -1 and +4, the pick moves from index 0 to 1 to
     * 2, so +4 beats -1.
     */
    private void checkNearestHomework() {
        if (homeworkAgenda == null || homeworkPager == null)
            return;

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Today's local date is read through the same UTC dd/MM/yyyy format as the agenda dates, so
        // both are compared at the same time of day.
        Date currentTime = GeneralUtils.getDateItem(df, new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));

        int result;
        int nearestPosition = 0;
        // Starting from -10000, a non-positive "previous best", lets the first dated entry replace
        // the default position 0.
        int difference = -10000;
        for (int trav = 0; trav < homeworkAgenda.size(); trav++) {
            Date date = GeneralUtils.getDateItem(df, homeworkAgenda.get(trav).homeworkDate);
            // Entries whose date does not parse are skipped. If none parse, the pager opens on
            // page 0.
            if (date == null) continue;

            // Both dates are UTC midnights, so the millisecond gap divides into whole days:
            // tomorrow gives 1 and yesterday gives -1.
            result = (int) TimeUnit.DAYS.convert(date.getTime() - currentTime.getTime(), TimeUnit.MILLISECONDS);

            if (result == 1) {
                nearestPosition = trav;
                break;
            }

            // && binds tighter than ||, so the condition means: either a future day replacing a
            // past-or-today pick, or any day with a smaller absolute gap.
            if (difference <= 0 && result > 0 || Math.abs(difference) > Math.abs(result)) {
                nearestPosition = trav;
            }
            // difference always holds the gap of the current pick, and the next entry is compared
            // against it.
            if (nearestPosition == trav) {
                difference = result;
            }
        }

        homeworkPager.setCurrentItem(nearestPosition);
    }

    private class HomeworkPagerAdapter extends FragmentStatePagerAdapter {

        HomeworkPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the total count so it can hide its edge buttons. homeworkNumber must
            // not exceed the agenda size, or get throws IndexOutOfBoundsException.
            return DailyHomeworkFragment.newInstance(position, homeworkNumber, homeworkAgenda.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return homeworkNumber;
        }
    }
}
