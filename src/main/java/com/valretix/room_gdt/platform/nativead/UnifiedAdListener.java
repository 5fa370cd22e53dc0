/*
 * Receives the GDT unified native load result for FixedGDTNativeAd. On success, each SDK item is
 * wrapped in GDTNativeAdData and stored on the owner, then the listener gets a type 1 event. On an
 * empty result or an SDK error, it sets the owner's status to 4 and sends a type 2 event.
 */
package com.valretix.room_gdt.platform.nativead;

import com.valretix.ads.api.AdError;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;

class UnifiedAdListener implements NativeADUnifiedListener {


  final FixedGDTNativeAd owner;
  final AdEventListener listener;

  UnifiedAdListener(FixedGDTNativeAd owner, AdEventListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onADLoaded(List<NativeUnifiedADData> list) {
    // A null or empty list falls through to the failure path below, not to a success with no ads.
    if (null != list && list.size() > 0) {
      LogUtil.d("ValretixAds_FixedGDTNativeAd", "Load ads success, total number of ads is " + list.size());
      // Status goes 2, then report "04", then 3, all before the data is stored and the listener is
      // notified.
      owner.setStatusCode(2);
      owner.reportEvent("04");
      owner.setStatusCode(3);
      // 包装广告数据
      List adDataList = new ArrayList<>(list.size());
      for (NativeUnifiedADData item : list) {
        adDataList.add(new GDTNativeAdData(owner, item));
      }
      owner.setNativeADData(adDataList);
      // 回调
      AdEvent event = new AdEvent(1, owner);
      if (null != listener) {
        listener.onEvent(event);
      }
      return;
    }
    LogUtil.w("ValretixAds_FixedGDTNativeAd", "Load ads failed, method '#onADLoaded' is invoked, but no data return.");
    owner.setStatusCode(4);
    if (null != listener) {
      AdEvent event = new AdEvent(2, new AdError(-1,
          "The method '#onADLoaded' is invoked, but no data return."));
      listener.onEvent(event);
    }
  }

  @Override
  public void onNoAD(com.qq.e.comm.util.AdError adError) {
    LogUtil.w("ValretixAds_FixedGDTNativeAd", "Load ads failed, ErrorCode= " + adError.getErrorCode()
        + ", ErrorMsg= " + adError.getErrorMsg());
    owner.setStatusCode(4);
    if (null != listener) {
      // Unlike the empty-list case, the SDK's own error code and message are passed through
      // unchanged.
      AdEvent event = new AdEvent(2,
          new AdError(adError.getErrorCode(), adError.getErrorMsg()));
      listener.onEvent(event);
    }
  }
}
