/*
 * Reads a device location through the system LocationManager. canGetLocation reports whether the
 * GPS or network provider is enabled. getLocation walks the enabled providers, registers this
 * object for updates on each one, and returns the first last known fix it finds. The listener
 * callbacks are empty, so the registration only keeps updates requested until stopUsingGPS removes
 * them.
 */
package com.zenmevan.icarec.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Last known location from the enabled GPS or network provider, over LocationManager.
 */
public class GPSTracker implements LocationListener {
    private LocationManager locationManager;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean canGetLocation() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Needs a location permission; null when no enabled provider has a location.
     */
    public Location getLocation() {
        // The order sets the preference: network is read only when GPS is disabled or has no last
        // known fix.
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            if (locationManager.isProviderEnabled(provider)) {
                // Asks for updates at most every 60000 ms or every 10 m, before the last known fix
                // is read.
                locationManager.requestLocationUpdates(provider, 60000, 10, this);
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        }
        return null;
    }

    public void stopUsingGPS() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
