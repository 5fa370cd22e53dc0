/*
 * Wraps one Mintegral campaign as an express native ad. The constructor creates a native view
 * through ExpressNativeViewFactory and wires render, close and media-click listeners to it. Those
 * listeners, and the runnables they post, read this instance's package-private fields:
 * interactCallback, campaign, eventListener, nativeView and rendered. render registers the view
 * with the adapter and then renders it on the UI thread; destroy unregisters the view and the
 * interaction listener.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.app.Activity;
import android.view.View;

import com.mintegral.msdk.out.Campaign;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGExpressAd;

/**
 * The mintegral native ad instance.
 */
class ExpressMintegralNativeAdInstance implements ExpressNativeAdData {

    private final String logTag;

    private ExpressMintegralNativeAdAdapter adapter;
    MGExpressAd.ExpressAdInteractCallback interactCallback;
    Campaign campaign;
    private Activity activity;
    /**
     * Event listener.
     */
    AdEventListener eventListener;

    /**
     * the real internal native view to interact with sdk.
     */
    IExpressNativeView<Campaign> nativeView;

    private int adPatternType;
    private int viewType;

    /**
     * Whether the ad instance has been rendered.
     */
    boolean rendered = false;

    ExpressMintegralNativeAdInstance(final ExpressMintegralNativeAdAdapter adapter,
                                     final Campaign campaign,
                                     final AdEventListener eventListener) {
        // The log tag carries the campaign id so that messages from several instances can be told
        // apart.
        this.logTag = "ValretixAds_ExpressMintegralNativeAdInstance#"
                + (campaign != null ? campaign.getId() : null);
        this.adapter = adapter;
        this.campaign = campaign;
        this.eventListener = eventListener;
        this.activity = adapter.getActivity();
        // The pattern type is read from the campaign once here and returned unchanged by
        // getAdPatternType.
        this.adPatternType = this.campaign.getType();
        initNativeView(adapter);
    }

    private void initNativeView(final ExpressMintegralNativeAdAdapter adapter) {
        // viewType keeps its default 0 here, since nothing assigns it before this call.
        nativeView = ExpressNativeViewFactory.createNativeView(activity, viewType);
        nativeView.setOnRenderListener(new ExpressMintegralRenderListener(this));
        nativeView.setOnCloseListener(new ExpressMintegralCloseListener(this));
        nativeView.setOnMediaViewClickListener(new ExpressMintegralMediaClickListener(this, adapter));
    }

    @Override
    public int getAdPatternType() {
        return adPatternType;
    }

    @Override
    public View getExpressNativeAdView() {
        return nativeView.getView();
    }

    @Override
    public void render() {
        try {
            // The adapter must accept the view and its clickable views for the campaign before
            // anything is drawn. On success the actual render is handed to the UI thread and this
            // method returns.
            boolean registerResult = adapter.registerView(nativeView.getView(),
                    nativeView.getClickableViewList(), campaign);
            if (registerResult) {
                MainThreadScheduler.runOnUiThread(new RenderViewRunnable(ExpressMintegralNativeAdInstance.this));
                return;
            } else {
                LogUtil.e(logTag, "[Mintegral] express native ad render fail, reason : register view failed");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.e(logTag, "[Mintegral] express native ad render fail: " + t);
        }
        // A refused registration or any exception ends up here and is reported once with code
        // 1003, if a callback is set.
        if (interactCallback != null) {
            interactCallback.onRenderFailed(1003,
                    "[Mintegral] Express native view register view fail.");
        }
    }

    @Override
    public void destroy() {
        if (nativeView != null) {
            // The view is unregistered from the adapter before the native view is destroyed, and
            // nativeView is then cleared, so a second destroy skips this block.
            if (adapter != null) {
                adapter.unregisterView(nativeView.getView(), campaign);
            }
            nativeView.destroy();
            nativeView = null;
        }
        if (adapter != null) {
            adapter.unregisterInteractionListener(campaign);
        }
        activity = null;
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        this.interactCallback = callback;
        // The callback is kept here for the render and close runnables, and is also registered
        // with the adapter under this campaign.
        adapter.registerInteractionListener(campaign, callback);
    }
}
