/*
 * Connects a third-party media ad loader to the express native ad platform. loadAd checks the
 * slot, app key and block id, then initializes the shared SDK once through QYSController. It
 * builds a container sized from the slot, splits the block id into two parts and starts a
 * MediaAdLoader whose callbacks go to QYSTemplateAdListener. When a load succeeds, the listener
 * hands the container over for display. A later onRender call fills it, and any callback set with
 * setInteractListener receives show, click and close.
 */
package com.valretix.room_qys.platfom.template;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.valretix.room_qys.platfom.thirdparty.QYSController;
import com.calsator.libs.ad.MediaAdLoader;

import java.lang.ref.WeakReference;

@IChannel(key = "QYS", type = "Template")
public class QYSTemplate extends AbstractExpressNativePlatform<ExpressNativeAdData> {

    private final static String TAG = "ValretixAds_QYSTemplate";

    /**
     * Created only once loadAd has passed both checks, so onRender must not be called before a
     * load has been started.
     */
    private MediaAdLoader ad;

    /**
     * Holds the container built for the pending load; onStart moves it to adContainerForShow and
     * clears this field, so getAdView returns null until a load succeeds.
     */
    ViewGroup adContainerForLoad;
    ViewGroup adContainerForShow;
    AdEventListener eventListener;
    private WeakReference<Activity> mActivity;

    public QYSTemplate(SupplierBlockInfo blockInfo) {
        super(blockInfo);
    }

    @Override
    protected String getPlatformSDKVersion() {
        return "3.1.2";
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    public View getAdView() {
        return adContainerForShow;
    }

    @Override
    public void loadAd(Activity activity, final AdSlot adSlot) {
        super.loadAd(activity, adSlot);
        LogUtil.i(TAG, "Start to load express native ad: AppKey=" + getThirdPartyAppKey()+ "， TPBlockId=" + getThirdPartyBlockId());
        eventListener = getAdEventListener();
        // A null slot or an empty key or block id sets status 4 and sends event type 2 with error
        // 4001 before any SDK initialization.
        if (adSlot == null || TextUtils.isEmpty(getThirdPartyAppKey()) || TextUtils.isEmpty(getThirdPartyBlockId())) {
            LogUtil.w("NullParams : [appKey=" + getThirdPartyAppKey()+ "thirdBlockId=" + getThirdPartyBlockId() + "]");
            setStatusCode(4);
            if (eventListener != null) {
                eventListener.onEvent(new AdEvent(2, new AdError(4001, "Invalid arguments.")));
            }
            return;
        }

        // Only the first call in the process initializes the SDK; a later call with a different
        // key has no effect.
        QYSController.getInstance().init(activity, getThirdPartyAppKey());
        setOurBlockId(adSlot.getBlockId());
        setStatusCode(1);
        reportEvent("03");
        // 未设置尺寸时，宽度填满、高度自适应 (-1,-2)
        AdSlot.ADSize expressViewSize = adSlot.getAdSize();
        if (expressViewSize == null) {
            expressViewSize = new AdSlot.ADSize(-1, -2);
        }
        createContainer(activity, expressViewSize);
        // 第三方广告位格式："第一部分,第二部分"
        String[] ss = getThirdPartyBlockId().split(",");
        // The block id must hold a comma; a value without one fails the load with status 4 and
        // error 4001.
        if (ss.length < 2) {
            setStatusCode(4);
            if (eventListener != null) {
                eventListener.onEvent(new AdEvent(2, new AdError(4001, "Invalid arguments.")));
            }
            return;
        }
        // For "123,456" the loader gets "123" and "456"; extra parts such as "c" in "a,b,c" are
        // ignored, and "a," splits to one part and is rejected above.
        ad = new MediaAdLoader(activity, ss[0], ss[1], new QYSTemplateAdListener(this));
        ad.load();
    }

    private void createContainer(Activity activity, AdSlot.ADSize  expressViewSize) {
        // A weak reference, so this object does not keep the activity alive.
        mActivity = new WeakReference<Activity>(activity);
        adContainerForLoad = new LinearLayout(activity);
        // Android treats -1 as MATCH_PARENT and -2 as WRAP_CONTENT, which is how the default size
        // fills the width and wraps the height.
        LinearLayout.LayoutParams childParam = new LinearLayout.LayoutParams(expressViewSize.getWidth(), expressViewSize.getHeight());
        adContainerForLoad.setLayoutParams(childParam);
    }

    /**
     * Sends event 3 and then shows the ad in the container that onStart moved into
     * adContainerForShow, so it needs a completed load.
     */
    public void onRender() {
        eventListener.onEvent(new AdEvent(3));
        ad.show(adContainerForShow);
    }

    /**
     * Optional callback; the listener forwards show, click and close to it only when it is set.
     */
    MGExpressAd.ExpressAdInteractCallback interactionListener;

    public void setInteractListener(MGExpressAd.ExpressAdInteractCallback interactionListener) {
        this.interactionListener = interactionListener;
    }
}
