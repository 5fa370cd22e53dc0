/*
 * Tries one block's supplier blocks in configuration order until a channel loads. For each
 * supplier, next() asks ChannelRegistry for a channel of this ad type. It skips the supplier when
 * the result is not of the base class or isAvailable says no; otherwise it records the channel as
 * current and starts it, then returns. Subclasses report back through loaded and loadFailed, and
 * both ignore every channel but the current one. Example: for suppliers [A, B], A is unregistered
 * (CONFIG_ERROR) and B fails with "timeout". loadFailed then calls next(), which finds none left
 * and calls onNoneLeft(THIRD_PARTY_ERROR, "B: timeout").
 */
package com.valretix.core.strategy;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ChannelRegistry;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.config.ConfigManager;
import com.valretix.core.config.SupplierBlockInfo;

import java.util.Collections;
import java.util.Iterator;

/**
 * One load of one of our blocks. Its supplier blocks are tried in configuration order: the first
 * whose channel loads serves; a channel that is not registered, whose SDK is not included, or
 * whose load fails (empty ids included) moves on to the next; when none is left the load fails
 * with the last error.
 */
public abstract class Waterfall<P> {

    private static final String TAG = "ValretixAds_Waterfall";

    protected final String mBlockId;
    private final String mAdType;
    private final Class<P> mBase;
    private final Iterator<SupplierBlockInfo> mSuppliers;
    /**
     * Starts as CONFIG_ERROR, so a block that is missing, of the wrong type or without suppliers
     * fails with that error.
     */
    private ValretixAdsError mLastError = ValretixAdsError.CONFIG_ERROR;
    /**
     * Always set by the constructor, so onNoneLeft never gets a null message.
     */
    private String mLastMsg;

    /** The channel being loaded or, once mLoaded, the one that serves. */
    protected P mCurrent;
    protected SupplierBlockInfo mSupplier;
    protected boolean mLoaded;

    protected Waterfall(String blockId, String adType, Class<P> base) {
        mBlockId = blockId;
        mAdType = adType;
        mBase = base;
        // The three cases each set the message the load fails with if no supplier ever starts;
        // only a configured block of the right type gets its suppliers.
        AggregationConfigParser.BlockConfig block = ConfigManager.get().getBlock(blockId);
        if (block == null) {
            mLastMsg = "block " + blockId + " is not configured";
            mSuppliers = Collections.<SupplierBlockInfo>emptyList().iterator();
        } else if (!adType.equals(block.adType)) {
            mLastMsg = "block " + blockId + " is a " + block.adType + " block, not " + adType;
            mSuppliers = Collections.<SupplierBlockInfo>emptyList().iterator();
        } else {
            mLastMsg = "block " + blockId + " has no channel";
            mSuppliers = block.suppliers.iterator();
        }
    }

    /** Whether the channel's SDK is included and it can serve here. */
    protected abstract boolean isAvailable(P platform);

    /** Starts loading the channel. */
    protected abstract void start(P platform, SupplierBlockInfo supplier);

    /** No channel is left: the load fails. */
    protected abstract void onNoneLeft(ValretixAdsError error, String msg);

    /** Starts the next supplier block, or fails the load when none is left. */
    public final void next() {
        while (mSuppliers.hasNext()) {
            SupplierBlockInfo supplier = mSuppliers.next();
            Object channel = ChannelRegistry.get().createChannel(mAdType, supplier);
            // isInstance is also false for a null channel, so an unregistered channel is skipped
            // instead of failing the cast.
            if (!mBase.isInstance(channel)) {
                skip(ValretixAdsError.CONFIG_ERROR, supplier.getChannel() + ": no " + mAdType + " channel");
                continue;
            }
            P platform = mBase.cast(channel);
            if (!isAvailable(platform)) {
                // This message is used for every isAvailable refusal, such as a missing video
                // permission.
                skip(ValretixAdsError.THIRD_PARTY_ERROR, supplier.getChannel() + ": the SDK is not included");
                continue;
            }
            LogUtil.i(TAG, mBlockId + ": loading " + supplier.getChannel());
            // mCurrent and mSupplier are set before start because start may call back
            // synchronously, and loaded and loadFailed compare against mCurrent.
            mCurrent = platform;
            mSupplier = supplier;
            start(platform, supplier);
            // Returns after starting one channel; the loop only continues past suppliers that were
            // skipped.
            return;
        }
        // Cleared so that late callbacks from the last channel no longer match mCurrent and are
        // dropped.
        mCurrent = null;
        mSupplier = null;
        LogUtil.w(TAG, mBlockId + ": no channel left, " + mLastMsg);
        onNoneLeft(mLastError, mLastMsg);
    }

    /** The current channel has loaded; false for a channel that is not the current one. */
    protected final boolean loaded(P platform) {
        // Returns true only once, for the current channel; every later call, and every call from
        // another channel, gives false.
        if (platform != mCurrent || mLoaded) return false;
        mLoaded = true;
        return true;
    }

    /** The current channel's load failed: the next one is tried. */
    protected final void loadFailed(P platform, ValretixAdsError error, String msg) {
        // Ignores stale channels and failures that arrive after a load.
        if (platform != mCurrent || mLoaded) return;
        // The message gets the channel name as a prefix, as in "ab: timeout", and becomes the
        // load's last message.
        skip(error, mSupplier.getChannel() + ": " + msg);
        next();
    }

    private void skip(ValretixAdsError error, String msg) {
        LogUtil.w(TAG, mBlockId + ": " + msg);
        // A null error is recorded as INTERNAL_ERROR.
        mLastError = error == null ? ValretixAdsError.INTERNAL_ERROR : error;
        mLastMsg = msg;
    }
}
