/*
 * Runs a OneWay video interstitial through the framework's interstitial contract. preload checks
 * its inputs, stores the listener and block id, reports 03 and starts SDK init. The init callback
 * then registers OnewayInterstitialEventListener. Its callbacks set mStatus to 2 when an ad is
 * ready, 3 when it is shown and 4 on errors, report events and pass them on to the app listener.
 * show displays an ad only when the SDK reports one ready.
 */
package com.valretix.room_oneway.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_oneway.platform.thirdparty.OnewayController;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

@IChannel(key = "Oneway", type = "Interstitial")
public class OnewayVideoInterstitial extends BaseInsertPlatform {

	private static final String TAG = "ValretixAds_" + OnewayVideoInterstitial.class.getSimpleName();
	private static final String NAME = "Oneway";
	private static final String VERSION = "2.4.0";

	/**
	 * One status covers the whole instance; getStatusCode ignores its blockId argument.
	 */
	int mStatus = 0;
	InterstitialAdEventListener mListener;
	String mOurBlockId;

	@Override
	public int getStatusCode(String blockId) {
		return mStatus;
	}

	@Override
	public boolean isSDKIncluded() {
		return OnewayController.isSDKIncluded();
	}

	@Override
	public void preload(Activity activity,
						String key,
						String appId,
						String appSecret,
						String ourBlockId,
						InterstitialAdEventListener listener) {
		LogUtil.i(TAG, "preload Oneway : [appKey=" + key + ",blockId=" + appId + ",ourBlockId=" + ourBlockId + "]");
		// Stored before validation because the checks below receive this listener and block id.
		mListener = listener;
		mOurBlockId = ourBlockId;
		//只有出现错误回调了才需要return
		if (checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
				|| checkStringEmpty(mListener, mOurBlockId, 1, key)
				|| checkStringEmpty(mListener, mOurBlockId, 3, appId)
				|| isActivityNull(mListener, mOurBlockId, activity)) {
			return;
		}
		mStatus = 1;

		reportEvent("03");
		OnewayController.getInstance().init(activity, key, new OnewayInterstitialInitCallback(this, activity));
	}

	@Override
	public void show(Activity activity, String scene, String ourBlockId) {
		checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId);
		// The block id given to show replaces the stored one and is used by every later callback
		// and report.
		mOurBlockId = ourBlockId;
		// Readiness comes from the SDK, not from mStatus, so show follows the SDK's cache state.
		if (OWInterstitialAd.isReady()) {
			OWInterstitialAd.show(activity);
			reportEvent("14");
		} else {
			mStatus = 4;
			if (mListener != null) {
				mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "error in call show()");
			}
		}
	}


	private void reportEvent(String eventType) {
		ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventType)
				.setDspId(NAME)
				.setDspVersion(VERSION)
				.setBlockId(mOurBlockId);
		ReportHelper.getInstance().reportInterstitial(builder);
	}

	class OnewayInterstitialEventListener implements OWInterstitialAdListener {

		@Override
		public void onAdClick(String s) {
			LogUtil.i(TAG, "onAdClick()");
			reportEvent("06");
			if (mListener != null) {
				mListener.onAdClick(mOurBlockId);
			}
		}

		@Override
		public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
			LogUtil.i(TAG, "onAdClose()");
			// A skipped close reports 16 then 07, and a completed close reports only 07. Any other
			// close type reports nothing, but the app listener hears of the close in every case.
			if (onewayAdCloseType == OnewayAdCloseType.SKIPPED) {
				reportEvent("16");
				reportEvent("07");
			} else if (onewayAdCloseType == OnewayAdCloseType.COMPLETED) {
				reportEvent("07");
			}
			if (mListener != null) {
				mListener.onAdClose(mOurBlockId);
			}
		}

		@Override
		public void onAdFinish(String tag, OnewayAdCloseType closeType, String s1) {
			// Only logged; closing is handled in onAdClose.
			LogUtil.d(TAG, "onAdFinish() tag: " + tag + " closeType: " + closeType + " s1: " + s1);
		}

		@Override
		public void onAdReady() {
			LogUtil.i(TAG, "onAdReady()");
			mStatus = 2;
			reportEvent("04");
			if (mListener != null) {
				mListener.onCacheReady(mOurBlockId);
			}
		}

		@Override
		public void onAdShow(String s) {
			LogUtil.i(TAG, "onAdShow()");
			mStatus = 3;
			reportEvent("05");
			if (mListener != null) {
				mListener.onAdShow(mOurBlockId, NAME);
			}
		}

		@Override
		public void onSdkError(OnewaySdkError onewaySdkError, String s) {
			LogUtil.w(TAG, "onSdkError() [SdkError=" + onewaySdkError + ", msg=" + s + "]");
			mStatus = 4;
			if (mListener != null) {
				// The SDK message goes to the app as INTERNAL_ERROR, whatever the SDK error type.
				mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, s);
			}
		}
	}
}
