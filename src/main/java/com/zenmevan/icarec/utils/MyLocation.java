/*
 * Obtains a single location fix for a caller-supplied LocationResult callback. getLocation checks
 * which of the GPS and network providers are enabled, registers a listener on each enabled one and
 * arms a 10-second timer. Whichever listener fires first cancels the timer, delivers its fix and
 * unregisters both listeners. If no fix arrives in time, the timer falls back to the newer of the
 * providers' last known locations, or null. The manager, callback, provider flags and timer are
 * instance fields shared by these paths, and a second getLocation call overwrites them.
 */
package com.zenmevan.icarec.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

public class MyLocation {
    LocationManager lm;
    LocationResult locationResult;
    boolean gps_enabled = false;
    boolean network_enabled = false;

    private Handler timeoutHandler;
    private Runnable timeout;

    public boolean getLocation(Context context, LocationResult result) {
        //I use LocationResult callback class to pass location value from MyLocation to user code.
        locationResult = result;
        // The manager is fetched once and reused by later calls, by both listeners and by the
        // fallback, all of which dereference lm.
        if (lm == null)
            lm = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);

        //exceptions will be thrown if provider is not permitted.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            // A failed provider check reports locationError but does not stop the method; that
            // flag keeps its previous value and the other provider is still tried.
            locationResult.locationError();
        }
        try {
            network_enabled = lm
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            locationResult.locationError();
        }

        //don't start listeners if no provider is enabled
        if (!gps_enabled && !network_enabled)
            return false;

        // A minimum time and distance of 0 ask for updates as often as the provider produces them;
        // the first update ends the request.
        if (gps_enabled)
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                    locationListenerGps);
        if (network_enabled)
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                    locationListenerNetwork);
        // new Handler() binds to the calling thread's Looper, so getLocation must run on a thread
        // that has one, such as the main thread.
        timeoutHandler = new Handler();

        // falls back to the last known location after the timeout
        timeout = new Runnable() {
            @Override
            public void run() {
                // The context is cast to Activity, so the timeout path needs an Activity context;
                // it runs GetLastLocation on that activity's UI thread.
                if (context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetLastLocation();
                        }
                    });
                }
            }
        };
        // 10000 ms means the fallback runs 10 seconds after registration unless a listener fires
        // first and removes this callback.
        timeoutHandler.postDelayed(timeout, 10000);

        return true;
    }

    LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            // Removing the pending timeout before delivering keeps the callback from also
            // receiving a fallback result.
            timeoutHandler.removeCallbacks(timeout);
            locationResult.gotLocation(location);
            lm.removeUpdates(this);
            // Unregistering the network listener too stops a later network fix from being
            // delivered as a second result.
            lm.removeUpdates(locationListenerNetwork);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            timeoutHandler.removeCallbacks(timeout);
            locationResult.gotLocation(location);
            lm.removeUpdates(this);
            // Mirrors the GPS listener: the first fix from either provider wins and both
            // registrations are dropped.
            lm.removeUpdates(locationListenerGps);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    private void GetLastLocation() {
        // Listeners are removed first so that a fix arriving after the timeout does not produce a
        // second callback.
        lm.removeUpdates(locationListenerGps);
        lm.removeUpdates(locationListenerNetwork);

        Location net_loc = null;
        Location gps_loc = null;
        if (gps_enabled)
            gps_loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (network_enabled)
            net_loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        //if there are both values use the latest one
        if (gps_loc != null && net_loc != null) {
            // Fix times are epoch milliseconds; on a tie the network fix wins, for example equal
            // times of 1000 deliver net_loc.
            if (gps_loc.getTime() > net_loc.getTime())
                locationResult.gotLocation(gps_loc);
            else
                locationResult.gotLocation(net_loc);
            return;
        }

        if (gps_loc != null) {
            locationResult.gotLocation(gps_loc);
            return;
        }
        if (net_loc != null) {
            locationResult.gotLocation(net_loc);
            return;
        }
        // Null tells the callback that neither a live nor a cached fix was available.
        locationResult.gotLocation(null);
    }

    /**
     * Implementers must accept a null location from the fallback, and locationError can arrive up
     * to twice in one getLocation call, once per provider check.
     */
    public static abstract class LocationResult {
        abstract public void gotLocation(Location location);

        abstract public void locationError();
    }
}
