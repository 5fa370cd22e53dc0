/*
 * Runs the one-time setup of the Oneway SDK for the whole process and tells callers how it went. A
 * single lazily created instance owns a main-looper Handler. init configures the SDK under the
 * instance lock and posts one of three runnables, so the callback runs on the main thread whether
 * setup just succeeded, failed or was already done. isSDKIncluded checks by reflection that the
 * SDK's classes can be found.
 */
package com.valretix.room_oneway.platform.thirdparty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valretix.core.helper.ReflectHelper;
import com.valretix.platform.core.InitCallback;

import mobi.oneway.export.Ad.OnewaySdk;

public final class OnewayController {

    private static final String CLASS_NAME_SDK = "mobi.oneway.export.Ad.OnewaySdk";
    private static final String CLASS_NAME_VIDEO = "mobi.oneway.export.Ad.OWRewardedAd";
    private static final String CLASS_NAME_VIDEO_INTERSTITIAL = "mobi.oneway.export.Ad.OWInterstitialAd";

    private static volatile OnewayController INSTANCE;
    private static volatile boolean sdkIncluded;
    private volatile boolean isInitOK = false;
    private Handler mMainHandler;//主线程Handler

    private OnewayController() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static OnewayController getInstance() {
        if (null == INSTANCE) {
            synchronized (OnewayController.class) {
                if (null == INSTANCE) {
                    INSTANCE = new OnewayController();
                }
            }
        }
        return INSTANCE;
    }

    public static boolean isSDKIncluded() {
        if (!sdkIncluded) {
            synchronized (OnewayController.class) {
                if (!sdkIncluded) {
                    // Only a true result is kept: if any class is missing, the flag stays false
                    // and the lookup runs again on every call.
                    sdkIncluded = ReflectHelper.classExists(CLASS_NAME_SDK)
                            && ReflectHelper.classExists(CLASS_NAME_VIDEO)
                            && ReflectHelper.classExists(CLASS_NAME_VIDEO_INTERSTITIAL);
                }
            }
        }
        return sdkIncluded;
    }

    public synchronized void init(final Context context, final String appKey, final InitCallback callback) {
        if (!this.isInitOK) {
            // The flag is raised before configuring and lowered again in the catch. A failed
            // attempt therefore lets a later call retry, while a repeat call after success only
            // posts AlreadyInitRunnable.
            this.isInitOK = true;
            try {
                //used to initialize
                OnewaySdk.configure(context, appKey);
                //can customize the log debugger
                OnewaySdk.setDebugMode(false);
                mMainHandler.post(new InitSuccessRunnable(this, callback));
            } catch (Throwable e) {
                this.isInitOK = false;
                mMainHandler.post(new InitFailureRunnable(this, callback, e));
            }
        } else {
            mMainHandler.post(new AlreadyInitRunnable(this, callback));
        }
    }

}
