/*
 * Tests BusActivity's map against the mocked web service with child C1 (Ann) logged in. open
 * builds the activity, and readMap captures its GoogleMap through getMapAsync, so both activity
 * and map are shared by every test. The poll timer delay is a static field that setUp raises to an
 * hour, so tests trigger polls themselves through refresh or getCurrentLocation unless they lower
 * it before open. The tests cover bus markers and labels, camera targets and zoom, cached center
 * and house places, the GPS fallback, timer cancelling on pause, the locate button and the traffic
 * toggle.
 */
package com.zenmevan.icarec.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zenmevan.icarec.AppTestBase;
import com.zenmevan.icarec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BusActivityTest extends AppTestBase {
    /**
     * Center at (30.0, 31.0) and house at (30.1, 31.1). The tests check the first as the camera
     * target and the second's longitude after a reload from the cache.
     */
    private static final String PLACES = "{\"center_location\":{\"location_lat\":30.0,\"location_lng\":31.0},"
            + "\"house_location\":{\"location_lat\":30.1,\"location_lng\":31.1}}";
    private ActivityController<BusActivity> controller;
    private BusActivity activity;
    private GoogleMap map;

    @Before
    public void setUp() {
        loggedIn();
        // Being static, the value outlives a test, so it is reset here before each one.
        BusActivity.LOCATION_INITIAL_REQUEST_TIMER = 3600 * 1000; // polls driven by the test
    }

    @After
    public void tearDown() {
        // Every test assigns controller, either through open or directly, before this runs.
        controller.pause(); // cancels the timer
    }

    /**
     * Builds a one-element JSON array. x becomes the latitude and y the longitude: x 30.5 and y
     * 31.5 give a camera target of (30.5, 31.5).
     */
    private static String bus(String x, String y, String time, String address) {
        return "[{\"x\":\"" + x + "\",\"y\":\"" + y + "\",\"time_stamp\":\"" + time + "\",\"address\":\"" + address + "\"}]";
    }

    private void open() {
        controller = Robolectric.buildActivity(BusActivity.class).setup();
        readMap();
    }

    private void readMap() {
        activity = controller.get();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map = googleMap);
        // Idling the main looper runs the pending map callback, so map is set before a test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String label() {
        return ((TextView) activity.findViewById(R.id.tvbusaddress)).getText().toString();
    }

    private void assertCamera(double lat, double lng, float zoom) {
        CameraPosition camera = map.getCameraPosition();
        assertEquals(lat, camera.target.latitude, 0);
        assertEquals(lng, camera.target.longitude, 0);
        assertEquals(zoom, camera.zoom, 0);
    }

    @Test
    public void timerPollsBusAndCentersOnIt() {
        // With 10 ms the activity's own timer polls almost at once, so the label fills without a
        // manual poll.
        BusActivity.LOCATION_INITIAL_REQUEST_TIMER = 10;
        respond("bus", bus("30.5", "31.5", "10:15 AM", "Main St"));
        open();
        // The label joins address and time as "address - time".
        waitUntil(() -> label().equals("Main St - 10:15 AM"));
        Marker marker = map.getMarkers().get(0);
        assertEquals("Bus", marker.getTitle());
        assertEquals(R.drawable.currentlocation, marker.getIcon().getResourceId());
        assertEquals(30.5, marker.getPosition().latitude, 0);
        assertCamera(30.5, 31.5, 14);
    }

    @Test
    public void samePositionUpdatesTimeOnlyAndCloserZoomIsKept() {
        respond("bus", bus("30.5", "31.5", "10:15 AM", "Main St"));
        open();
        // Refresh polls right away, because the hour-long timer will not fire.
        activity.findViewById(R.id.imgrefresh).performClick();
        waitUntil(() -> label().equals("Main St - 10:15 AM"));
        // Moves the camera to (1, 1) at zoom 17 so later polls show what they keep.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(1, 1), 17));

        // Same position with an empty address: the label keeps Main St with the new time, and the
        // camera does not move.
        respond("bus", bus("30.5", "31.5", "10:45 AM", ""));
        activity.getCurrentLocation(false); // the timer's poll
        waitUntil(() -> label().equals("Main St - 10:45 AM"));
        assertCamera(1, 1, 17);

        // A moved bus re-centers the camera on (30.6, 31.6) but keeps zoom 17 rather than 14, and
        // the empty address leaves only the time.
        respond("bus", bus("30.6", "31.6", "11:00 AM", ""));
        activity.getCurrentLocation(false);
        waitUntil(() -> label().equals("11:00 AM"));
        assertCamera(30.6, 31.6, 17);
    }

    @Test
    public void centerAndHouseMarkersStoredPerChildAndUsedWhenCallFails() {
        // Only this route is set, so bus polls get a 404.
        respond("ChildCenterHouseLocation", PLACES);
        open();
        settle();
        assertEquals(2, map.getMarkers().size());
        assertEquals("Center", map.getMarkers().get(0).getTitle());
        assertEquals("Home of Ann", map.getMarkers().get(1).getTitle());
        // The child id travels in a childid header.
        assertEquals("C1", requestsTo("ChildCenterHouseLocation").get(0).getHeader("childid"));
        assertCamera(30.0, 31.0, 14);
        // The cache is keyed by child id: C1 has an entry and C2 has none.
        assertNotNull(app().cachingPreferences.loadChildCenterHouseLocation("C1"));
        assertNull(app().cachingPreferences.loadChildCenterHouseLocation("C2"));
        controller.pause();

        // The second activity gets a 500 answer, yet still draws both markers from C1's cached
        // places. 31.1 is the house longitude from PLACES.
        respond("ChildCenterHouseLocation", 500, "");
        open();
        settle();
        assertEquals(2, map.getMarkers().size());
        assertEquals(31.1, map.getMarkers().get(1).getPosition().longitude, 0);
    }

    @Test
    public void noBusShowsUserLocation() {
        // The permission is granted before open, so the tracker can read the shadow's last known
        // GPS fix.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(29.9);
        location.setLongitude(31.2);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        activity.findViewById(R.id.imgrefresh).performClick(); // bus answers 404
        waitUntil(() -> label().equals(activity.getString(R.string.no_bus)));
        Marker marker = map.getMarkers().get(0);
        assertEquals("You are here", marker.getTitle());
        assertEquals(29.9, marker.getPosition().latitude, 0);
        // An empty listener list shows the tracker's updates were removed after the fix was read.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void pauseStopsPollingAfterASecondMapReady() throws InterruptedException {
        // The first onMapReady schedules a poll after 500 ms, and the second call schedules one
        // with the hour value. Sleeping 800 ms passes the first deadline, so pause must cancel
        // both timers for no bus request to arrive.
        BusActivity.LOCATION_INITIAL_REQUEST_TIMER = 500;
        open();
        BusActivity.LOCATION_INITIAL_REQUEST_TIMER = 3600 * 1000;
        activity.onMapReady(map); // a second getMapAsync answered, as after a resume before the map was ready
        controller.pause();
        Thread.sleep(800);
        settle();
        assertEquals(0, requestsTo("bus").size());
    }

    @Test
    public void locateButtonCentersOnCenterAndRefreshOnBus() {
        respond("ChildCenterHouseLocation", PLACES);
        respond("bus", bus("30.5", "31.5", "10:15 AM", "Main St"));
        open();
        settle();
        activity.findViewById(R.id.imgrefresh).performClick();
        // The three markers are center, house and bus, and refresh centers the camera on the bus.
        waitUntil(() -> map.getMarkers().size() == 3);
        assertCamera(30.5, 31.5, 14);
        // Locate moves the camera back to the center at zoom 14.
        activity.findViewById(R.id.btnlocate).performClick();
        assertCamera(30.0, 31.0, 14);
    }

    @Test
    public void trafficToggleSwitchesBackOffBeforeMapIsReady() {
        // The activity is not resumed, so the map fragment has no map yet.
        controller = Robolectric.buildActivity(BusActivity.class).create().start();
        ToggleButton toggle = (ToggleButton) controller.get().findViewById(R.id.btnToggleTraffic);
        toggle.performClick();
        // A click before the map is ready is undone, and the toggle stays off.
        assertFalse(toggle.isChecked());

        // Completing the lifecycle makes the map ready, after which a click keeps the toggle on
        // and turns traffic on.
        controller.postCreate(null).resume().visible();
        readMap();
        toggle.performClick();
        assertTrue(toggle.isChecked());
        assertTrue(map.isTrafficEnabled());
    }
}
