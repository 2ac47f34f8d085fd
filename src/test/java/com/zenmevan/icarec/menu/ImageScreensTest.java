/*
 * Both tests go through openFromMain. It logs in, queues the screen's JSON and a reply under img/,
 * presses a main button and waits for the JSON request. It then drains main's started intents
 * until one targets the wanted screen, and builds that screen from the intent. The JSON points at
 * an image URL on the test server, so the screen's image download shows up in the request log. The
 * schedule test then fills the image view and presses share.
 */
package com.zenmevan.icarec.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevan.icarec.AppTestBase;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.main.MainActivity;
import com.zenmevan.icarec.schedule.ScheduleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** Schedule and food menu images: fetched from Main, shown in their dialog screen, shared. */
public class ImageScreensTest extends AppTestBase {

    private <T extends Activity> T openFromMain(int button, String path, String json, Class<T> screen) {
        loggedIn();
        respond(path, json);
        respond("img/", "x");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(button).performClick();
        waitUntil(() -> requestsTo(path).size() > 0);
        settle();
        Intent started;
        // Started intents are drained in order, and any that target other screens are skipped.
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (!started.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_dialogTitle)).getText().toString();
    }

    @Test
    public void scheduleImageLoadedAndShared() {
        // The schedule URL is on the test server, so its download is recorded as a request to
        // img/s.png.
        ScheduleActivity s = openFromMain(R.id.btnDynamic2, "ScheduleImage/C1",
                "{\"schedule_url\":\"" + server.url("/img/s.png") + "\"}", ScheduleActivity.class);
        assertEquals(s.getString(R.string.title_activity_schedule), title(s));
        waitUntil(() -> requestsTo("img/s.png").size() > 0);

        settle();
        // Mounted external storage and a 4x4 bitmap give share something to write. The chooser
        // must wrap a JPEG send intent whose stream URI comes from the file provider authority.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ((ImageView) s.findViewById(R.id.imageView)).setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        s.findViewById(R.id.ib_share).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals("com.zenmevan.minicamp.fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void foodMenuImageShown() {
        // The menu goes through the fifth dynamic button, and only its title and image request are
        // checked.
        MenuActivity m = openFromMain(R.id.btnDynamic5, "MenuImage/C1",
                "{\"menu_url\":\"" + server.url("/img/m.png") + "\"}", MenuActivity.class);
        assertEquals(m.getString(R.string.title_activity_menu), title(m));
        waitUntil(() -> requestsTo("img/m.png").size() > 0);
    }
}
