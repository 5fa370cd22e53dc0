/*
 * Adapts the GDT unified (self-rendered) native ad SDK to this library's fixed native platform.
 * loadAd validates the keys, then lazily creates one NativeUnifiedAD whose UnifiedAdListener
 * stores the wrapped results. onEvent records every NativeData carried by a type 4 event. The
 * activity lifecycle hooks then resume or destroy the SDK data of those recorded ads.
 */
package com.valretix.room_gdt.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.NativeData;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.platform.core.IUILifecycle;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT固定模式原生广告平台
 */
@IChannel(key = "GDT", type = "NativeV2")
public class FixedGDTNativeAd extends AbstractFixedNativePlatform implements IUILifecycle {

  private static final String TAG = "ValretixAds_FixedGDTNativeAd";

  /**
   * Ads collected by onEvent from type 4 events. It is guarded by its own monitor when adding and
   * when destroying.
   */
  private final List<NativeData> mShowingAdData = new ArrayList<>();

  private NativeUnifiedAD mNativeUnifiedAD;

  public FixedGDTNativeAd(SupplierBlockInfo supplierBlockInfo) {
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
  public boolean isSupported() {
    // Supported only when the host app's version code is 16 or higher.
    return PackageUtil.getVersionCode(ClientProperties.sApplicationContext) >= 16;
  }

  @Override
  public void loadAd(Activity activity, AdSlot slot) {
    super.loadAd(activity, slot);
    LogUtil.d(TAG, "Start to load gdt fixed native ad: AppKey=" + getThirdPartyAppKey()
        + "， TPBlockId=" + getThirdPartyBlockId());
    LogUtil.i(TAG, "Current thread is " + Thread.currentThread());
    // 若没有appKey或者blockId，请求失败
    if (null == slot || TextUtils.isEmpty(getThirdPartyAppKey())
        || TextUtils.isEmpty(getThirdPartyBlockId())) {
      LogUtil.w("NullParams : [appKey=" + getThirdPartyAppKey() + "thirdBlockId=" + getThirdPartyBlockId() + "]");
      setStatusCode(4);
      if (null != getAdEventListener()) {
        getAdEventListener().onEvent(new AdEvent(-1, new AdError(
            4001, "Invalid arguments.")));
      }
      return;
    }
    // 更新平台状态
    setOurBlockId(slot.getBlockId());
    setStatusCode(1);
    reportEvent("03");
    AdEventListener listener = getAdEventListener();
    // Built once per instance with the listener current at that time. Later loads reuse it and its
    // UnifiedAdListener.
    if (null == mNativeUnifiedAD) {
      mNativeUnifiedAD = new NativeUnifiedAD(activity, getThirdPartyAppKey(), getThirdPartyBlockId(),
          new UnifiedAdListener(this, listener));
    }
    mNativeUnifiedAD.loadData(slot.getAdCount());
  }

  @Override
  public void onEvent(AdEvent event) {
    super.onEvent(event);
    // Only a type 4 event whose first extra is a NativeData is recorded, and the superclass
    // handling always runs first. Recording the same object twice adds it twice.
    if (null != event && event.getType() == 4 && null != event.getExtras() && event.getExtras().length > 0
        && event.getExtras()[0] instanceof NativeData) {
      synchronized (mShowingAdData) {
        mShowingAdData.add((NativeData) event.getExtras()[0]);
      }
    }
  }

  @Override
  public void onResume() {
    LogUtil.d(TAG, "The current activity is on resumed, please resume ad data.");
    if (mShowingAdData.size() > 0) {
      for (NativeData nativeData : mShowingAdData) {
        // Only GDTNativeAdData entries have SDK data to resume. Other NativeData types are
        // skipped.
        if (nativeData instanceof GDTNativeAdData) {
          NativeUnifiedADData adData = ((GDTNativeAdData) nativeData).getUnifiedAdData();
          if (null != adData) {
            adData.resume();
          }
        }
      }
    }
  }

  @Override
  public void onPause() {

  }

  @Override
  public void onDestroy() {
    LogUtil.d(TAG, "The current activity is on destroy, please destroy ad data.");
    // Destroys the SDK data of every recorded ad, then clears the list, so a second onDestroy
    // finds nothing to destroy.
    synchronized (mShowingAdData) {
      if (mShowingAdData.size() > 0) {
        for (NativeData nativeData : mShowingAdData) {
          if (nativeData instanceof GDTNativeAdData) {
            NativeUnifiedADData adData = ((GDTNativeAdData) nativeData).getUnifiedAdData();
            if (null != adData) {
              adData.destroy();
            }
          }
        }
        mShowingAdData.clear();
      }
    }
  }
}
