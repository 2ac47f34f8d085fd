/*
 * Date helpers: counting whole days from a past date to today, and converting a date string
 * between two format patterns such as those defined here.
 */
package com.zenmevan.icarec.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

  public static final String dayMonthFormat = "dd/MM/yyyy";
  public static final String monthDayFormat = "MM/dd/yyyy";
  public static final String dayTextFormat = "E, dd MMM yyyy";

  /**
   * Both dates are cut to midnight and then counted one day at a time. So 23:00 yesterday counts
   * as 1, and any date today or later gives 0. The loop runs once per elapsed day.
   */
  public static int daysBetween(Date lastModified) {
    Calendar day1 = getDatePart(lastModified);
    Calendar day2 = getDatePart(new Date());

    int daysBetween = 0;
    while (day1.before(day2)) {
      day1.add(Calendar.DAY_OF_MONTH, 1);
      daysBetween++;
    }

    return daysBetween;
  }

  private static Calendar getDatePart(Date date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    cal.set(Calendar.HOUR_OF_DAY, 0);          // set zero
    cal.set(Calendar.MINUTE, 0);          // set zero
    cal.set(Calendar.SECOND, 0);          // set zero
    cal.set(Calendar.MILLISECOND, 0);     // set zero
    return cal;
  }

  public static String convertFormat(String string, String oldFormat, String newFormat) {
    // Locale.ENGLISH fixes month and weekday names, such as those in dayTextFormat, whatever the
    // device locale.
    SimpleDateFormat oldDateFormat = new SimpleDateFormat(oldFormat, Locale.ENGLISH);
    SimpleDateFormat newDateFormat = new SimpleDateFormat(newFormat, Locale.ENGLISH);
    try {
      return newDateFormat.format(oldDateFormat.parse(string));
    } catch (ParseException e) {
      // Input that cannot be parsed comes back unchanged, so callers always get a string.
      return string;
    }
  }
}
