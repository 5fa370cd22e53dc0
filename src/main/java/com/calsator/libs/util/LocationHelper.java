/*
 * Finds the device's position once and caches it as strings in PreferenceStore. refreshLocation
 * picks an enabled provider and stores its last known fix at once. If there is no fix, it
 * registers the shared LocationUpdateListener, which writes the first fix and then unregisters
 * itself.
 */
package com.calsator.libs.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.List;

public class LocationHelper {

    private static LocationHelper instance;
    LocationManager locationManager;

    private Context context;
    public LocationListener locationListener = new LocationUpdateListener(this);

    private LocationHelper(Context context) {
        this.context = context;
    }

    public static LocationHelper getInstance(Context context) {
        // Lazy singleton without locking. The first caller's context is kept as given.
        if (null == instance) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /**
     * 获取经纬度.
     */
    public void refreshLocation() {
        // Must be set before updates are requested, because the listener unregisters through this
        // field.
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        // 查找到服务信息
        String provider = "";
        List<String> list = locationManager.getProviders(true);
        //符合用户条件的provider
        if (list.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
            PreferenceStore.getInstance().putInt2("i_location_type", 1);
        } else if (list.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
            PreferenceStore.getInstance().putInt2("i_location_type", 2);
        } else if (list.contains(LocationManager.PASSIVE_PROVIDER)) {
            //获取被动经纬度信息
            provider = LocationManager.PASSIVE_PROVIDER;
            PreferenceStore.getInstance().putInt2("i_location_type", 3);
        }else{
            return;
        }


        Location location = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                location = locationManager.getLastKnownLocation(provider);
            } else {
                // Without either location permission on API 23 and above, nothing is read or
                // requested.
                return;
            }
        }else {
            location = locationManager.getLastKnownLocation(provider);
        }
        if (location == null) {
            // Asks for updates every 3000 ms or 1 m of movement. The calling thread needs a
            // Looper, as the platform requires for this overload.
            locationManager.requestLocationUpdates(provider, 3 * 1000, 1, locationListener);
        } else {
            double la = location.getLatitude();
            double lo = location.getLongitude();
            PreferenceStore.getInstance().putString2("s_latitude", String.valueOf(la));
            PreferenceStore.getInstance().putString2("s_longitude", String.valueOf(lo));
        }
    }
}
