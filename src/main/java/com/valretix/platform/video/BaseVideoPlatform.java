/*
 * Base for rewarded-video channel adapters. Each subclass names itself, reports a status code and
 * whether its SDK is present, lists its permissions, and implements preload and show. The base
 * class adds two failure helpers that log under the channel name and then tell the listener. The
 * two public fields hold the block's price level and third-party id.
 */
package com.valretix.platform.video;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.VideoEventListener;

/**
 * Base of the rewarded-video channels. Status codes of getStatusCode: 0 idle, 1 loading, 2 ready,
 * 3 shown, 4 failed.
 */
public abstract class BaseVideoPlatform {

    /** The supplier block's price level; above 0 it is appended to the reported channel name. */
    public int platformPriceLevel;

    /** The supplier block's third-party block id. */
    public String thirdPartyBlockId;

    public abstract String getPlatformName();

    public abstract int getStatusCode();

    public abstract boolean isSDKIncluded();

    /** Permissions the channel needs granted. */
    public abstract String[] requiredPermission();

    public abstract void preload(Activity activity, String appKey, String thirdBlockId, String appSecret,
                                 VideoEventListener listener);

    public abstract void show(Activity activity, String extra, String ourBlockId);

    /**
     * Every channel counts as supported unless a subclass overrides this.
     */
    public boolean isSupported() {
        return true;
    }

    /**
     * A null listener is allowed: the warning is still logged, and only the callback is skipped.
     */
    public void callbackLoadFailed(VideoEventListener listener, String ourBlockId, ValretixAdsError error, String msg) {
        LogUtil.w(getPlatformName() + " video load failed: " + msg);
        if (listener != null) {
            listener.onAdLoadFailed(ourBlockId, error, msg);
        }
    }

    /**
     * The listener hears only the block id; the error and the message reach the log alone.
     */
    public void callbackPlayFailed(VideoEventListener listener, String ourBlockId, ValretixAdsError error, String msg) {
        LogUtil.w(getPlatformName() + " video play failed: " + error + " " + msg);
        if (listener != null) {
            listener.onPlayFailed(ourBlockId);
        }
    }
}
