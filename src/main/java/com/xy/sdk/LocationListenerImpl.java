/*
 * Stores the first fix in LocationHelper.lastLocation and unregisters itself from manager, so only
 * one update is kept unless updates are requested again. Status and provider changes are ignored.
 */
package com.xy.sdk;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Takes the first location fix, then stops the updates.
 */
class LocationListenerImpl implements LocationListener {
    final LocationManager manager;

    LocationListenerImpl(LocationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationHelper.lastLocation = location;
        manager.removeUpdates(this);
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
