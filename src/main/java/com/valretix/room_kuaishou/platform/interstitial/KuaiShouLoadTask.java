/*
 * Runnable posted to the UI thread by KuaiShouIntestitial.preload; it initialises the SDK with the
 * app key and asks the ad manager for one full-screen video ad, whose result goes to a load
 * listener bound to that interstitial.
 */
package com.valretix.room_kuaishou.platform.interstitial;

import android.app.Activity;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.protocol.model.AdScene;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.room_kuaishou.thirdparty.KuaiShouClient;

class KuaiShouLoadTask implements Runnable {
	final String appKey;
	final Activity activity;
	final String blockId;
	final KuaiShouIntestitial interstitial;

	KuaiShouLoadTask(KuaiShouIntestitial interstitial, Activity activity, String appKey, String blockId) {
		this.interstitial = interstitial;
		this.activity = activity;
		this.appKey = appKey;
		this.blockId = blockId;
	}

	@Override
	public void run() {
		KuaiShouClient.initSDK(activity, appKey);
		try {
			// Non-numeric block ids such as "abc" make parseLong throw, so the catch sets status 4
			// and reports THIRD_PARTY_ERROR; "12345" becomes scene 12345.
			AdScene adScene = new AdScene(Long.parseLong(blockId));
			KsAdSDK.getAdManager().loadFullScreenVideoAd(adScene, interstitial.new KuaiShouLoadListener());

		} catch (Exception e) {
			LogUtil.e("ValretixAds_KuaiShouIntestitial", "Unknown error for load ad: " + e.getMessage());
			interstitial.statusCode = 4;
			if (null != interstitial.mListener) {
				interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Unknown error for load ad: " + e.getMessage());
			}

		}

	}
}
