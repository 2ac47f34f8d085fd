/*
 * Calls static helpers of NotificationsUtils and GeneralUtils directly under the Robolectric
 * runner, with no app test base. Dates are built from today or converted from UTC, so each
 * expected value holds on any day and in any zone.
 */
package com.zenmevan.icarec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;

import com.zenmevan.icarec.notifications.MainNotificationBean;
import com.zenmevan.icarec.notifications.NotificationsUtils;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Rules the screens rest on: the notification date groups past yesterday, the homework time, the
 * report sleep text, the local date time and saved bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static MainNotificationBean dated(String nDate) {
        MainNotificationBean bean = new MainNotificationBean();
        bean.nDate = nDate;
        return bean;
    }

    /**
     * Today minus days as dd/MM/yyyy, the form nDate holds in these beans.
     */
    private static String daysAgo(int days) {
        return new LocalDate().minusDays(days).toString("dd/MM/yyyy");
    }

    @Test
    public void notificationGroupBoundaries() {
        List<MainNotificationBean> beans = new ArrayList<>();
        for (String nDate : new String[]{daysAgo(7), daysAgo(8), daysAgo(29), daysAgo(30), "soon"}) {
            beans.add(dated(nDate));
        }
        // Expected groups: 7 days ago is group 4, 8 and 29 days are group 5, 30 days is group 6,
        // and the non-date "soon" is -1. Each pair straddles a boundary.
        int[] groups = {4, 5, 5, 6, -1};
        List<MainNotificationBean> grouped = NotificationsUtils.updateGroups(beans);
        for (int i = 0; i < groups.length; i++) {
            assertEquals(beans.get(i).nDate, groups[i], grouped.get(i).groupID);
        }
    }

    @Test
    public void homeworkTimeAndSleepTexts() {
        // 125 minutes read as 02:05. Zero gives an empty string with true and 00:00 with false,
        // and a non-number gives an empty string.
        assertEquals("02:05", GeneralUtils.getTimeString("125", true));
        assertEquals("", GeneralUtils.getTimeString("0", true));
        assertEquals("00:00", GeneralUtils.getTimeString("0", false));
        assertEquals("", GeneralUtils.getTimeString("soon", false));

        // Sleep hours as text: 2 gives 02 hours and 0.5 gives 30 minutes, with the zero part left
        // out.
        assertEquals("02 hours", GeneralUtils.hhmm(RuntimeEnvironment.getApplication(), "2"));
        assertEquals("30 minutes", GeneralUtils.hhmm(RuntimeEnvironment.getApplication(), "0.5"));
    }

    @Test
    public void utcNoonIsShownAsNoon() throws Exception {
        SimpleDateFormat utc = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The expected text formats the UTC time in the default zone and locale.
        String expected = new SimpleDateFormat("E d MMM yyyy h:mm a", Locale.getDefault())
                .format(utc.parse("01/03/2026 12:30:00"));
        assertEquals(expected, GeneralUtils.getLocaleDateTime("01/03/2026 12:30:00"));
    }

    @Test
    public void bitmapsAreSavedIntoAnExistingFolder() throws Exception {
        // Marks external storage mounted before saving.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        assertNotNull(GeneralUtils.saveDrawable(bitmap, "Saved", ".png", "first"));
        // The second save goes into the Saved folder already used by the first and must still
        // return the path of an existing file.
        assertTrue(new File(GeneralUtils.saveDrawable(bitmap, "Saved", ".png", "second")).exists());
    }
}
