/*
 * Singleton that turns ad events into log lines. Callers fill a Builder with the event type,
 * channel id, channel version and block id, then pass it to the method for their ad kind. That
 * method only adds the kind's name to the line.
 */
package com.valretix.adutil.network;

import com.valretix.common.utils.LogUtil;

/**
 * Reports ad events. No report server is configured, so each report is logged.
 * Event codes: 03 request, 04 loaded, 05 shown, 06 click, 07 close, 08 reward, 14 show call,
 * 16 skip.
 */
public class ReportHelper {

    private static final String TAG = "ValretixAds_Report";

    private static final ReportHelper sInstance = new ReportHelper();

    public static ReportHelper getInstance() {
        return sInstance;
    }

    public void reportBanner(Builder builder) {
        report("Banner", builder);
    }

    public void reportInterstitial(Builder builder) {
        report("Interstitial", builder);
    }

    public void reportVideo(Builder builder) {
        report("Video", builder);
    }

    public void reportSplash(Builder builder) {
        report("Splash", builder);
    }

    public void reportNative(Builder builder) {
        report("Native", builder);
    }

    public void reportFeedAd(Builder builder) {
        report("Feed", builder);
    }

    /**
     * userTime is written only when it is 0 or more, so the -1 default leaves it out. Splash with
     * event 05 and userTime 1200 logs "report Splash event=05 ... userTime=1200", and unset
     * strings print as null.
     */
    private void report(String adType, Builder b) {
        LogUtil.i(TAG, "report " + adType + " event=" + b.eventType + " dspId=" + b.dspId
                + " dspVersion=" + b.dspVersion + " blockId=" + b.blockId
                + (b.userTime >= 0 ? " userTime=" + b.userTime : ""));
    }

    /**
     * The fields are package-private so report can read them directly; a reused builder keeps the
     * values from its earlier use.
     */
    public static class Builder {
        String eventType;
        String dspId;
        String dspVersion;
        String blockId;
        /**
         * -1 means no user time is given.
         */
        int userTime = -1;

        public Builder setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setDspId(String dspId) {
            this.dspId = dspId;
            return this;
        }

        public Builder setDspVersion(String dspVersion) {
            this.dspVersion = dspVersion;
            return this;
        }

        public Builder setBlockId(String blockId) {
            this.blockId = blockId;
            return this;
        }

        public Builder setUserTime(int userTime) {
            this.userTime = userTime;
            return this;
        }
    }
}
