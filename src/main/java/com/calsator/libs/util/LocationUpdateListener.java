/*
 * Listener that LocationHelper registers when no cached fix exists. It saves the first non-null
 * fix as the latitude and longitude strings and then removes its updates, so it acts once per
 * request. The provider callbacks only log.
 */
package com.calsator.libs.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LocationUpdateListener implements LocationListener {

    final LocationHelper locator;

    LocationUpdateListener(LocationHelper locator) {
        this.locator = locator;
    }

    @Override
    public void onLocationChanged(Location location) { //当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发

        Logger.debug("GPS", "onProviderEnabled:");
        if (location != null) {
            double la = location.getLatitude();
            double lo = location.getLongitude();

            PreferenceStore.getInstance().putString2("s_latitude", String.valueOf(la));
            PreferenceStore.getInstance().putString2("s_longitude", String.valueOf(lo));

            // Depends on refreshLocation having set locationManager before it requested updates.
            locator.locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onProviderDisabled(String providerName) { //当Provider被disable时触发此函数，比如GPS被关闭
        Logger.debug("GPS", "onProviderDisabled:" + providerName);
    }

    @Override
    public void onProviderEnabled(String providerName) { //当Provider被enable时触发此函数，比如GPS被打开
        Logger.debug("GPS", "onProviderEnabled:" + providerName);
    }

    @Override
    public void onStatusChanged(String providerName, int status, Bundle arg2) { //当Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        Logger.debug("GPS", "onStatusChanged:" + providerName);
    }
}
