/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls. report logs each event with
 * SigmobLog; no report server is called.
 */
package com.sigmob.sdk.base.common.report;

import com.sigmob.sdk.base.common.logging.SigmobLog;
import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.Map;

public class AdEventReporter {

    private static final AdEventReporter INSTANCE = new AdEventReporter();

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    public void report(BaseAdUnit adUnit, String category, int adType, String placementId, String event,
                       Map<String, String> extras) {
        SigmobLog.d("report " + category + " " + event + " ad_type=" + adType + " placement=" + placementId
                + " unit=" + (adUnit == null ? null : adUnit.getRequest_id()) + " " + extras);
    }
}
