/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls. loadAd keeps the unit and the
 * "broadcastIdentifier" of its extras, then loads it through performLoad if isValid holds, else
 * fails through onLoadFailed. AdActivity finds the adapter again by that identifier.
 */
package com.sigmob.sdk.base.common;

import android.content.Context;

import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAdAdapter {

    private static final Map<Long, BaseAdAdapter> LOADED = new HashMap<>();

    protected AdAdapter.Listener loadListener;
    protected BaseAdUnit adUnit;
    protected long broadcastIdentifier;

    protected BaseAdAdapter(AdAdapter.Listener listener) {
        this.loadListener = listener;
    }

    static synchronized BaseAdAdapter forBroadcast(long broadcastIdentifier) {
        return LOADED.get(broadcastIdentifier);
    }

    public void destroy() {
        synchronized (BaseAdAdapter.class) {
            LOADED.remove(broadcastIdentifier);
        }
    }

    protected abstract void performLoad(Context context, AdAdapter.Listener listener);

    protected abstract boolean isValid(BaseAdUnit adUnit);

    public void loadAd(Context context, Map<String, Object> localExtras, BaseAdUnit adUnit) {
        this.adUnit = adUnit;
        Object id = localExtras == null ? null : localExtras.get("broadcastIdentifier");
        if (id instanceof Long) {
            broadcastIdentifier = (Long) id;
        }
        synchronized (BaseAdAdapter.class) {
            LOADED.put(broadcastIdentifier, this);
        }
        if (adUnit == null || !isValid(adUnit)) {
            if (loadListener != null) {
                loadListener.onLoadFailed(adUnit, "invalid ad unit");
            }
            return;
        }
        performLoad(context, loadListener);
    }

    public void show(Context context, BaseAdUnit adUnit, Map<String, Object> localExtras) {
        this.adUnit = adUnit;
    }
}
