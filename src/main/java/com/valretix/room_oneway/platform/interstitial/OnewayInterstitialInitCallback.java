/*
 * Continues an interstitial preload after OneWay SDK init. On success it creates the SDK
 * interstitial with an event listener bound to the given interstitial. On failure it sets the
 * status to 4 and reports a third-party error.
 */
package com.valretix.room_oneway.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.platform.core.InitCallback;

import mobi.oneway.export.Ad.OWInterstitialAd;

class OnewayInterstitialInitCallback implements InitCallback {

	final OnewayVideoInterstitial mInterstitial;
	final Activity mActivity;

	OnewayInterstitialInitCallback(OnewayVideoInterstitial interstitial, Activity activity) {
		mInterstitial = interstitial;
		mActivity = activity;
	}

	@Override
	public void success() {
		// Creating an inner-class instance needs the outer object, so the listener shares that
		// interstitial's status, listener and block id.
		OWInterstitialAd.init(mActivity, mInterstitial.new OnewayInterstitialEventListener());
	}

	@Override
	public void fail(Throwable error) {
		mInterstitial.mStatus = 4;
		if (mInterstitial.mListener != null) {
			mInterstitial.mListener.onAdFailed(mInterstitial.mOurBlockId,
					ValretixAdsError.THIRD_PARTY_ERROR,
					"Init OneWay SDK failed.");
		}
	}
}
