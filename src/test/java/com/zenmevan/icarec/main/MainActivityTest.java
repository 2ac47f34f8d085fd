/*
 * Exercises the main screen after a stored login. It covers the title from cached or fetched
 * care-center info, the center and about buttons, notifications grouped under date headings, and
 * the more/back flip between two button sets. It also covers switching child, the sponsor ad
 * counter, one-time device registration, calling the center and the center-provided link. open
 * builds the activity through a kept controller and lets loading settle. Cached data is seeded
 * through cachingPreferences and preferenceAccess before open is called.
 */
package com.zenmevan.icarec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmevan.icarec.AppTestBase;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.beans.CenterAppData;
import com.zenmevan.icarec.info.AboutActivity;
import com.zenmevan.icarec.info.CareCenterBean;
import com.zenmevan.icarec.info.CenterInfoActivity;
import com.zenmevan.icarec.sponsor.SponsorActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    /**
     * Kept after open so tests can drive the lifecycle with pause and resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity a;

    @Before
    public void setUp() {
        loggedIn();
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        settle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Presses the view, then advances the main looper clock by one second so delayed work posted
     * by the press has run before assertions.
     */
    private void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // both flip stages
    }

    /**
     * Each call consumes one started intent and returns its class name, or null when none is left.
     */
    private String nextStarted() {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Seeds center info under CACHEINFO, "-1", "en", the keys main reads before deciding whether
     * to fetch.
     */
    private void storeCenter(String name) {
        CareCenterBean center = new CareCenterBean();
        center.name = name;
        app().cachingPreferences.storeData(new CareCenterBean[]{center}, "CACHEINFO", "-1", "en");
    }

    /**
     * landLine and linkActive go into the JSON raw, so landLine must not contain quotes.
     */
    private void centerData(String landLine, boolean linkActive) {
        respond("getCenterParentAppData", "{\"is_link_active\":" + linkActive
                + ",\"center_provided_link\":\"http://center.example/app\",\"center_land_line\":\"" + landLine + "\"}");
    }

    @Test
    public void cachedCenterNameIsTheTitle() {
        storeCenter("Little Stars");
        open();
        assertEquals("Little Stars", text(R.id.tvTitle));
        // With a cached name, main must not ask for center info at all.
        assertTrue(requestsTo("AboutCareCenter").isEmpty());
    }

    @Test
    public void centerNameIsFetchedWhenNoneCached() {
        respond("AboutCareCenter", "[{\"center_name\":\"Sunny Days\"}]");
        open();
        assertEquals("Sunny Days", text(R.id.tvTitle));
        // The fetch sends parentid P1, and the result lands both in the cache and in the app's
        // careCenterBeans.
        assertEquals("P1", requestsTo("AboutCareCenter").get(0).getHeader("parentid"));
        assertEquals("Sunny Days", app().cachingPreferences.loadInfo("CACHEINFO", "-1", "en")[0].name);
        assertEquals("Sunny Days", app().careCenterBeans[0].name);
    }

    @Test
    public void centerAndAboutButtonsOpenTheirScreens() {
        storeCenter("Little Stars");
        open();
        click(R.id.btnCenter);
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(CenterInfoActivity.class.getName(), info.getComponent().getClassName());
        // The center screen built from main's intent must show the cached name.
        CenterInfoActivity screen = Robolectric.buildActivity(CenterInfoActivity.class, info).setup().get();
        assertEquals("Little Stars", ((TextView) screen.findViewById(R.id.tv_ciCenterName)).getText().toString());

        click(R.id.btnAbout);
        assertEquals(AboutActivity.class.getName(), nextStarted());
    }

    @Test
    public void notificationsAreGroupedByDate() {
        // The same default-locale format is used for both dates. yesterday is exactly 24 hours
        // before now.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String today = df.format(new Date());
        String yesterday = df.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        respond("getChildNotifications", "[{\"notification_title\":\"Trip\",\"notification_date\":\"" + today
                + "\"},{\"notification_title\":\"Lunch\",\"notification_date\":\"" + today
                + "\"},{\"notification_title\":\"Nap\",\"notification_date\":\"" + yesterday
                + "\",\"notification_time\":\"14:30\"}]");
        open();

        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rvNotifications);
        assertEquals(3, rv.getAdapter().getItemCount());
        // A heading shows only on the first row of each date: row 0 reads Today, row 1 has none
        // and row 2 reads Yesterday.
        assertEquals("Today", heading(rv, 0));
        assertNull(heading(rv, 1));
        assertEquals("Yesterday", heading(rv, 2));
        // The request path names the current child C1, and the parentid header is sent with it.
        RecordedRequest sent = requestsTo("getChildNotifications/C1").get(0);
        assertEquals("P1", sent.getHeader("parentid"));
    }

    /**
     * Binds the row into a fresh holder and returns its group heading, or null when the heading is
     * not visible.
     */
    private String heading(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, position);
        TextView group = (TextView) holder.itemView.findViewById(R.id.tvNotificationGroup);
        return group.getVisibility() == View.VISIBLE ? group.getText().toString() : null;
    }

    @Test
    public void moreFlipsToExtraSetAndBackReturns() {
        open();
        // The first press shows the extra set, where the third button becomes call and more
        // becomes back. The second press restores both labels.
        click(R.id.btnMoreElements);
        assertEquals(a.getString(R.string.tv_main_call), text(R.id.tvDynamicText3));
        assertEquals(a.getString(R.string.tv_main_back), text(R.id.tvMoreText));

        click(R.id.btnMoreElements);
        assertEquals(a.getString(R.string.tv_main_report), text(R.id.tvDynamicText3));
        assertEquals(a.getString(R.string.tv_main_more), text(R.id.tvMoreText));
    }

    @Test
    public void childSwitchReloadsNotifications() {
        // Two children are cached, and the child button starts on Ann.
        ChildBean ann = new ChildBean(), bob = new ChildBean();
        ann.id = "C1"; ann.name = "Ann"; bob.id = "C2"; bob.name = "Bob";
        app().cachingPreferences.storeData(new ChildBean[]{ann, bob}, "CACHECHILDREN", "-1", "en");
        open();
        assertEquals("Ann", text(R.id.btnChild));

        click(R.id.btnChild);
        // Choosing the second item must store C2, Bob and index 1, relabel the button and request
        // notifications for C2 exactly once.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        assertEquals("C2", app().preferenceAccess.getCurrentChildID());
        assertEquals("Bob", app().preferenceAccess.getCurrentChildName());
        assertEquals(1, app().preferenceAccess.getCurrentChildSelected());
        assertEquals("Bob", text(R.id.btnChild));
        assertEquals(1, requestsTo("getChildNotifications/C2").size());
    }

    @Test
    public void sponsorAdShowsAfterStoredCountOfVisits() {
        respond("SponsorCount", "2");
        respond("Sponsor", "{\"image\":\"http://ads.example/a.png\",\"countToShow\":3}");
        open();
        // The first open stores a counter of 2 and starts no ad.
        assertNull(nextStarted());
        assertEquals(2, app().preferenceAccess.getAdCounter());

        // The next resume counts as a visit: the sponsor screen starts, sponsorOnTop is set and
        // countToShow 3 is stored as the ad count.
        controller.pause().resume();
        settle();
        assertEquals(SponsorActivity.class.getName(), nextStarted());
        assertTrue(app().sponsorOnTop);
        assertEquals(3, app().preferenceAccess.getAdCount());

        controller.pause().resume(); // back from the ad: not a visit
        settle();
        // The resume after the ad leaves the counter at 1 and clears sponsorOnTop.
        assertEquals(1, app().preferenceAccess.getAdCounter());
        assertFalse(app().sponsorOnTop);
    }

    @Test
    public void deviceIsRegisteredOnce() {
        // Registration is a POST with parentid P1 whose body carries device_type "2" and
        // app_version "1.0", after which the registered flag is true.
        respond("RegisterDevice", "\"ok\"");
        open();
        assertTrue(app().preferenceAccess.getIsRegistered());
        RecordedRequest sent = requestsTo("RegisterDevice").get(0);
        assertEquals("POST", sent.getMethod());
        assertEquals("P1", sent.getHeader("parentid"));
        String body = sent.getBody().readUtf8();
        assertTrue(body, body.contains("\"device_type\":\"2\"") && body.contains("\"app_version\":\"1.0\""));

        // After the request log is cleared, a second main must not register again, because the
        // stored flag is already set.
        requests.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertTrue(requestsTo("RegisterDevice").isEmpty());
    }

    @Test
    public void callTheCenter() {
        // With no landline, pressing call toasts noPhone.
        centerData("", false);
        open();
        click(R.id.btnMoreElements);
        click(R.id.btnDynamic3);
        assertEquals(a.getString(R.string.noPhone), ShadowToast.getTextOfLatestToast());

        CenterAppData data = app().preferenceAccess.getAppCenterProvidedLink();
        // The same stored data is edited and saved again before each press; a number with letters
        // toasts invalidphone.
        data.centerLandLine = "call-us";
        app().preferenceAccess.setCenterAppProvidedLink(data);
        click(R.id.btnDynamic3);
        assertEquals(a.getString(R.string.invalidphone), ShadowToast.getTextOfLatestToast());

        // A valid number without CALL_PHONE makes main ask for the permission under code 333.
        data.centerLandLine = "5551234567";
        app().preferenceAccess.setCenterAppProvidedLink(data);
        click(R.id.btnDynamic3);
        assertEquals(333, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());

        // Granting the permission and replaying result 333 must start a call to tel: plus the
        // stored number.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.onRequestPermissionsResult(333, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234567", call.getDataString());
    }

    @Test
    public void activeCenterLinkFillsButtonSeven() {
        // An active link labels the seventh button and opens the provided URL.
        centerData("", true);
        open();
        click(R.id.btnMoreElements);
        assertEquals(a.getString(R.string.tv_main_link), text(R.id.tvDynamicText7));
        click(R.id.btnDynamic7);
        assertEquals("http://center.example/app", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void inactiveCenterLinkLeavesButtonSevenEmpty() {
        // An inactive link leaves the seventh label empty and the button without a click listener.
        centerData("", false);
        open();
        click(R.id.btnMoreElements);
        assertEquals("", text(R.id.tvDynamicText7));
        assertFalse(a.findViewById(R.id.btnDynamic7).hasOnClickListeners());
    }
}
