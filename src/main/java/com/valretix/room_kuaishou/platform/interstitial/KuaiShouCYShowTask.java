/*
 * Runnable that KuaiShou_CYInterstitial.show posts to the UI thread to play the ad cached by an
 * earlier load. It reads and writes the interstitial's shared fields directly: the cached ad,
 * statusCode and the event listener. Guard failures and SDK exceptions all set status 4 and report
 * SHOW_ERROR against the block id captured when show was called.
 */
package com.valretix.room_kuaishou.platform.interstitial;

import android.app.Activity;

import com.kwad.sdk.video.VideoPlayConfig;
import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;

class KuaiShouCYShowTask implements Runnable {
	final String ourBlockId;
	final String thirdBlockId;
	final Activity activity;
	final VideoPlayConfig config;

	final KuaiShou_CYInterstitial interstitial;

	KuaiShouCYShowTask(KuaiShou_CYInterstitial interstitial, String ourBlockId, String thirdBlockId, Activity act, VideoPlayConfig config) {
		this.interstitial = interstitial;
		this.ourBlockId = ourBlockId;
		this.thirdBlockId = thirdBlockId;
		this.activity = act;
		this.config = config;
	}

	@Override
	public void run() {
		// No successful load has stored an ad yet.
		if (null == interstitial.mFullScreenVideoAd) {
			LogUtil.e("ValretixAds_KuaiShou_CYIntestitial",
					"Unknown error : Kuaishou Ad is null or status code != STATUS_CODE_READY");
			interstitial.statusCode = 4;
			if (null != interstitial.mListener) {
				interstitial.mListener.onAdFailed(ourBlockId, ValretixAdsError.SHOW_ERROR,
						"Unknown error!");
			}
			return;
		}

		// An ad that is present but that the SDK no longer reports as enabled is refused the same
		// way.
		if (!interstitial.mFullScreenVideoAd.isAdEnable()) {
			LogUtil.e("ValretixAds_KuaiShou_CYIntestitial",
					"Unknown error : Kuaishou Ad is null or status code != STATUS_CODE_READY");
			interstitial.statusCode = 4;
			if (null != interstitial.mListener) {
				interstitial.mListener.onAdFailed(ourBlockId, ValretixAdsError.SHOW_ERROR,
						"Unknown error!");
			}
			return;
		}

		// Reported only once both checks pass, before the SDK is asked to show.
		interstitial.reportEvent("14");

		try {

			// The interaction listener is attached before showing so that callbacks raised during
			// playback reach it.
			interstitial.mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(interstitial.new KuaiShouCYInteractionListener(ourBlockId,thirdBlockId));
			interstitial.mFullScreenVideoAd.showFullScreenVideoAd(activity, config);

		} catch (Exception e) {
			LogUtil.e("ValretixAds_KuaiShou_CYIntestitial", "Unknown error : " + e.getMessage());
			interstitial.statusCode = 4;
			if (null != interstitial.mListener) {
				interstitial.mListener.onAdFailed(ourBlockId, ValretixAdsError.SHOW_ERROR, "Unknown error : " + e.getMessage());
			}
		}

	}
}
