/*
 * Sorts notification beans into display groups by how many days lie between their dd/MM/yyyy date
 * and now, and turns a 12-hour UTC time of day into the device's local time. updateGroups writes
 * groupID on each bean in place and returns the beans in a new list, while GetLocalTime keeps no
 * state and only returns text.
 */
package com.zenmevan.icarec.notifications;

import android.util.Log;

import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.utils.DateUtils;
import com.zenmevan.icarec.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NotificationsUtils {


    public static ArrayList<MainNotificationBean> updateGroups(List<MainNotificationBean> aBeans) {
        // Parsing uses the default locale and time zone, and text that does not fit dd/MM/yyyy
        // throws ParseException, which the catch below handles.
        final DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        // The copy holds the same bean objects, so the groupID set below is also seen through
        // aBeans; only the list itself is new.
        ArrayList<MainNotificationBean> mNotifications = new ArrayList<>(aBeans);

        for (MainNotificationBean mainNotificationBean : mNotifications) {
            try {
                Date date = df.parse(mainNotificationBean.nDate);
                // The count comes from DateUtils.daysBetween: 0 gives TODAY, 1 gives YESTERDAY, a
                // negative count gives UPCOMING, 2 to 7 give PAST_WEEK, 8 to 29 give THIS_MONTH
                // and 30 or more give EARLIER.
                int daysBetween = DateUtils.daysBetween(date);
                switch (daysBetween) {
                    case 0:
                        mainNotificationBean.groupID = ConstantStrings.TODAY;
                        break;
                    case 1:
                        mainNotificationBean.groupID = ConstantStrings.YESTERDAY;
                        break;
                    default:
                        if (daysBetween < 0) {
                            mainNotificationBean.groupID = ConstantStrings.UPCOMING;
                        } else if (daysBetween <= 7) {
                            mainNotificationBean.groupID = ConstantStrings.PAST_WEEK;
                        } else if (daysBetween < 30) {
                            mainNotificationBean.groupID = ConstantStrings.THIS_MONTH;
                        } else {
                            mainNotificationBean.groupID = ConstantStrings.EARLIER;
                        }
                        break;
                }
            } catch (ParseException e) {
                // UNKNOWN marks a date that did not parse; the loop goes on with the other beans.
                mainNotificationBean.groupID = ConstantStrings.UNKNOWN;
                e.printStackTrace();
            }
        }
        return mNotifications;
    }

    /**
     * Reads actualTime as a 12-hour "hh:mm a" UTC time on today's date and returns it as "hh:mm a"
     * in the device time zone. Null or empty input gives "", and other text is returned as it is.
     */
    static String GetLocalTime(String actualTime) {

        if (StringUtils.isNullorEmpty(actualTime)) {
            return "";
        }
        // Get current date and append actualTime
        Date currentDate = new Date();
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String dateString = dayFormat.format(currentDate);
        // The text joins today's date with actualTime, so an input of "02:30 PM" becomes "<today>
        // 02:30 PM", and it must fit the pattern on the next line.
        String meetingStartDate = dateString + " " + actualTime;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date myDate = null;
        try {
            myDate = format.parse(meetingStartDate);
        } catch (ParseException e) {
            Log.e("Date parse exception", e.toString());
            return actualTime;
        }

        // The calendar carries the UTC zone from format, and targetFormat then prints the instant
        // in the device zone, so "02:30 PM" UTC on a UTC+2 device gives "04:30 PM".
        Calendar cal = format.getCalendar();
        cal.setTime(myDate);
        SimpleDateFormat targetFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        return targetFormat.format(cal.getTime());
    }
}
