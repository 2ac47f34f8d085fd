/*
 * Shows a map with the bus position for the current child plus markers for the child's center and
 * house. Resuming obtains the map asynchronously; onMapReady draws the cached center and house
 * locations and starts a timer that polls the bus endpoint every 30 seconds on the main thread,
 * cancelled in onPause. A new bus position replaces busLocBean; if no bus data arrives and none is
 * held, one device GPS fix is shown instead. Every state change funnels into placeMarkers, which
 * clears and redraws the whole map from busLocBean, userLocation and centerChildLocBean. Switching
 * child resets that state and fetches everything again.
 */
package com.zenmevan.icarec.bus;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.TopBarActivity;
import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.utils.GPSTracker;
import com.zenmevan.icarec.utils.GeneralUtils;
import com.zenmevan.icarec.utils.HttpUtils;
import com.zenmevan.icarec.utils.StringUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusActivity extends TopBarActivity implements OnMapReadyCallback
{
    /**
     * Passed to GPSTracker when a device location fix is needed.
     */
    private Context context = this;
    /**
     * Set after the first permission request and never reset, so repeated failed polls do not
     * prompt again within this activity instance.
     */
    Boolean requestedPermission = false;
    /**
     * Polling timer; replaced in initializeLocationTimer, cancelled and nulled in onPause.
     */
    Timer timer;

    /**
     * Null until onMapReady; placeMarkers and showCenterLoc do nothing while it is null.
     */
    private GoogleMap mMap;
    /**
     * Last bus position drawn; null means no bus data, which lets the device-location fallback
     * run.
     */
    private BusBean busLocBean;
    /**
     * Center and house locations of the current child, loaded from the cache; null after a child
     * change until reloaded.
     */
    private ChildCenterHouseLocationBean centerChildLocBean;
    /**
     * True once placeMarkers has run with center data for the current child; reset in
     * onChildChanged.
     */
    private boolean isMarkersFirstAdded =false;
    /**
     * Poll period 30 * 1000 = 30000 ms; the first poll waits 1 * 1000 = 1000 ms.
     */
    static int LOCATION_REFRESH_TIMER= 30*1000;
    static int LOCATION_INITIAL_REQUEST_TIMER= 1*1000;
    /**
     * The camera zooms in to this level but keeps the user's zoom when it is already closer.
     */
    private   int focusedZoom =14;

    /**
     * Used as the center marker title when not empty.
     */
    private   String  centerName;

    private ToggleButton btnTraffic;
    /**
     * Device location, drawn only while busLocBean is null; it keeps its last value when a later
     * fix fails.
     */
    Location userLocation ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        showMainBtn();
        setCustomTitle(R.string.title_activity_bus);


        // The center and house request needs a stored provider id; without one only the cache is
        // drawn once the map is ready.
        if(!StringUtils.isNullorEmpty(application.preferenceAccess.getProviderId())) {

            getChildCenterHouseLocation();
        }

        centerName = GeneralUtils.getSavedCenterName(application.cachingPreferences,application.preferenceAccess) ;


        findViewById(R.id.btnlocate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCenterLoc();


            }
        });
        findViewById(R.id.imgrefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Manual refresh forces a full redraw even when the bus has not moved.
                getCurrentLocation(true);


            }
        });

        btnTraffic = (ToggleButton) findViewById(R.id.btnToggleTraffic);
        btnTraffic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

               toggleTrafficLayer(isChecked);

            }
        });



    }

    /**
     * Fetches the child's center and house locations, caches a successful body under the child id,
     * then redraws from the cache in both outcomes, so a failed request falls back to the last
     * stored result.
     */
    private void getChildCenterHouseLocation() {
        String parentId = application.preferenceAccess.getProviderId();
        // Final so both callbacks store and load under the id that was current when the request
        // was made.
        final String childID= application.preferenceAccess.getCurrentChildID();

        HttpUtils httpUtils = retrofit.create(HttpUtils.class);

        Call<ChildCenterHouseLocationBean> call = httpUtils.getCenterHouseLocation(childID,parentId);
        call.enqueue(new Callback<ChildCenterHouseLocationBean>() {
            @Override
            public void onResponse(Response<ChildCenterHouseLocationBean> response) {
                if (response.isSuccess()) {
                    application.cachingPreferences.storeChildCenterHouseLocation(response.body(), childID);
                }

                setChildCenterHouseLocation(childID);
            }

            @Override
            public void onFailure(Throwable t) {
                setChildCenterHouseLocation(childID);
            }
        });

    }

    /**
     * Reads back from the cache rather than the response, so the success and failure paths share
     * one source.
     */
    private void setChildCenterHouseLocation(String childID)
    {
        centerChildLocBean = application.cachingPreferences.loadChildCenterHouseLocation(childID);
        placeMarkers();
    }


    /**
     * Polls the bus position; with forceUpdate false an unchanged position only refreshes the
     * address and timestamp text, so the camera is not moved on every tick.
     */
    public void getCurrentLocation(final boolean forceUpdate) {
        String parentId = application.preferenceAccess.getProviderId();
        String userLang = application.preferenceAccess.getLang();
        String childID= application.preferenceAccess.getCurrentChildID();

        HttpUtils httpUtils = retrofit.create(HttpUtils.class);
        Call<BusBean[]> call = httpUtils.GetBus(childID,parentId,userLang);

        //asynchronous call
        call.enqueue(new Callback<BusBean[]>() {
            @Override
            public void onResponse(Response<BusBean[]> response) {
                int statusCode = response.code();
                if (response.isSuccess() ) {

                    // A success response with a status other than STATUS_OK is handled like a
                    // failure.
                    if(statusCode==HttpUtils.STATUS_OK)
                    {
                        // Only the first bus in the returned array is used.
                        if (isLocationNew(response.body()[0]) || forceUpdate  ) {
                            busLocBean =response.body()[0];
                            setBusData();

                        }else {
                            // Same coordinates: the held bean stays and only its timestamp is
                            // replaced.
                            busLocBean.TimeStamp = response.body()[0].TimeStamp;
                            updateAddressAndTimestamp();

                        }
                    }
                    else
                    {
                        // Fallbacks run only while no bus position is held, so after any bus has
                        // been seen a failed poll keeps the old bus marker.
                        if (busLocBean== null) {
                            checkUserLocation();
                        }
                    }
                }
                else {
                    if (busLocBean== null) {
                        checkUserLocation();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (busLocBean== null) {
                    checkUserLocation();
                }
            }
        });
    }

    /**
     * A position is new when none is held yet or either coordinate string differs; the check is on
     * strings, so "1.0" and "1.00" count as different; a null newBean is never new.
     */
    private boolean isLocationNew(BusBean newBean)
    {
        if(newBean!= null && (busLocBean== null || !busLocBean.X.equals(newBean.X) || !busLocBean.Y.equals(newBean.Y) ))
            return true;
        return false;

    }

    /**
     * Runs only from getCurrentLocation with busLocBean already null; it tries one GPS fix and, on
     * every path, stops the tracker, redraws and shows the no-bus text.
     */
    private void checkUserLocation()
    {
        busLocBean = null;
        GPSTracker gpsTracker = new GPSTracker(context);
        if (!(GeneralUtils.checkLocationPermission(BusActivity.this)  && gpsTracker.canGetLocation()) ) {
            // The permission request is made at most once; the no-bus text and redraw still happen
            // each time.
            if(!requestedPermission) {
                checkLocationPermission();
            }
            Log.d("BusActivity", "Cannot Get Location" );
            ((TextView) findViewById(R.id.tvbusaddress)).setText(getApplicationContext().getString(R.string.no_bus));
            gpsTracker.stopUsingGPS();
            placeMarkers();
            return;
        }
        // A null fix returns early without touching userLocation, so an earlier fix stays on the
        // map.
        Location location = gpsTracker.getLocation();
        if ( location == null) {
            Log.d("BusActivity", "location: null" );
            ((TextView) findViewById(R.id.tvbusaddress)).setText(getApplicationContext().getString(R.string.no_bus));
            gpsTracker.stopUsingGPS();
            placeMarkers();
            return;
        }
        Log.d("BusActivity", "location: " + location.getLatitude() + ", "+ location.getLongitude() );
        // Stored before the redraw so placeMarkers draws the user marker.
        userLocation = location;
        gpsTracker.stopUsingGPS();
            placeMarkers();
            ((TextView) findViewById(R.id.tvbusaddress)).setText(getApplicationContext().getString(R.string.no_bus));

    }


    /**
     * Full update after a new position: text first, then markers and camera.
     */
    private void setBusData() {
        updateAddressAndTimestamp();

        placeMarkers();

    }

    private void updateAddressAndTimestamp() {
        TextView tvBusAddress = (TextView) findViewById(R.id.tvbusaddress);

        if (busLocBean != null) {
            // Shows "address - timestamp", or only the timestamp when the address is null or
            // empty; address "Main St" and time "10:05" give "Main St - 10:05".
            tvBusAddress.setText(StringUtils.isNullorEmpty(busLocBean.address) ? busLocBean.TimeStamp: busLocBean.address +" - "+ busLocBean.TimeStamp);
        }
        else {
            tvBusAddress.setText("");
        }

    }

    /**
     * Clears the map and redraws from state: the bus marker, or the user marker when there is no
     * bus, then center and house markers; the bus and center-focus branches also move the camera.
     */
    private void placeMarkers()
    {
        if(mMap==null)
            return;

        mMap.clear();



       if(busLocBean!=null)
       {
           // X is parsed as latitude and Y as longitude; both must be numeric strings or
           // parseDouble throws NumberFormatException.
           LatLng position = new LatLng(Double.parseDouble(busLocBean.X),Double.parseDouble(busLocBean.Y));
           mMap.addMarker(new MarkerOptions().position(position)
                   .title(getString(R.string.busMarker))
                   .icon(BitmapDescriptorFactory.fromResource(R.drawable.currentlocation)));

           if(mMap!=null) {
               // At zoom 12 the camera moves to zoom 14 on the bus; at zoom 17 it keeps 17 and
               // only recentres.
               float mapZoom = mMap.getCameraPosition().zoom;
               if ( mapZoom<= focusedZoom  )
                   mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, focusedZoom));
                 else
                   mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position,  mapZoom));


           }

       } else if (userLocation!= null)
       {
           LatLng position = new LatLng(userLocation.getLatitude(),userLocation.getLongitude());
           mMap.addMarker(new MarkerOptions()

                   .title(getString(R.string.userLocationMarker))
                   .position(position)
                   .icon(BitmapDescriptorFactory.fromResource(R.drawable.no_info)));
       }


      if( centerChildLocBean!= null) {
          String title;
          LatLng position = null;
          if (centerChildLocBean.centerLocation != null) {
               // Falls back to the generic center label when no center name was saved.
               title = StringUtils.isNullorEmpty(centerName) ? getString(R.string.centerMarker) : centerName;

              position = new LatLng(centerChildLocBean.centerLocation.latitude, centerChildLocBean.centerLocation.longitude);
              mMap.addMarker(new MarkerOptions().position(position)
                      .title(title)
                      .icon(BitmapDescriptorFactory.fromResource(R.drawable.center_marker)));

          }

          if (centerChildLocBean.houseLocation != null) {
              // The house title is a format string filled with the current child's name.
              title = String.format(getString(R.string.houseMarker), application.preferenceAccess.getCurrentChildName());

              LatLng houseLoc = new LatLng(centerChildLocBean.houseLocation.latitude, centerChildLocBean.houseLocation.longitude);
              mMap.addMarker(new MarkerOptions().position(houseLoc)
                      .title(title)
                      .icon(BitmapDescriptorFactory.fromResource(R.drawable.house_marker)));
          }

          // The camera moves to the center only on the first draw with this child's locations and
          // only when no bus is shown, so later polls do not pull the view away.
          if (busLocBean == null && position != null )
              if (!isMarkersFirstAdded)
                  mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, focusedZoom));
          // Set even when the bus is shown and the camera did not move, so a center focus skipped
          // on that first draw is not tried again until the child changes.
          isMarkersFirstAdded = true;
      }



    }

    /**
     * Recentres on the center with the same zoom rule as the bus marker; returns without effect
     * when the map or center location is missing.
     */
    private void showCenterLoc()
    {
        if(mMap==null || centerChildLocBean==null || centerChildLocBean.centerLocation==null )
            return;


        LatLng position = new LatLng(centerChildLocBean.centerLocation.latitude, centerChildLocBean.centerLocation.longitude);
        float mapZoom = mMap.getCameraPosition().zoom;
        if ( mapZoom<= focusedZoom  )
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, focusedZoom));
        else
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position,  mapZoom));


    }


    /**
     * On the first resume the map is requested asynchronously and the timer starts in onMapReady;
     * later resumes already hold mMap and restart the timer that onPause cancelled.
     */
    private void setUpMap() {
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

            mapFragment.getMapAsync(this);


        } else
            initializeLocationTimer();

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
       mMap = googleMap;
       // Draws whatever is cached for the current child at once, since a fetch that finished
       // before the map existed drew nothing.
       setChildCenterHouseLocation(application.preferenceAccess.getCurrentChildID());

        // The traffic toggle becomes visible only once a map exists to apply it to.
        btnTraffic.setVisibility(View.VISIBLE);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // setMyLocationEnabled is only called with the location permission granted, which the Maps
        // API requires; the built-in location layer stays off.
        if (GeneralUtils.checkLocationPermission(BusActivity.this)  ) {
           mMap.setMyLocationEnabled(false);
        }

        // Polling starts only here or on a resume with a map, so no poll runs before the map is
        // ready.
        initializeLocationTimer();

    }

    /**
     * Supplies this screen's layout through the base class hook.
     */
    @Override
    public void setContentView()
    {
        setContentView(R.layout.bus_activity);

    }

    /**
     * Drops the previous child's state, including the first-draw camera flag, then fetches the new
     * child's locations and forces a bus redraw; unlike onCreate, the fetch is not gated on a
     * provider id.
     */
    @Override
    protected void onChildChanged() {
        if(mMap!=null)
        {
          mMap.clear();
        }
        centerChildLocBean = null;
        busLocBean =null;
        isMarkersFirstAdded = false;
            getChildCenterHouseLocation();
        getCurrentLocation(true);

    }


    @Override
    protected void onResume() {
        super.onResume();
        setUpMap();

    }

    /**
     * Stops polling while the activity is not in front; setUpMap on the next resume restarts it.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if(timer!= null) {
            timer.cancel();
            timer= null;
        }

    }

    /**
     * Requests fine location on API 23 and above when it is not granted; the toast shows whenever
     * no rationale is suggested, which includes a first request and a permanent denial.
     */
    protected void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {


                Toast.makeText(this,getString(R.string.locationpermission),Toast.LENGTH_SHORT).show();
            }

            requestedPermission = true;
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ConstantStrings.REQUEST_LOCATION_ASK_PERMISSIONS);


        }
    }

    /**
     * Timer threads must not touch the map or views, so each tick posts getCurrentLocation to a
     * Handler bound to the creating thread, the main thread on both call paths. Any existing timer
     * is cancelled first so two pollers never run at once.
     */
    private void initializeLocationTimer()
    {

        final Handler handler = new Handler();
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        TimerTask doAsyncTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // Exceptions thrown synchronously by the poll are logged and swallowed so
                        // one bad tick does not crash the activity; callback errors are not caught
                        // here.
                        try {
                            getCurrentLocation(false);
                        } catch (Exception e) {
                            Log.d("BusActivity", "Error in timer get location task" );
                        }
                    }
                });
            }
        };
        // First poll after 1 s, then every 30 s until cancelled.
        timer.schedule(doAsyncTask, LOCATION_INITIAL_REQUEST_TIMER, LOCATION_REFRESH_TIMER);


    }

    /**
     * With no map yet the toggle is reset to unchecked, so it never shows traffic on while none is
     * drawn.
     */
    private void toggleTrafficLayer(boolean isTrafficOn)
    {
        if(mMap!=null)
            mMap.setTrafficEnabled(isTrafficOn);
        else
        btnTraffic.setChecked(false);
    }
}
