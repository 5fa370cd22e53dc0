/*
 * Defines what an interstitial channel must do, keyed by our block id. It preloads with the
 * supplier's credentials and the host's listener, reports progress through getStatusCode and shows
 * once ready. Its two helpers let preload and show stop early on bad input. Each returns true
 * after logging and telling the listener, so the caller can simply return.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.core.LogMsgConstants;

/**
 * Base of the interstitial channels. Status codes of getStatusCode: 0 idle, 1 loading, 2 ready,
 * 3 shown, 4 failed.
 */
public abstract class BaseInsertPlatform {

    /** The supplier block's price level; above 0 it is appended to the reported channel name. */
    public int platformPriceLevel;

    /** The supplier block's third-party block id. */
    public String thirdPartyBlockId;

    public abstract boolean isSDKIncluded();

    public abstract int getStatusCode(String ourBlockId);

    public abstract void preload(Activity activity, String appKey, String thirdBlockId, String extra,
                                 String ourBlockId, InterstitialAdEventListener listener);

    public abstract void show(Activity activity, String thirdBlockId, String ourBlockId);

    public boolean isSupported() {
        return true;
    }

    /**
     * True when value is empty, after telling the listener. paramCode names the value: 1 appKey,
     * 2 ourBlockId, 3 blockId, 4 appSecret.
     */
    protected boolean checkStringEmpty(InterstitialAdEventListener listener, String ourBlockId, int paramCode, String value) {
        if (!TextUtils.isEmpty(value)) {
            return false;
        }
        // Any code other than 1, 2 or 3 names appSecret. For example, code 3 with an empty value
        // gives "The param blockId is empty." and CONFIG_ERROR.
        String name = paramCode == 1 ? "appKey" : paramCode == 2 ? "ourBlockId"
                : paramCode == 3 ? "blockId" : "appSecret";
        String msg = LogMsgConstants.getParameterEmptyLogger(name);
        // Logged under the subclass's name, so the failing channel shows in the log.
        LogUtil.w(getClass().getSimpleName() + ": " + msg);
        if (listener != null) {
            // With a null listener the method still logs and still returns true.
            listener.onAdFailed(ourBlockId, ValretixAdsError.CONFIG_ERROR, msg);
        }
        return true;
    }

    /** True when activity is null, after telling the listener. */
    protected boolean isActivityNull(InterstitialAdEventListener listener, String ourBlockId, Activity activity) {
        if (activity != null) {
            return false;
        }
        String msg = LogMsgConstants.getParameterEmptyLogger("activity");
        LogUtil.w(getClass().getSimpleName() + ": " + msg);
        if (listener != null) {
            // A missing activity counts as a bad argument rather than bad configuration, so it
            // gets INVALID_ARGUMENT instead of CONFIG_ERROR.
            listener.onAdFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, msg);
        }
        return true;
    }
}
