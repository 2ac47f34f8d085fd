package com.zenmevan.icarec.events;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zenmevan.icarec.R;

/**
 * Fired by the alarm EventUtils sets the day before an event; shows a reminder titled with the
 * "EventTitle" extra.
 */
public class EventsNotifier extends BroadcastReceiver {

    private static final String CHANNEL_ID = "events";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("EventTitle");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.tv_main_events), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_menu_empty)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.events_reminder_text))
                .setAutoCancel(true);
        // One notification per title, so two events on the same day both show.
        manager.notify(title == null ? 0 : title.hashCode(), builder.build());
    }
}
