/*
 * Adapts the GDT template (express) native ad SDK to this library's express native platform.
 * loadAd checks the keys and slot, then lazily builds one NativeExpressAD and asks it for
 * slot.getAdCount() ads. The SDK answers through the inner ExpressAdListener. On success, each
 * returned view is wrapped in an ExpressNativeAdWrapper and handed to setNativeADData. Per-view
 * click, show, close and render callbacks are routed through listenerTable, which wrappers fill by
 * calling registerInteractionListener. A callback only fires for a view if a wrapper registered it
 * first.
 */
package com.valretix.room_gdt.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IChannel(key = "GDT", type = "Template")
public class ExpressGDTNativeAd extends AbstractExpressNativePlatform<ExpressNativeAdData> {

  private static final String TAG = "ValretixAds_ExpressGDTNativeAd";
  private NativeExpressAD nativeExpressAD;

  /**
   * Maps each SDK view to the callback its wrapper registered. SDK callbacks look views up here,
   * so an unregistered or already unregistered view is silently ignored.
   */
  private final Map<NativeExpressADView, MGExpressAd.ExpressAdInteractCallback> listenerTable = new HashMap<>();

  public ExpressGDTNativeAd(SupplierBlockInfo supplierBlockInfo) {
    super(supplierBlockInfo);
  }

  @Override
  protected String getPlatformSDKVersion() {
    return "4.190.1060";
  }

  @Override
  public boolean isSDKIncluded() {
    return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
  }

  @Override
  public void loadAd(Activity activity, AdSlot slot) {
    super.loadAd(activity, slot);
    LogUtil.i(TAG, "Start to load express native ad: AppKey=" + getThirdPartyAppKey()
        + "， TPBlockId=" + getThirdPartyBlockId());
    // Captured before validation so the failure path below can report through it as well.
    AdEventListener listener = getAdEventListener();
    // 若没有appKey或者blockId，请求失败
    if (null == slot || TextUtils.isEmpty(getThirdPartyAppKey())
        || TextUtils.isEmpty(getThirdPartyBlockId())) {
      LogUtil.w(
          "NullParams : [appKey=" + getThirdPartyAppKey() + "thirdBlockId=" + getThirdPartyBlockId()
              + "]");
      setStatusCode(4);
      if (null != listener) {
        // Type 2 with an AdError is the same event shape the SDK failure callbacks below send, so
        // callers see one failure form.
        listener.onEvent(new AdEvent(2,
            new AdError(4001, "Invalid arguments.")));
      }
      return;
    }
    // 更新平台状态
    setOurBlockId(slot.getBlockId());
    setStatusCode(1);
    reportEvent("03");

    AdSlot.ADSize adSize = slot.getAdSize();
    // A slot without a size falls back to (-1, -2), which is passed unchanged into the SDK ADSize.
    if (null == adSize) {
      // 默认转换为特殊的屏宽参数
      adSize = new AdSlot.ADSize(-1, -2);
    }
    // The SDK object is built only on the first load. The size, keys and ExpressAdListener (with
    // the listener captured then) are reused by every later loadAd call on this instance, even if
    // the slot size or listener has changed.
    if (null == nativeExpressAD) {
      nativeExpressAD = new NativeExpressAD(activity, new ADSize(adSize.getWidth(), adSize.getHeight()),
          getThirdPartyAppKey(), getThirdPartyBlockId(), new ExpressAdListener(listener));
      VideoOption videoOption = new VideoOption.Builder()
          .setNeedCoverImage(true)//设置封面图
          .setAutoPlayMuted(true) //设置自动播放时是否静音
          .setEnableDetailPage(true)//启用内置视频播放页
          .setEnableUserControl(false)//自动播放视频停止播放的时，是否显示自定义组件，TRUE显示。
          .setNeedProgressBar(false)//设置是否显示进度条.
          .setAutoPlayPolicy(0) //设置视频自动播放策略
          .build();
      nativeExpressAD.setVideoOption(videoOption);
      nativeExpressAD.setVideoPlayPolicy(1);
    }
    // Requests as many ads as the slot asks for. The results arrive asynchronously in
    // ExpressAdListener.
    nativeExpressAD.loadAD(slot.getAdCount());
  }

