/*
 * Links a template fragment's views to a TTNativeAd. When TemplateFragment reports that its
 * NativeView exists, the root layout and its clickable and creative view lists are registered with
 * the SDK ad, and interactions are sent to the interstitial's mToutiaoListener.
 */
package com.valretix.room_toutiao.platform.interstitial;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.platform.interstitial.NativeView;
import com.valretix.platform.interstitial.TemplateFragment;

class ToutiaoViewRegistrar implements TemplateFragment.IToutiaoListener {

    final Toutiao_YSInterstitial interstitial;
    final TTNativeAd nativeAd;

    ToutiaoViewRegistrar(Toutiao_YSInterstitial toutiao_ysInterstitial, TTNativeAd ttNativeAd) {
        this.interstitial = toutiao_ysInterstitial;
        this.nativeAd = ttNativeAd;
    }

    @Override
    public void onCreateView(NativeView nativeView) {
        nativeAd.registerViewForInteraction(nativeView.getRootLayout(),
            nativeView.getClickableViewList(), nativeView.getCreativeViewList(),
            interstitial.mToutiaoListener);
    }
}
