package com.drabevan.ringmodemanager.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.drabevan.ringmodemanager.service.LocationResult;
import com.drabevan.ringmodemanager.util.Constants;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Gets the location via network provider = low accuracy. 
 * 
 */
public class MainActivityLocationProvider {
    Timer timer;
    LocationManager lm;
    LocationResult locationResult;
    boolean networkEnabled = false;

    public boolean getLocation(Context context, LocationResult result) {
        // LocationResult callback is used to pass the location value to the caller.
        locationResult = result;
        // The LocationManager is fetched on the first call and reused.
        if (lm == null)
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        //exceptions will be thrown if provider is not permitted.
        try {
            // If this throws, networkEnabled keeps its previous value, false on a new instance,
            // and no request is made.
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            Log.w(Constants.LOG_TAG, "NETWORK PROVIDER NOT AVAILABLE");
        }

        // don't start listeners if network provider not available
        if (!networkEnabled) return false;

        // request location updates
        if (networkEnabled)
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);

        timer = new Timer();
        // After 5000 ms the last known network location is read, whether or not a new fix came in.
        timer.schedule(new GetLastLocation(System.currentTimeMillis()), Constants.WAIT_PERIOD_FOR_NETWORK_FIX);
        return true;
    }

    /**
     * Ignores the fix and removes itself after the first one. The result is read later through
     * getLastKnownLocation.
     */
    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            lm.removeUpdates(this);
        }

        public void onProviderDisabled(String provider) {}

        public void onProviderEnabled(String provider) {}

        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    class GetLastLocation extends TimerTask {
        long startTime;

        GetLastLocation(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public void run() {
            // Removing the listener first stops updates even when no fix arrived.
            lm.removeUpdates(locationListenerNetwork);
            Location net_loc = null;
            //finally get location from network provider
            if (networkEnabled) net_loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (net_loc != null) {
                // The task has run, so its timer thread is no longer needed.
                if (timer != null) timer.cancel();
                locationResult.gotLocation(net_loc);
                return;
            } else {
                if (timer != null) timer.cancel();
                // Callers get null when there is no last known location. This runs on the Timer
                // thread.
                locationResult.gotLocation(null);
            }
        }
    }
}
