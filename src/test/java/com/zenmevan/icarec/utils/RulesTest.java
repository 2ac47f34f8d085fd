package com.zenmevan.icarec.utils;

import static org.junit.Assert.assertEquals;

import com.zenmevan.icarec.notifications.MainNotificationBean;
import com.zenmevan.icarec.notifications.NotificationsUtils;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules the screens rest on: the notification date groups past yesterday, the homework time and
 * the report sleep text.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static MainNotificationBean dated(String nDate) {
        MainNotificationBean bean = new MainNotificationBean();
        bean.nDate = nDate;
        return bean;
    }

    private static String daysAgo(int days) {
        return new LocalDate().minusDays(days).toString("dd/MM/yyyy");
    }

    @Test
    public void notificationGroupBoundaries() {
        List<MainNotificationBean> beans = new ArrayList<>();
        for (String nDate : new String[]{daysAgo(7), daysAgo(8), daysAgo(29), daysAgo(30), "soon"}) {
            beans.add(dated(nDate));
        }
        int[] groups = {4, 5, 5, 6, -1};
        List<MainNotificationBean> grouped = NotificationsUtils.updateGroups(beans);
        for (int i = 0; i < groups.length; i++) {
            assertEquals(beans.get(i).nDate, groups[i], grouped.get(i).groupID);
        }
    }

    @Test
    public void homeworkTimeAndSleepTexts() {
        assertEquals("02:05", GeneralUtils.getTimeString("125", true));
        assertEquals("", GeneralUtils.getTimeString("0", true));
        assertEquals("00:00", GeneralUtils.getTimeString("0", false));
        assertEquals("", GeneralUtils.getTimeString("soon", false));

        assertEquals("02 hours", GeneralUtils.hhmm(RuntimeEnvironment.getApplication(), "2"));
        assertEquals("30 minutes", GeneralUtils.hhmm(RuntimeEnvironment.getApplication(), "0.5"));
    }
}
