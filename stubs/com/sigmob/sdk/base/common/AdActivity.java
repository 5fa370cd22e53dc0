/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls. start plays the ad's show: it calls
 * onAdStart and then onAdClose of the adapter loaded under the broadcast identifier, on the main
 * looper. No Activity is started.
 */
package com.sigmob.sdk.base.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.sdk.base.models.BaseAdUnit;

public class AdActivity {

    public static void start(Context context, Class<?> activityClass, final BaseAdUnit adUnit, long broadcastIdentifier) {
        final BaseAdAdapter adapter = BaseAdAdapter.forBroadcast(broadcastIdentifier);
        if (adapter == null || adapter.loadListener == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                adapter.loadListener.onAdStart(adUnit);
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                adapter.loadListener.onAdClose(adUnit);
            }
        });
    }
}
