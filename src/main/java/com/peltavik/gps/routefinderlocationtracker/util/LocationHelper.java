/*
 * getCurrentLatLng asks each provider for its cached last fix, in the order getAllProviders lists
 * them. It returns the first one that is not null, which is not necessarily the newest or the most
 * accurate, and it never requests a new fix.
 */
package com.peltavik.gps.routefinderlocationtracker.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

/**
 * The current position: the last location that any provider knows, or null when none does.
 */
public class LocationHelper {

    private final LocationManager locationManager;

    public LocationHelper(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public LatLng getCurrentLatLng() {
        for (String provider : locationManager.getAllProviders()) {
            // Without location permission, the platform throws SecurityException here.
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
        return null;
    }
}
