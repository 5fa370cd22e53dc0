/*
 * Loads template (express) feed ads from the Kuaishou 2.x SDK and exposes each one as a
 * KuaiShouTeamplateAdData holding an SDK-built view. loadAd checks the input, fixes the requested
 * size, initializes the SDK and calls loadFeedAd. FeedLoadListener then builds the data objects
 * using the activity kept weakly in mActivity. Data objects call back into
 * registerInteractionListener, which installs FeedInteractionListener on the SDK feed ad, so
 * shows, clicks and dislikes are reported and forwarded to the caller's ExpressAdInteractCallback.
 * Status codes and reportEvent calls mark each stage of the load.
 */
package com.valretix.room_kuaishou.platform.natived;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFeedAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_kuaishou.thirdparty.KuaiShouClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@IChannel(key = "Kuaishou",type = "Template")
public class KuaiShouTemplateAd extends AbstractExpressNativePlatform<ExpressNativeAdData> {

    private static final String TAG = "ValretixAds_KuaiShouTemplateAd";
    /**
     * Set at the start of every loadAd and read later by FeedLoadListener, which needs a live
     * activity to create feed views.
     */
    WeakReference<Activity> mActivity = null;
    IAdRequestManager adRequestManager;

    public KuaiShouTemplateAd(SupplierBlockInfo blockInfo) {
        super(blockInfo);
    }

    @Override
    protected String getPlatformSDKVersion() {
        return "2.6.8";
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= 16;
    }

    @Override
    public void loadAd(Activity activity, AdSlot adSlot) {
        super.loadAd(activity, adSlot);
        // Saved before the input checks, so even a rejected request replaces the previous activity
        // reference.
        mActivity = new WeakReference<>(activity);
        LogUtil.i(TAG, "Start to load express native ad: "
                + "AppKey=" + getThirdPartyAppKey() + "， TPBlockId=" + getThirdPartyBlockId());
        AdEventListener adEventListener = getAdEventListener();
        // Invalid input ends with status 4 and an AdEvent 2 carrying AdError 4001, before any SDK
        // work and before the "03" report.
        if(adSlot == null || TextUtils.isEmpty(getThirdPartyAppKey())
                || TextUtils.isEmpty(getThirdPartyBlockId())) {
            LogUtil.w("NullParams : [appKey=" + getThirdPartyAppKey() + "thirdBlockId="
                    + getThirdPartyBlockId() + "]");
            setStatusCode(4);
            if (adEventListener != null) {
                adEventListener.onEvent(new AdEvent(2,
                        new AdError(4001, "Invalid arguments.")));
            }
            return;
        }
        setOurBlockId(adSlot.getBlockId());
        setStatusCode(1);
        reportEvent("03");
        AdSlot.ADSize adsize = adSlot.getAdSize();
        // Without a size from the slot the request falls back to ADSize(-1, -2), so width and
        // height are always set on the scene.
        if (adsize == null) {
            adsize = new AdSlot.ADSize(-1, -2);
        }
        KuaiShouClient.initSDK(activity, getThirdPartyAppKey());
        adRequestManager = KsAdSDK.getAdManager();

        if (adRequestManager != null) {
            try {
                // A non-numeric block id makes Long.parseLong throw. That, like any throw from the
                // SDK call, is caught below, which sets status 4 and reports AdError -1 with the
                // exception message appended.
                AdScene adScene = new AdScene(Long.parseLong(getThirdPartyBlockId()));
                adScene.height = adsize.getHeight();
                adScene.width = adsize.getWidth();
                // The count comes straight from the slot; the listener wraps however many ads the
                // SDK returns.
                adScene.adNum = adSlot.getAdCount();
                adRequestManager.loadFeedAd(adScene,new FeedLoadListener(getAdEventListener()));
            } catch (Throwable throwable) {
                LogUtil.e(TAG, "Unknown error for load ad: " + throwable.getMessage());
                setStatusCode(4);
                if (getAdEventListener() != null) {
                    getAdEventListener().onEvent(new AdEvent(2,
                            new AdError(-1,
                                    "Unknown error for load ad: " + throwable.getMessage())));
                }
            }
        } else {
            LogUtil.w(TAG, "KuaiShow: Ad platform is not available.");
            setStatusCode(4);
            if (getAdEventListener() != null) {
                getAdEventListener().onEvent(new AdEvent(2,
                        new AdError(2008, "third party instance failed")));
            }
        }
    }

