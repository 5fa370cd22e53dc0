/*
 * Wraps one GDT express ad view as the library's ExpressNativeAdData. It forwards rendering,
 * interaction-listener registration and destruction to the view and to its hosting
 * ExpressGDTNativeAd.
 */
package com.valretix.room_gdt.platform.nativead;

import android.view.View;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.core.strategy.AdEvent;
import com.valretix.core.strategy.AdEventListener;
import com.valretix.openapi.MGExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

class ExpressNativeAdWrapper implements ExpressNativeAdData {

  private ExpressGDTNativeAd host;
  private NativeExpressADView adView;
  private AdEventListener listener;
  /**
   * Makes sure the render event of type 3 reaches the listener at most once, however often render
   * is called.
   */
  private boolean renderReported = false;

  ExpressNativeAdWrapper(ExpressGDTNativeAd host, NativeExpressADView adView, AdEventListener listener) {
    this.host = host;
    this.adView = adView;
    this.listener = listener;
  }

  @Override
  public void render() {
    if (null != adView) {
      adView.render();
      // The flag is set before the event is sent, so a listener that calls render again does not
      // cause a second event.
      if (!renderReported) {
        renderReported = true;
        if (null != this.listener) {
          this.listener.onEvent(new AdEvent(3));
        }
      }
    } else if (null != this.listener) {
      // With no view, render reports an event of type -1 carrying this wrapper and error -1.
      this.listener.onEvent(new AdEvent(
          -1, this, new AdError(-1, "Unknown error!")));
    }
  }

  @Override
  public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
    if (null != host) {
      host.registerInteractionListener(adView, callback);
    }
  }

  @Override
  public void destroy() {
    // The host is dropped after unregistering, so later setNativeAdInteractionListener calls no
    // longer register anything.
    if (null != host) {
      host.unregisterInteractionListener(adView);
      host = null;
    }
    if (adView != null) {
      adView.destroy();
    }
  }

  @Override
  public int getAdPatternType() {
    // Returns the pattern type from the view's bound data, or 0 when the view or its bound data is
    // missing.
    if (adView != null && adView.getBoundData() != null) {
      return adView.getBoundData().getAdPatternType();
    }
    // No bound data available, fall back to 0
    return 0;
  }

  @Override
  public View getExpressNativeAdView() {
    return adView;
  }
}
