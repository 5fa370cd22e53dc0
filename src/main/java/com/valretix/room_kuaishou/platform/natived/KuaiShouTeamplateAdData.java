/*
 * Wraps one Kuaishou feed ad and its already created feed view as ExpressNativeAdData. render
 * checks that the activity is still alive and that the view exists, then emits a show event once.
 * setNativeAdInteractionListener hands the caller's callback to KuaiShouTemplateAd, which installs
 * the SDK interaction listener on the feed ad.
 */
package com.valretix.room_kuaishou.platform.natived;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.export.i.KsFeedAd;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGExpressAd;

import java.lang.ref.WeakReference;

public class KuaiShouTeamplateAdData implements ExpressNativeAdData {
    private static final String TAG = "ValretixAds_KuaiShouTeamplateAdData";
    private View mediaView;
    private KuaiShouTemplateAd nativeAd;
    private KsFeedAd ksFeedAd;
    private AdEventListener eventListener;
    /**
     * Weak, so this data does not keep the activity alive; render fails with 6000 once the
     * activity has been collected.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Guards the AdEvent 3 in render, so repeated render calls report it only once.
     */
    private boolean callSdkShow = false;

    KuaiShouTeamplateAdData(Activity activity, KuaiShouTemplateAd nativeAd,KsFeedAd ksFeedAd
            , View mediaView, AdEventListener eventListener) {
        this.nativeAd = nativeAd;
        this.ksFeedAd  = ksFeedAd;
        this.mediaView = mediaView;
        this.eventListener = eventListener;
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void destroy() {
        // Only drops the view reference. Afterwards getExpressNativeAdView returns null and render
        // takes its error branch.
        if (mediaView != null) {
            mediaView = null;
        }
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public View getExpressNativeAdView() {
        return mediaView;
    }

    @Override
    public void render() {
        if (mActivity == null
                || mActivity.get() == null) {
            LogUtil.w(TAG, "Load ads failed, the activity is destroy");
            if (eventListener != null) {
                eventListener.onEvent(
                        new AdEvent(2, new AdError(6000,"activity have been distroy")));
            }
            return ;
        }
        if (mediaView != null) {
            if(!callSdkShow) {
                callSdkShow = true;
                if (eventListener != null) {
                    eventListener.onEvent(new AdEvent(3));
                }
            }
        } else {
            if (eventListener != null) {
                eventListener.onEvent(new AdEvent(-1, this,
                        new AdError(-1, "Unknown error!")));
            }
        }
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        // Without the owning platform no SDK listener is installed, and the callback is never
        // called.
        if (nativeAd != null) {
            nativeAd.registerInteractionListener(ksFeedAd, callback);
        }
    }
}
