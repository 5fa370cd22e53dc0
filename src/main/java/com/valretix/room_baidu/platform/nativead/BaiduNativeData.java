/*
 * Wraps one Baidu NativeResponse as a native ad for the shared ad layer. The getters read title,
 * description, images and type from the response, and bindAdToView checks the caller's container
 * and records the impression. onClick forwards taps to the response. Binding stores the click
 * views and the interaction callback, so onClick relies on a successful bindAdToView having run
 * first. Progress and errors go both to the AdEventListener and to the callback.
 */
package com.valretix.room_baidu.platform.nativead;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;
import com.valretix.ads.api.AdError;
import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;

import java.util.List;

class BaiduNativeData extends AbstractNativeData implements View.OnClickListener {

    /**
     * May be null; the getters then return their empty values, and bindAdToView fails with code -1
     * without emitting an event.
     */
    private NativeResponse nativeResponse;

    private AdEventListener eventListener;
    /**
     * Set only at the end of a successful bindAdToView; onClick passes it to the click and error
     * callbacks.
     */
    private MGNativeAd.NativeAdInteractCallback interactCallback;

    private List<View> extraClickViews;
    private List<View> clickViews;

    public BaiduNativeData(AdEventListener eventListener, NativeResponse nativeResponse) {
        this.eventListener = eventListener;
        this.nativeResponse = nativeResponse;
    }

    @Override
    public void bindAdToView(NativeAdContainer container, List<View> clickables, List<View> creativeViews, MGNativeAd.NativeAdInteractCallback callback) {
        AdError adError;
        // isShown() is false when the container or any ancestor is not visible, so a hidden layout
        // is rejected with 4001 and no impression is recorded.
        if (null == container || !container.isShown()) {
            adError = new AdError(4001, "Native ads view container is null or invisible.");
            if (null != eventListener) {
                eventListener.onEvent(new AdEvent(-1, this, adError));
            }
            callErrorCallback(callback, adError);
            return;
        }
        if (container.getChildCount() <= 0) {
            adError = new AdError(4001, "The ads view container has not children.");
            if (null != eventListener) {
                eventListener.onEvent(new AdEvent(-1, this, adError));
            }
            callErrorCallback(callback, adError);
            return;
        }
        if (null == nativeResponse) {
            callErrorCallback(callback, new AdError(-1, "Unknown error!"));
            return;
        }
        checkRemoveGDTView(container);
        container.setOnClickListener(this);
        // Event 3 is emitted before recordImpression and event 4 after it, so listeners see them
        // in that order around the impression.
        if (null != eventListener) {
            eventListener.onEvent(new AdEvent(3, this));
        }
        nativeResponse.recordImpression(container);
        if (null != eventListener) {
            eventListener.onEvent(new AdEvent(4, this));
        }
        callShowAdCallback(callback);
        // The container already routes to onClick; these views are added so a tap on any of them
        // also reaches handleClick.
        clickViews = clickables;
        extraClickViews = creativeViews;
        interactCallback = callback;
        if (null != clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(this);
            }
        }
        if (null != extraClickViews) {
            for (View view : extraClickViews) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public int getAdType() {
        if (null == nativeResponse) {
            return 0;
        }
        // NORMAL gives 1 and VIDEO gives 4; any other material type, or a null response, gives 0.
        NativeResponse.MaterialType materialType = nativeResponse.getMaterialType();
        if (NativeResponse.MaterialType.NORMAL.equals(materialType)) {
            return 1;
        } else if (NativeResponse.MaterialType.VIDEO.equals(materialType)) {
            return 4;
        } else {
            return 0;
        }
    }

    @Override
    public String getTitle() {
        if (null == nativeResponse) {
            return "";
        }
        return nativeResponse.getTitle();
    }

    @Override
    public String getDescription() {
        if (null == nativeResponse) {
            return "";
        }
        return nativeResponse.getDesc();
    }

    @Override
    public String getImageUrl() {
        if (null == nativeResponse) {
            return "";
        }
        return nativeResponse.getImageUrl();
    }

    @Override
    public String getIconUrl() {
        if (null == nativeResponse) {
            return "";
        }
        return nativeResponse.getIconUrl();
    }

    @Override
    public String getActionText() {
        if (null == nativeResponse) {
            return "";
        }
        // For a non-null response only two labels are possible: the download label for
        // app-download ads and the details label otherwise.
        if (nativeResponse.isDownloadApp()) {
            return "立即下载";
        }
        return "查看详情";
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        if (null == nativeResponse) {
            // Unlike the string getters, a missing response gives null here rather than an empty
            // value.
            return null;
        }
        return nativeResponse.getMultiPicUrls();
    }

    @Override
    public void onClick(View v) {
        if (null != nativeResponse) {
            // handleClick receives the tapped view itself, which may be the container, a clickable
            // or a creative view.
            nativeResponse.handleClick(v);
            if (null != eventListener) {
                eventListener.onEvent(new AdEvent(5, this, v));
            }
            callClickAdCallback(interactCallback);
        } else {
            // With no response, the click still reaches the listener and the callback, as an error
            // with code -1.
            LogUtil.e("The ad view is clicked, but the ad data instance is null.");
            if (null != eventListener) {
                eventListener.onEvent(new AdEvent(-1, this, new AdError(-1, "Unknown error!")));
            }
            callErrorCallback(interactCallback, new AdError(-1, "Unknown error!"));
        }
    }
}
