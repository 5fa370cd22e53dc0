/*
 * Holds the shared state of one banner channel and relays its events. The core calls init with the
 * block ids, the supplier block, the host slot and the listener; load and show are then the
 * adapter's work. Each adapter reports progress through refreshLifeCycle, which logs the status,
 * stores it for getStatus and tells the listener; clicks go the same way through reportClick.
 * reportEvent sends a banner report keyed by channel name, price level, SDK version and our block
 * id. The supplier getters return null or false until init has supplied a block.
 */
package com.valretix.platform.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.SupplierBlockInfo;

/**
 * Base of the banner channels. An adapter reports its state with refreshLifeCycle: 10 loading,
 * 11 loaded, 12 load failed, 13 shown, 14 show failed, 16 closed; clicks with reportClick().
 */
public abstract class BaseBannerPlatform {

    /** Receives the lifecycle of one banner channel; the banner strategy. */
    public interface LifeCycleListener {
        void onLifeCycle(BaseBannerPlatform platform, int status, String msg);

        void onClick(BaseBannerPlatform platform);
    }

    /**
     * The last status passed to refreshLifeCycle; it is 0 until the first report.
     */
    private int mStatus;
    private String mOurBlockId;
    private SupplierBlockInfo mSupplier;
    private AdSlot mLoadParams;
    /**
     * Null until init; events before then are only logged and stored.
     */
    private LifeCycleListener mLifeCycleListener;

    /** Called by the core before load: our block, the supplier block, the host's slot. */
    public void init(String ourBlockId, SupplierBlockInfo supplier, AdSlot loadParams, LifeCycleListener listener) {
        mOurBlockId = ourBlockId;
        mSupplier = supplier;
        mLoadParams = loadParams;
        mLifeCycleListener = listener;
    }

    public abstract boolean isSDKIncluded();

    public abstract String getDspName();

    public abstract String getDspVersion();

    public abstract void load(Activity activity);

    public abstract void show(ViewGroup container, Activity activity);

    /** The refresh interval as configured. */
    protected int getRealInterval() {
        // Reads the supplier block, so init must have run with one first.
        return getExtraParams().getInterval();
    }

    /**
     * Does nothing here; adapters that hold SDK objects override it.
     */
    public void onDestroy() {
    }

    public void refreshLifeCycle(int status) {
        // Same as passing no message, so the log line ends at the status.
        refreshLifeCycle(status, null);
    }

    public void refreshLifeCycle(int status, String msg) {
        LogUtil.d("ValretixAds_Banner", getDspName() + " status " + status + (msg == null ? "" : " " + msg));
        // Stored before the listener runs, so a listener that calls getStatus already sees the new
        // value.
        mStatus = status;
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onLifeCycle(this, status, msg);
        }
    }

    public int getStatus() {
        return mStatus;
    }

    public void reportEvent(String eventType) {
        // Without a supplier block the level counts as 0, so the name goes out without a suffix.
        int level = mSupplier == null ? 0 : mSupplier.getPriceLevel();
        // The level is appended to the channel name when it is above 0: a channel named "abc" at
        // level 2 reports as "abc2", and at level 0 as "abc".
        ReportHelper.getInstance().reportBanner(new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(level > 0 ? getDspName() + level : getDspName())
                .setDspVersion(getDspVersion())
                .setBlockId(mOurBlockId));
    }

    /**
     * Sends no report of its own; it only tells the listener.
     */
    public void reportClick() {
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onClick(this);
        }
    }

    public String getThirdAppKey() {
        return mSupplier == null ? null : mSupplier.getAppKey();
    }

    public String getThirdBlockId() {
        return mSupplier == null ? null : mSupplier.getBlockId();
    }

    public String getAppSecret() {
        return mSupplier == null ? null : mSupplier.getAppSecret();
    }

    public boolean isShowCloseButton() {
        // False when there is no supplier block.
        return mSupplier != null && mSupplier.isShowCloseButton();
    }

    /** The host's slot (accepted size in dp), or null. */
    public AdSlot getLoadParams() {
        return mLoadParams;
    }

    /** The supplier block, which holds the refresh interval. */
    public SupplierBlockInfo getExtraParams() {
        return mSupplier;
    }
}
