/*
 * Schedules reminder alarms for upcoming events. checkForUpcomingEvents filters the given list and
 * passes each remaining event to checkEvent. checkEvent skips any event whose id is already stored
 * in preferences; otherwise it stores the event and sets an alarm. The stored list in
 * PreferenceAccess is the shared state that keeps an event from being scheduled twice.
 */
package com.zenmevan.icarec.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenmevan.icarec.events.EventsBean;
import com.zenmevan.icarec.events.EventsNotifier;
import com.zenmevan.icarec.preferences.PreferenceAccess;

import java.util.ArrayList;
import java.util.Calendar;
import org.joda.time.DateTime;
import java.util.List;

public class EventUtils {

  private Context mContext;
  private PreferenceAccess preferenceAccess;
  /**
   * isParticipating value that keeps an event out of the reminders.
   */
  public static int EVENT_NOT_PARTICIPATING = 2;

  public EventUtils(Context mContext, PreferenceAccess preferenceAccess) {
    this.mContext = mContext;
    this.preferenceAccess = preferenceAccess;
  }

  public void checkForUpcomingEvents(List<EventsBean> results) {

    for (EventsBean currentEvent : results) {
      // Events marked with this value are skipped, and only a day difference above zero goes on to
      // checkEvent.
      if (currentEvent.isParticipating != EVENT_NOT_PARTICIPATING) {
        DateTime eventDate = GeneralUtils.stringToDateTime(currentEvent.eventDate);
        int daysDifference = GeneralUtils.getDaysDifferenceFromToday(eventDate);
        if (daysDifference > 0)
          checkEvent(currentEvent);
      }
    }
  }

  public void checkEvent(EventsBean event) {

    List<EventsBean> events = preferenceAccess.getEvents();
    Boolean exists = false;
    // The stored list is copied before adding, so the list from preferences is left as it was and
    // the copy is what gets saved.
    List<EventsBean> eventList = new ArrayList<>(events);
    for (EventsBean eventItem : eventList) {
      if (event.eventId == eventItem.eventId) {
        exists = true;
        break;
      }
    }
    // Saving and scheduling both happen only for a new id, so calling this again for the same
    // event does nothing.
    if (!exists) {
      eventList.add(event);
      preferenceAccess.setEvents(eventList);
      scheduleEventNotification(event);
    }


  }

  private void scheduleEventNotification(EventsBean event) {

    DateTime eventDate = GeneralUtils.stringToDateTime(event.eventDate);
    int daysDifferenceFromToday = GeneralUtils.getDaysDifferenceFromToday(eventDate);

    AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent(mContext, EventsNotifier.class);
    intent.putExtra("EventTitle", event.title);
    // Using the event id as the request code gives each event its own PendingIntent.
    // FLAG_UPDATE_CURRENT refreshes the title extra if one already exists for that id.
    PendingIntent alarmIntent = PendingIntent.getBroadcast(mContext, event.eventId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);

    Calendar calendar = Calendar.getInstance();
    // The alarm falls on the day before the event at 07:22:00 local time; for an event 3 days away
    // the alarm is set for today plus 2 days. Milliseconds stay as they are in the current time.
    calendar.add(Calendar.DAY_OF_YEAR, daysDifferenceFromToday - 1);
    calendar.set(Calendar.HOUR_OF_DAY, 7);
    calendar.set(Calendar.MINUTE, 22);
    calendar.set(Calendar.SECOND, 0);

    Log.e("Time", "Time from calender: " + calendar.getTimeInMillis());
    Log.e("Time", "Time from System: " + System.currentTimeMillis());
    // RTC_WAKEUP uses wall-clock time and wakes the device to deliver the broadcast to
    // EventsNotifier.
    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
  }
}
