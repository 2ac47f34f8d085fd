/*
 * Tests EventsActivity against stubbed events routes, with parent P1 and child C1 logged in before
 * each test. event builds one JSON event dated relative to today in dd/MM/yyyy. open builds a
 * fresh activity and waits until the list has the expected rows laid out. url parses a recorded
 * path against a placeholder host so its path and query can be read. The tests cover listing with
 * a cache fallback, sending participation, scheduling one reminder and the notifier receiver.
 */
package com.zenmevan.icarec.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevan.icarec.AppTestBase;
import com.zenmevan.icarec.R;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

public class EventsActivityTest extends AppTestBase {

    @Before
    public void login() {
        loggedIn();
    }

    /**
     * participating 1 is shown as "Taking part" and 2 as "Not taking part".
     */
    private static String event(int id, String title, int daysFromToday, int participating) {
        return "{\"event_id\":" + id + ",\"event_title\":\"" + title + "\",\"event_date\":\""
                + DateTime.now().plusDays(daysFromToday).toString("dd/MM/yyyy")
                + "\",\"is_participating\":" + participating + ",\"event_description\":\"About " + title + "\"}";
    }

    private EventsActivity activity;

    private ListView open(int rows) {
        activity = Robolectric.buildActivity(EventsActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lvEvents);
        // Checking the child count waits for rows to be laid out, not just for the adapter to hold
        // them.
        waitUntil(() -> list.getCount() == rows && list.getChildCount() > 0);
        return list;
    }

    private static HttpUrl url(RecordedRequest request) {
        // Any host works here, since only the path and query are read.
        return HttpUrl.parse("http://host" + request.getPath());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEventsAndFallsBackToCache() {
        respond("events", "[" + event(1, "Picnic", -2, 1) + "," + event(2, "Zoo", -1, 2) + "]");
        ListView list = open(2);
        assertEquals("Picnic", text(list.getChildAt(0), R.id.tvEventTitle));
        assertEquals("About Picnic", text(list.getChildAt(0), R.id.tvEventDescription));
        assertEquals(DateTime.now().minusDays(2).toString("dd/MM/yyyy"), text(list.getChildAt(0), R.id.tvEventDate));
        assertEquals("Taking part", text(list.getChildAt(0), R.id.tvEventState));
        assertEquals("Not taking part", text(list.getChildAt(1), R.id.tvEventState));
        assertEquals("C1", url(requestsTo("events").get(0)).queryParameter("childId"));

        // With an unparseable body, the second activity must still list the earlier two events
        // from the cache and show the offline toast.
        respond("events", "not json");
        list = open(2);
        assertEquals("Zoo", text(list.getChildAt(1), R.id.tvEventTitle));
        assertEquals(app().getString(R.string.error_workingoffline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takingPartIsSentAndShown() {
        respond("events", "[" + event(7, "Picnic", -1, 1) + "]");
        // The longer prefix "events/" answers POST /events/7, while the list call, whose path does
        // not start with "events/", still gets the "events" route.
        respond("events/", "");
        ListView list = open(1);
        list.getChildAt(0).findViewById(R.id.btnNotTakePart).performClick();
        waitUntil(() -> "Not taking part".equals(text(list.getChildAt(0), R.id.tvEventState)));

        RecordedRequest sent = requestsTo("events/").get(0);
        assertEquals("POST", sent.getMethod());
        assertEquals("/events/7", url(sent).encodedPath());
        assertEquals("C1", url(sent).queryParameter("childId"));
        // Tapping not-take-part sends 2, the same code event uses for not taking part.
        assertEquals("2", url(sent).queryParameter("is_participating"));
    }

    @Test
    public void remindsOnceOfFutureEventsTakenPartIn() {
        // Only Picnic is both in the future and taken part in: Past was two days ago, and Skipped
        // has participating 2.
        respond("events", "[" + event(1, "Picnic", 3, 1) + "," + event(2, "Past", -2, 1) + ","
                + event(3, "Skipped", 4, 2) + "]");
        open(3);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().get(0);
        assertEquals("Picnic", shadowOf(alarm.operation).getSavedIntent().getStringExtra("EventTitle"));
        // The trigger is one day before the event at 07:22 (3 days out gives 2 days), within 999
        // ms.
        assertEquals(DateTime.now().plusDays(2).withTime(7, 22, 0, 0).getMillis(), alarm.triggerAtTime, 999);

        // Opening again with the same events leaves no scheduled alarm.
        open(3);
        alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void notifierShowsTheEventTitle() {
        // The receiver is called directly with only the EventTitle extra. It must post a
        // notification with that title and create exactly one channel.
        new EventsNotifier().onReceive(app(), new Intent().putExtra("EventTitle", "Picnic"));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Picnic", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shadowOf(manager).getNotificationChannels().size() == 1);
    }
}
