/*
 * Picks a location provider that the app's permissions allow and the device has enabled. It then
 * sets the shared lastLocation from that provider's last known fix, or registers a
 * LocationListenerImpl for live updates if there is none. The getters read lastLocation and return
 * zero while it is null, so callers get 0.0 values until a fix is stored.
 */
package com.xy.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Process;

import java.util.List;

final class LocationHelper {
    /**
     * volatile, so a value written on one thread is seen by the getters on others.
     */
    static volatile Location lastLocation;
    static LocationListener locationListener;

    static void startLocationUpdates() {
        Context context = SdkCore.getContext();
        LocationManager manager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // Passing true limits the list to enabled providers.
        List<String> list = manager.getProviders(true);

        String provider = null;
        // The network provider is preferred and needs only coarse permission.
        if(context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED &&
                list.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }

        // Fine permission allows GPS, or passive when GPS is not enabled. With no granted
        // permission or no matching provider, the method returns without touching lastLocation.
        if(provider == null &&context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) ==
                PackageManager.PERMISSION_GRANTED) {
            if(list.contains(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if(list.contains(LocationManager.PASSIVE_PROVIDER)) {
                provider = LocationManager.PASSIVE_PROVIDER;
            }
        }
        if(provider == null) {
            return;
        }

        lastLocation = manager.getLastKnownLocation(provider);
        // A cached fix is enough, so no listener is registered.
        if(lastLocation != null) {
            return;
        }

        locationListener = new LocationListenerImpl(manager);
        // Permission is checked again right before requestLocationUpdates, which throws
        // SecurityException without it.
        if(context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) ==
                PackageManager.PERMISSION_GRANTED ||
                context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) ==
                        PackageManager.PERMISSION_GRANTED) {
            try {
                // A zero time interval and zero distance ask for every update the provider
                // delivers. Failures are logged rather than passed on.
                manager.requestLocationUpdates(provider, 0L, 0.0F, locationListener);
            } catch (Exception e) {
                SdkLogger.error("", "init error", e);
            }
        }
    }

    static double getLatitude() {
        return lastLocation == null?0.0D:lastLocation.getLatitude();
    }

    static double getLongitude() {
        return lastLocation == null?0.0D:lastLocation.getLongitude();
    }

    static float getAccuracy() {
        return lastLocation == null?0.0F:lastLocation.getAccuracy();
    }
}