    /**
     * Called by each data object. ksFeedAd is dereferenced, so it must be non-null, while the
     * listener tolerates a null callback.
     */
    void registerInteractionListener(
            KsFeedAd ksFeedAd,
            MGExpressAd.ExpressAdInteractCallback callback) {
        ksFeedAd.setAdInteractionListener(new FeedInteractionListener(callback));
    }

    /**
     * Reports each SDK interaction first and then forwards it: a show as "05" and onShow, a click
     * as "06" and onClick, a dislike as "07" and onClose.
     */
    private class FeedInteractionListener implements KsFeedAd.AdInteractionListener {

        MGExpressAd.ExpressAdInteractCallback callback;

        private FeedInteractionListener(
                MGExpressAd.ExpressAdInteractCallback callback) {
            this.callback = callback;
        }


        @Override
        public void onAdClicked() {
            LogUtil.d(TAG, "Click ads success...");
            reportEvent("06");
            if (callback != null) {
                callback.onClick();
            }
        }

        @Override
        public void onAdShow() {
            LogUtil.d(TAG, "Display ads success...");
            reportEvent("05");
            if (callback != null) {
                callback.onShow();
            }
        }

        @Override
        public void onDislikeClicked() {
            LogUtil.d(TAG, "onDislikeClicked()");
            reportEvent("07");
            if (callback != null) {
                callback.onClose();
            }
        }
    }

    private class FeedLoadListener implements IAdRequestManager.FeedAdListener {

        AdEventListener listener;

        FeedLoadListener(AdEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            LogUtil.w(TAG, "Load ads failed");
            // The SDK code and message are folded into one AdError 100103 message; for example,
            // code 5 with message "x" becomes "5:x".
            setStatusCode(4);
            if (listener != null) {
                listener.onEvent(new AdEvent(2,
                        new AdError(100103,
                                errorCode + ":" + errorMessage)));
            }
        }


        @Override
        public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
            // Checked before the list because building each feed view needs the activity; a
            // collected activity fails the load with 6000 even when ads arrived.
            if (mActivity == null
                    || mActivity.get() == null) {
                LogUtil.w(TAG, "Load ads failed, the activity is destroy");
                setStatusCode(4);
                if (listener != null) {
                    listener.onEvent(new AdEvent(2,
                            new AdError(6000,"activity have been distroy")));
                }
                return ;
            }
            // A null or empty list fails with status 4 and AdError 1001.
            if (list == null || list.isEmpty()) {
                LogUtil.w(TAG, "Load ads failed, method '#onADLoaded' is invoked, "
                        + "but no data return.");
                setStatusCode(4);
                if (listener != null) {
                    listener.onEvent(new AdEvent(2,
                            new AdError(1001, "No AD ready.")));
                }
                return;
            }
            LogUtil.i(TAG, "Express native ads load success : " + list);

            List adDataList = new ArrayList<>();
            for (KsFeedAd ksFeedAd : list) {
                // Sound is switched on for each ad before its view is requested.
                ksFeedAd.setVideoSoundEnable(true);
                // Each wrapper gets this platform as both its owner and its AdEventListener, plus
                // a feed view created now from the live activity.
                adDataList.add(new KuaiShouTeamplateAdData(mActivity.get(),KuaiShouTemplateAd.this,ksFeedAd,
                        ksFeedAd.getFeedView(mActivity.get()),
                        KuaiShouTemplateAd.this));
            }
            // Data is stored before the status changes and the success event, so the listener can
            // read it when notified.
            setNativeADData(adDataList);

            setStatusCode(2);
            reportEvent("04");
            if (listener != null) {
                listener.onEvent(new AdEvent(1, KuaiShouTemplateAd.this));
            }
            // Status 3 is set only after the listener has been told of the load.
            setStatusCode(3);
        }
    }
}
