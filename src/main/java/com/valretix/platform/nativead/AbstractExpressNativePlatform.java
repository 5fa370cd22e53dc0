/*
 * Keeps one template channel's state between the strategy and the SDK. That state is the supplier
 * block fixed at construction, the strategy's listener, our block id, a status code and the ads of
 * the last load. loadAd clears the state before a new load, and adapters fill it as results
 * arrive. Every event an ad raises comes back through onEvent. onEvent turns the event's type into
 * a report through reportEvent, then forwards the same event, so the strategy sees reported and
 * unreported types alike.
 */
package com.valretix.platform.nativead;

import android.app.Activity;

import com.valretix.ads.api.AdSlot;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;

import java.util.List;

/**
 * Base of the template (express) channels, made with their supplier block. An adapter loads in
 * loadAd, stores its ads with setNativeADData and tells the strategy (getAdEventListener()) with
 * AdEvent 1, or 2 / -1 with an AdError. Its ads send their later events to the platform
 * (onEvent), which reports them and passes them on to the strategy. Status codes: 0 idle,
 * 1 loading, 2 loaded, 3 delivered, 4 failed.
 */
public abstract class AbstractExpressNativePlatform<T> implements AdEventListener {

    private static final String TAG = "ValretixAds_NativePlatform";

    private final SupplierBlockInfo mSupplierBlockInfo;
    private AdEventListener mAdEventListener;
    private String mOurBlockId;
    /**
     * volatile, so a value set on one thread is seen at once by readers on other threads.
     */
    private volatile int mStatusCode;
    private List<T> mNativeADData;

    public AbstractExpressNativePlatform(SupplierBlockInfo supplierBlockInfo) {
        mSupplierBlockInfo = supplierBlockInfo;
    }

    public abstract boolean isSDKIncluded();

    /** The third-party SDK's version, reported with each event. */
    protected abstract String getPlatformSDKVersion();

    public boolean isSupported() {
        return true;
    }

    /** Starts a load; adapters call it first. */
    public void loadAd(Activity activity, AdSlot slot) {
        // Clearing the old ads and status first means a reload that fails does not leave the
        // previous load's ads readable.
        mNativeADData = null;
        mStatusCode = 0;
    }

    public String getThirdPartyAppKey() {
        return mSupplierBlockInfo == null ? null : mSupplierBlockInfo.getAppKey();
    }

    public String getThirdPartyBlockId() {
        return mSupplierBlockInfo == null ? null : mSupplierBlockInfo.getBlockId();
    }

    public String getAppSecret() {
        return mSupplierBlockInfo == null ? null : mSupplierBlockInfo.getAppSecret();
    }

    /** Set by the strategy before loadAd. */
    public void setAdEventListener(AdEventListener listener) {
        mAdEventListener = listener;
    }

    public AdEventListener getAdEventListener() {
        return mAdEventListener;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setOurBlockId(String ourBlockId) {
        mOurBlockId = ourBlockId;
    }

    public void setNativeADData(List<T> data) {
        mNativeADData = data;
    }

    /** The ads of the last load, or null. */
    public List<T> getNativeADData() {
        return mNativeADData;
    }

    public void reportEvent(String eventType) {
        // The channel has the price level appended when the level is above 0: channel "abc" at
        // level 3 reports as "abc3". Without a supplier block the dspId stays null.
        String dspId = mSupplierBlockInfo == null ? null : mSupplierBlockInfo.getChannel();
        if (mSupplierBlockInfo != null && mSupplierBlockInfo.getPriceLevel() > 0) {
            dspId += mSupplierBlockInfo.getPriceLevel();
        }
        ReportHelper.getInstance().reportNative(new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(dspId)
                .setDspVersion(getPlatformSDKVersion())
                .setBlockId(mOurBlockId));
    }

    /** An event of one of the ads: reported (3 show call, 4 shown, 5 click, 6 close), then passed on. */
    @Override
    public void onEvent(AdEvent event) {
        LogUtil.d(TAG, getClass().getSimpleName() + " event " + event.getType());
        // Only types 3 to 6 are reported, each with its own event code; other types skip the
        // report.
        switch (event.getType()) {
            case 3:
                reportEvent("14");
                break;
            case 4:
                reportEvent("05");
                break;
            case 5:
                reportEvent("06");
                break;
            case 6:
                reportEvent("07");
                break;
            default:
                break;
        }
        // The event is forwarded after reporting, whatever its type. Without a strategy listener
        // it is only reported.
        if (mAdEventListener != null) {
            mAdEventListener.onEvent(event);
        }
    }
}
