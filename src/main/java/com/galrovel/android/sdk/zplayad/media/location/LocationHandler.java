/*
 * Keeps one shared record of the device's latest location fix and refreshes it on demand.
 * getLocation answers from the stored fix while it is under ten minutes old. Otherwise, based on
 * the location permission held and the providers enabled, it registers one listener for GPS and/or
 * network updates and returns the old fix at once. The listener, run on the main looper, stores
 * the first non-null fix with its time and unregisters itself. Both paths lock the single instance
 * that guards the shared fields.
 */
package com.galrovel.android.sdk.zplayad.media.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.galrovel.android.sdk.zplayad.media.PermissionUtils;
import com.galrovel.android.sdk.zplayad.media.util.AppLog;

public final class LocationHandler {
    @SuppressWarnings("deprecation")
	private LocationHandler() {
        lastLocation = null;
        lastUpdateTime = 0L;
        // Built once and final, so the same object that was registered can later be passed to
        // removeUpdates.
        locationListener = new LocationListener() {

            @Override
            public final void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public final void onProviderEnabled(String provider) {
            }

            @Override
            public final void onProviderDisabled(String provider) {
            }

            @Override
            public final void onLocationChanged(Location location) {
                // Locks the outer instance because this runs on the main looper while getLocation
                // may run on another thread.
                synchronized (LocationHandler.this) {
                    if (location != null) {
                        lastLocation = location;
                        lastUpdateTime = System.currentTimeMillis();
                        if (locationManager != null) {
                            AppLog.log("LoationgHandler", "remove loc listener");
                            // removeUpdates drops this listener from every provider, so a GPS plus
                            // network request ends after whichever provider reports first.
                            locationManager.removeUpdates(locationListener);
                            return;
                        }
                    }
                }
            }
        };
    }

    public final synchronized Location getLocation(Context context) {
        boolean useCached;
        boolean isRecent;
        boolean canRequest;
        LocationLevel level;
        // 600000 ms is ten minutes. A fix stored at T is reused until T+10 min. Because
        // lastUpdateTime starts at 0, the first call never counts as recent.
        if(System.currentTimeMillis() - lastUpdateTime < 600000L)
            isRecent = true;
        else
            isRecent = false;
        if(lastLocation != null && isRecent)
            useCached = true;
        else
            useCached = false;
        if(useCached)
            return lastLocation;
        if(PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION"))
            level = LocationLevel.LEVEL_FINE;
        else
        if(PermissionUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION"))
            level = LocationLevel.LEVEL_COARSE;
        else
            level = LocationLevel.LEVEL_OFF;
        canRequest = false;
        if(level != LocationLevel.LEVEL_OFF) {
            if(PermissionUtils.isProviderEnabled(context, "gps")
                    || PermissionUtils.isProviderEnabled(context, "network"))
                canRequest = true;
        }
        // Without a location permission or an enabled gps/network provider, no request is made and
        // the stale or null fix is returned.
        if(!canRequest)
            return lastLocation;
        switch (level) {
            case LEVEL_FINE:
                AppLog.log("LoationgHandler", "request gps location");
                if(PermissionUtils.isProviderEnabled(context, "gps")) {
                    // Stored in the field so the listener can unregister through it.
                    locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
                    if(locationManager != null)
                        locationManager.requestLocationUpdates("gps", 1L, 0.1F, locationListener, context.getMainLooper());
                }
                // falls through: fine level also requests network updates
            case LEVEL_COARSE:
                AppLog.log("LoationgHandler", "request network location");
                if(PermissionUtils.isProviderEnabled(context, "network")) {
                    locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
                    if(locationManager != null)
                        locationManager.requestLocationUpdates("network", 1L, 0.1F, locationListener, context.getMainLooper());
                }

            default:
                // Returns the previous fix straight away. The requested fix arrives later through
                // the listener and is only seen by a later call.
                return lastLocation;
        }
    }

    public static LocationHandler getInstance() {
		return LocationHandlerHolder.instance;
	}
    
    private Location lastLocation;
    private long lastUpdateTime;
    private LocationManager locationManager;
    private final LocationListener locationListener;
	/**
	 * The nested holder class delays creating the instance until getInstance first touches it.
	 */
	private static final class LocationHandlerHolder {
		private static LocationHandler instance = new LocationHandler();
	}

}
