/*
 * Connects the Mintegral SDK to this platform's template ads under channel key "Mobvista", type
 * "Template". loadAd checks the slot and third-party keys, records the block id and status, then
 * starts SDK init through MTGAdManagerHolder with an ExpressMintegralInitCallback.
 * MintegralNativeAdListener receives the load results, wraps each Campaign in an
 * ExpressMintegralNativeAdInstance and passes the list to setNativeADData. Each ad instance
 * registers its views and click callback back here. Clicks reported by the SDK or forwarded from
 * media views are then routed to the callback stored for that campaign.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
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
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***********************************************************************************************************************
 *
 * Mintegral模板广告的Adapter
 *
 **********************************************************************************************************************/
@IChannel(key = "Mobvista", type = "Template")
public class ExpressMintegralNativeAdAdapter extends AbstractExpressNativePlatform<ExpressNativeAdData> {

    /**
     * A boxed Integer of 3, sent as the ad_num entry of the preload request.
     */
    static final Object AD_NUM = 3;
    private static final String TAG = "ValretixAds_ExpressMintegralNativeAdAdapter";
    /**
     * Weak so that a pending load does not keep the Activity alive; getActivity returns null once
     * the Activity has been collected.
     */
    private WeakReference<Activity> mActivityWR;
    MintegralNativeAdListener mtgNativeAdListener;
    MtgNativeHandler mtgNativeHandler;
    /**
     * Keyed by Campaign through its equals and hashCode. Registering the same campaign again
     * replaces its callback, and a campaign with no entry gets no onClick.
     */
    private HashMap<Campaign, MGExpressAd.ExpressAdInteractCallback> mInteractionListenerMap = new HashMap<>();

    public ExpressMintegralNativeAdAdapter(SupplierBlockInfo supplierBlockInfo) {
        super(supplierBlockInfo);
    }

    @Override
    protected String getPlatformSDKVersion() {
        return "10.2.1";
    }

    @Override
    public boolean isSDKIncluded() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    @Override
    public void loadAd(Activity activity, AdSlot slotInfo) {
        super.loadAd(activity, slotInfo);
        LogUtil.i(TAG, "[Mintegral] Start to load express native ad: AppKey=" + getThirdPartyAppKey()
                + "， TPBlockId=" + getThirdPartyBlockId());
        AdEventListener adEventListener = getAdEventListener();
        // Proceeds only with a non-null slot and a non-empty app key and block id. Otherwise the
        // status becomes 4 and the listener gets an event of type -1 carrying AdError 4001, and
        // the Activity is not recorded.
        if (slotInfo != null && !TextUtils.isEmpty(getThirdPartyAppKey())
                && !TextUtils.isEmpty(getThirdPartyBlockId())) {
            mActivityWR = new WeakReference<>(activity);
            setOurBlockId(slotInfo.getBlockId());
            setStatusCode(1);
            reportEvent("03");
            MTGAdManagerHolder.getInstance().doSDKInit(activity, getAppSecret(), getThirdPartyAppKey(),
                    new ExpressMintegralInitCallback(this, activity, adEventListener));
        } else {
            LogUtil.w("NullParams : [appKey=" + getThirdPartyAppKey() + "thirdBlockId=" + getThirdPartyBlockId() + "]");
            setStatusCode(4);
            if (adEventListener != null) {
                adEventListener.onEvent(new AdEvent(-1, new AdError(4001, "Invalid arguments.")));
            }
        }
    }

    /**
     * Sends media-view clicks through the same onAdClick path the SDK uses, so they report "06"
     * and notify the campaign's callback in the same way.
     */
    void onNativeAdMediaViewClick(Campaign mtgCampaign) {
        if (mtgNativeAdListener != null) {
            mtgNativeAdListener.onAdClick(mtgCampaign);
        }
    }

    void registerInteractionListener(Campaign mtgCampaign, MGExpressAd.ExpressAdInteractCallback callback) {
        mInteractionListenerMap.put(mtgCampaign, callback);
    }

    /**
     * Returns true only when a handler exists and its registerView did not throw. Any throwable is
     * printed and reported as false.
     */
    boolean registerView(View container, List<View> clickViews, Campaign campaign) {
        try {
            if (mtgNativeHandler != null) {
                mtgNativeHandler.registerView(container, clickViews, campaign);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    void unregisterInteractionListener(Campaign mtgCampaign) {
        mInteractionListenerMap.remove(mtgCampaign);
    }

    void unregisterView(View view, Campaign campaign) {
        if (mtgNativeHandler != null) {
            mtgNativeHandler.unregisterView(view, campaign);
        }
    }

    /**
     * Asks the SDK to preload AD_NUM video-capable ads at 720x480 for the same third-party block
     * id.
     */
    private void preloadNative() {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("videoSupport", true);
        preloadMap.put("native_video_width", 720);
        preloadMap.put("native_video_height", 480);
        preloadMap.put("layout_type", 0);
        preloadMap.put("unit_id", getThirdPartyBlockId());
        preloadMap.put("ad_num", AD_NUM);
        sdk.preload(preloadMap);
    }

    Activity getActivity() {
        return mActivityWR == null ? null : mActivityWR.get();
    }

    class MintegralNativeAdListener implements NativeListener.NativeAdListener {

        private AdEventListener eventListener;

        MintegralNativeAdListener(AdEventListener listener) {
            this.eventListener = listener;
        }

        /**
         * A non-empty list moves the status to 2, reports "04", sets it to 3, then delivers one
         * instance per campaign before firing an event of type 1. An empty or null list sets
         * status 4 and fires type 2 with AdError 100101. Either way, a preload follows; a load
         * error does not trigger one.
         */
        @Override
        public void onAdLoaded(List<Campaign> list, int i) {
            if (list != null && list.size() > 0) {
                setStatusCode(2);
                reportEvent("04");
                setStatusCode(3);
                List<ExpressNativeAdData> nativeAds = new ArrayList<>(list.size());
                for (Campaign campaign : list) {
                    nativeAds.add(new ExpressMintegralNativeAdInstance(ExpressMintegralNativeAdAdapter.this,
                            campaign, ExpressMintegralNativeAdAdapter.this));
                }
                setNativeADData(nativeAds);
                if (eventListener != null) {
                    eventListener.onEvent(new AdEvent(1,
                            ExpressMintegralNativeAdAdapter.this));
                }
            } else {
                LogUtil.e(TAG, "[Mintegral] load express native ad success, but ad instance list is empty");
                setStatusCode(4);
                if (eventListener != null) {
                    eventListener.onEvent(new AdEvent(2,
                            new AdError(100101, "Ad request returned,  but ad data is empty.")));
                }
            }
            preloadNative();
        }

        @Override
        public void onAdLoadError(String s) {
            LogUtil.e(TAG, "[Mintegral] load express native ad failed, " + s);
            setStatusCode(4);
            if (eventListener != null) {
                eventListener.onEvent(new AdEvent(2,
                        new AdError(1001, "[Mintegral] load express native ad failed, " + s)));
            }
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            LogUtil.d(TAG, "#onAdFramesLoaded...");
        }

        @Override
        public void onLoggingImpression(int i) {
            LogUtil.d(TAG, "#onLoggingImpression Display ads success..." + i);
            reportEvent("05");
        }

        @Override
        public void onAdClick(Campaign campaign) {
            LogUtil.d(TAG, "#onAdClick click ads success...");
            reportEvent("06");
            MGExpressAd.ExpressAdInteractCallback impl = mInteractionListenerMap.get(campaign);
            if (impl != null) {
                impl.onClick();
            }
        }

    }
}
