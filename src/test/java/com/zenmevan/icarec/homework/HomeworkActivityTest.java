/*
 * Exercises the homework agenda: one pager page per dated entry, an attachments dialog opened from
 * a homework row, and attachment downloads through DownloadManager with and without storage
 * permission. open logs in and queues three days: six days ago, today and three days ago, in that
 * reply order. Only today has a homework element, and it carries two attachments, so every run
 * depends on the current clock. The download tests call downloadHomeworkAttachment directly with a
 * bean from attachment.
 */
package com.zenmevan.icarec.homework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevan.icarec.AppTestBase;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.beans.homework.HomeworkAttachmentBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeworkActivityTest extends AppTestBase {

    /**
     * Formats the current time shifted by offset days as dd/MM/yyyy, so day(-6) is the date six
     * days back. Locale.ENGLISH keeps the digits plain, and the long constant makes the
     * multiplication run in long.
     */
    private static String day(int offset) {
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        return df.format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    private HomeworkActivity open() {
        loggedIn();
        String today = "{\"subject_title\":\"Math\",\"homework_text\":\"Page 4\",\"homework_attachments\":["
                + "{\"attachment_title\":\"sheet\",\"attachment_type\":2,\"attachment_link\":\"http://x.org/a.pdf\"},"
                + "{\"attachment_title\":\"pic\",\"attachment_type\":2,\"attachment_link\":\"http://x.org/b.doc\"}]}";
        // The dates arrive out of order, and only today's entry has an element.
        respond("getChildHomework/C1", "[{\"homework_date\":\"" + day(-6) + "\",\"homework_elements\":[]},"
                + "{\"homework_date\":\"" + day(0) + "\",\"homework_elements\":[" + today + "]},"
                + "{\"homework_date\":\"" + day(-3) + "\",\"homework_elements\":[]}]");
        HomeworkActivity a = Robolectric.buildActivity(HomeworkActivity.class).setup().get();
        waitUntil(() -> requestsTo("getChildHomework/C1").size() > 0);
        settle();
        return a;
    }

    private HomeworkAttachmentBean attachment() {
        HomeworkAttachmentBean bean = new HomeworkAttachmentBean();
        bean.attachmentTitle = "sheet";
        bean.attachmentLink = "http://x.org/a.pdf";
        return bean;
    }

    @Test
    public void onePagePerDayOpeningOnNearestAndAttachmentsDialog() {
        HomeworkActivity a = open();
        ViewPager pager = (ViewPager) a.findViewById(R.id.vpAgenda);
        assertEquals(3, pager.getAdapter().getCount());
        // With three pages, the pager must open at index 1.
        assertEquals(1, pager.getCurrentItem());

        View todayPage = null;
        // Today's page is the only list with exactly one row. Rendering that row exposes the
        // attachment icon to click.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            ListView lv = (ListView) f.getView().findViewById(R.id.lvHomework);
            if (lv.getAdapter().getCount() == 1) todayPage = lv.getAdapter().getView(0, null, lv);
        }
        todayPage.findViewById(R.id.imgAttachment).performClick();
        settle();
        // The dialog is found by this tag and must show the subject as its title and both
        // attachments.
        HomeworkAttachmentsDialogFragment dialog = (HomeworkAttachmentsDialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag("FRAGMENT_TAG_HOMEWORK_ATTACHMENTS");
        assertEquals("Math", ((TextView) dialog.getView().findViewById(R.id.tvHomeworkWizardTitle)).getText().toString());
        assertEquals(2, ((RecyclerView) dialog.getView().findViewById(R.id.rvHomeworkAttachments)).getAdapter().getItemCount());
    }

    @Test
    public void downloadEnqueuedWhenPermissionHeld() {
        HomeworkActivity a = open();
        // Holding write-storage permission makes the call queue the download directly.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.downloadHomeworkAttachment(attachment());
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The single queued request must carry the attachment's link.
        assertEquals("http://x.org/a.pdf", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    @Test
    public void permissionAskedWhenNotHeld() {
        HomeworkActivity a = open();
        a.downloadHomeworkAttachment(attachment());
        // Without the permission, write storage is requested under code 101 and no download is
        // queued.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(0, shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // The empty arrays give the result of a cancelled request. The latest dialog must stay the
        // same object, so a cancel opens no new dialog.
        a.onRequestPermissionsResult(101, new String[0], new int[0]); // request cancelled
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
    }
}