  /**
   * Called by ExpressNativeAdWrapper.setNativeAdInteractionListener. A second registration for the
   * same view replaces the first.
   */
  void registerInteractionListener(NativeExpressADView view, MGExpressAd.ExpressAdInteractCallback callback) {
    listenerTable.put(view, callback);
  }

  void unregisterInteractionListener(NativeExpressADView view) {
    listenerTable.remove(view);
  }

  /**
   * Receives the SDK load, interaction and render callbacks. It translates them into AdEvents for
   * the load listener, report events, and per-view interaction callbacks.
   */
  class ExpressAdListener implements NativeExpressAD.NativeExpressADListener {

    AdEventListener listener;

    ExpressAdListener(AdEventListener listener) {
      this.listener = listener;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
      // A null or empty list is treated like a failed load with error 1001, not as a success with
      // zero ads.
      if (null == list || list.isEmpty()) {
        LogUtil.w(TAG, "Load ads failed, method '#onADLoaded' is invoked, but no data return.");
        setStatusCode(4);
        if (null != listener) {
          listener.onEvent(new AdEvent(2,
              new AdError(1001, "No AD ready.")));
        }
        return;
      }
      LogUtil.i(TAG, "Express native ads load success : " + list);
      List<ExpressNativeAdData> adDataWrapperList = new ArrayList<>();
      for (NativeExpressADView adView : list) {
        // This platform is passed both as the host (for listener registration) and as the
        // wrapper's AdEventListener, so render events from wrappers come back to this platform.
        ExpressNativeAdWrapper wrapper = new ExpressNativeAdWrapper(
            ExpressGDTNativeAd.this, adView, ExpressGDTNativeAd.this);
        adDataWrapperList.add(wrapper);
      }
      // Data is stored and status set to 2 before the listener is notified, so a listener that
      // immediately reads the ads finds them. Status moves to 3 only after the listener returns.
      setNativeADData(adDataWrapperList);
      setStatusCode(2);
      reportEvent("04");
      // 广告加载完成
      if (null != listener) {
        listener.onEvent(new AdEvent(1, ExpressGDTNativeAd.this));
      }
      setStatusCode(3);
    }

    @Override
    public void onNoAD(com.qq.e.comm.util.AdError adError) {
      LogUtil.w(TAG, "Load ads failed, method '#onADLoaded' is invoked, but no data return.");
      setStatusCode(4);
      if (null != listener) {
        // The SDK error code and message are folded into the message text as "code:message", while
        // the AdError code stays 1001.
        listener.onEvent(new AdEvent(2,
            new AdError(1001,
                adError.getErrorCode() + ":" + adError.getErrorMsg())));
      }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
      LogUtil.d(TAG, "Click ads success...");
      reportEvent("06");
      // A click is reported even when no callback is registered for the view. Only the callback
      // call depends on the lookup.
      MGExpressAd.ExpressAdInteractCallback callback = listenerTable.get(nativeExpressADView);
      if (null != callback) {
        callback.onClick();
      }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
      LogUtil.d(TAG, "Display ads success...");
      reportEvent("05");
      MGExpressAd.ExpressAdInteractCallback callback = listenerTable.get(nativeExpressADView);
      if (null != callback) {
        callback.onShow();
      }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
      LogUtil.d(TAG, "Close ads success...");
      reportEvent("07");
      MGExpressAd.ExpressAdInteractCallback callback = listenerTable.get(nativeExpressADView);
      if (null != callback) {
        callback.onClose();
      }
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
      LogUtil.w(TAG, "Render ads failed...");
      Log.e("tag_valretix", "[ValretixExpressNativeAd] Show error : AD template rendering failed.");
      // A render failure also sets the whole platform's status to 4, not just that of the failed
      // view.
      setStatusCode(4);
      MGExpressAd.ExpressAdInteractCallback callback = listenerTable.get(view);
      if (null != callback) {
        callback.onRenderFailed(1003,
            "Show error : AD template rendering failed.");
      }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
      LogUtil.d(TAG, "Render ads success...");
      MGExpressAd.ExpressAdInteractCallback callback = listenerTable.get(view);
      if (null != callback) {
        callback.onRender();
      }
    }

    /**
     * Overlay and leave-application events are accepted but produce no report or callback.
     */
    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }
  }
}
