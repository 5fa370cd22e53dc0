/*
 * Wraps one drift ad unit and reports its show and start events through the AdEventReporter
 * singleton. The ad type 3 and the "sigmob" platform value are fixed for every report.
 */
package com.sigmob.sdk.drift;

import android.content.Context;

import com.sigmob.sdk.base.common.Constants;
import com.sigmob.sdk.base.common.report.AdEventReporter;
import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.HashMap;
import java.util.Map;

/**
 * The session of one loaded drift ad: records its show and the start of its play as drift events.
 */
final class DriftAdSession {
    private final BaseAdUnit adUnit;

    private DriftAdSession(BaseAdUnit adUnit) {
        this.adUnit = adUnit;
    }

    static DriftAdSession create(BaseAdUnit adUnit) {
        return new DriftAdSession(adUnit);
    }

    void recordShow(Context context, int index, BaseAdUnit baseAdUnit) {
        record("show", baseAdUnit);
    }

    void recordStart(Context context, int index, BaseAdUnit baseAdUnit) {
        record("start", baseAdUnit);
    }

    private void record(String event, BaseAdUnit baseAdUnit) {
        // A null unit falls back to the one given to create, so callers can pass null to report on
        // the session's own ad.
        if (baseAdUnit == null) {
            baseAdUnit = adUnit;
        }
        Map<String, String> eventMap = new HashMap<String, String>();
        // The extra map repeats ad type 3, the platform and the slot id as strings. The report
        // call also takes 3 and the slot id directly, plus "5" and the event name.
        eventMap.put(Constants.AD_TYPE, String.valueOf(3));
        eventMap.put("platform", "sigmob");
        eventMap.put("placement_id", baseAdUnit.getadslot_id());
        AdEventReporter.getInstance().report(baseAdUnit, "5", 3, baseAdUnit.getadslot_id(), event, eventMap);
    }
}
