/*
 * Adapts the Kuaishou SDK's full-screen video ad to the BaseInsertPlatform interstitial contract
 * under the channel name Kuaishou_CY. preload checks its inputs, sets status 1 and posts a
 * KuaiShouCYLoadTask to the UI thread; KuaiShouCYLoadListener then stores the first returned ad
 * with status 2, or sets 4 on failure. show posts a KuaiShouCYShowTask that plays that ad through
 * a KuaiShouCYInteractionListener, which sets status 3 when playback starts and forwards clicks,
 * closes and errors. The package-private fields statusCode, mListener, mOurBlockId and
 * mFullScreenVideoAd are shared by all these classes, so show only plays after a successful load.
 */
package com.valretix.room_kuaishou.platform.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.video.VideoPlayConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.StringUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;

import java.util.List;

@IChannel(key = KuaiShou_CYInterstitial.NAME, type = "Interstitial")
public class KuaiShou_CYInterstitial extends BaseInsertPlatform {


	public static final String VERSION = "2.6.8";
	public static final String NAME = "Kuaishou_CY";
	private static final String TAG = "ValretixAds_KuaiShou_CYIntestitial";

	private Context mContext;
	/**
	 * Single status for this instance, set by preload, the CY tasks and both inner listeners; left
	 * package-private so the tasks can write it.
	 */
	int statusCode = 0;
	InterstitialAdEventListener mListener;
	private String mAppkey = "";
	private String mBlockId = "";
	/**
	 * Id passed to every listener call and report; replaced by each preload and show.
	 */
	String mOurBlockId = "";
	KsFullScreenVideoAd mFullScreenVideoAd;

	@Override
	public int getStatusCode(String ourBlockId) {
		// Whatever block id is passed, the same shared status comes back.
		return statusCode;
	}



	@Override
	public void preload(Activity activity, String appKey, String thirdBlockId, String thirdPartyParams, String ourBlockId, InterstitialAdEventListener listener) {
		LogUtil.i(TAG, "preload Kuaishou : [appKey=" + appKey + ",blockId=" + thirdBlockId + ",ourBlockId=" + ourBlockId + "]");

		// Stored before the checks so a failing check can notify this listener with this block id.
		mListener = listener;
		mOurBlockId = ourBlockId;

		// Short-circuit order is our block id, app key, third-party block id, then activity; later
		// checks are skipped once one flags an error.
		boolean errorOccur = checkStringEmpty(mListener,mOurBlockId, 2, mOurBlockId)
				|| checkStringEmpty(mListener,mOurBlockId, 1, appKey)
				|| checkStringEmpty(mListener,mOurBlockId, 3, thirdBlockId)
				|| isActivityNull(mListener,mOurBlockId, activity);

		if (errorOccur) {
			return;
		}

		mListener = listener;
		mContext = activity.getApplicationContext();
		mBlockId = thirdBlockId;
		mAppkey = appKey;

		// 调用上报接口
		reportEvent("03");

		statusCode = 1;

		activity.runOnUiThread(new KuaiShouCYLoadTask(this,activity,appKey,thirdBlockId));
	}

	@Override
	public void show(Activity activity, String thirdBlockId, String ourBlockId) {
		LogUtil.i(TAG, "Kuaishou show: " + ourBlockId + " thirdparty id is " + thirdBlockId);

		// An empty id fails on the calling thread without posting a task.
		if (StringUtil.isEmpty(ourBlockId)) {
			String msg = LogMsgConstants.getParameterEmptyLogger("OurBlockId");
			LogUtil.e(TAG, "Show error : " + msg);
			statusCode = 4;
			if (null != mListener) {
				mListener.onAdFailed(ourBlockId, ValretixAdsError.SHOW_ERROR, msg);
			}
			return;
		}

		mOurBlockId = ourBlockId;

		VideoPlayConfig config = new VideoPlayConfig.Builder().showLandscape(true).build();

		final KuaiShouCYShowTask KuaiShouShowTask = new KuaiShouCYShowTask(this, ourBlockId, thirdBlockId, activity, config);
		activity.runOnUiThread(KuaiShouShowTask);
	}

	@Override
	public boolean isSupported() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isSDKIncluded() {
		return true;
	}


	/*
	 * 上报Log事件结构
	 */
	final void reportEvent(String eventType) {
		String dspId = NAME;
		// A positive inherited price level is appended: level 3 gives dspId "Kuaishou_CY3", and
		// level 0 leaves "Kuaishou_CY".
		if (platformPriceLevel > 0) {
			dspId = NAME + platformPriceLevel;
		}

		//Kuaishou 平台上报
		ReportHelper.Builder builder = new ReportHelper.Builder()
				.setEventType(eventType)
				.setDspId(dspId)
				.setDspVersion(VERSION)
				.setBlockId(mOurBlockId);
		ReportHelper.getInstance().reportInterstitial(builder);
	}


	class KuaiShouCYLoadListener implements IAdRequestManager.FullScreenVideoAdListener {

		@Override
		public void onError(int code, String msg) {
			LogUtil.d(TAG, "onError:" + code + "   " + msg);

			statusCode = 4;
			if (null != mListener) {
				mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + code + "   " + "message:" + msg);
			}
		}

		@Override
		public void onFullScreenVideoAdLoad( @Nullable List<KsFullScreenVideoAd> list) {
			// Only index 0 of a non-empty list is kept; a null or empty list goes to the failure
			// branch with INTERNAL_ERROR.
			if (list != null && list.size() > 0) {
				statusCode = 2;

				reportEvent("04");

				mFullScreenVideoAd = list.get(0);

				if (null != mListener) {
					mListener.onCacheReady(mOurBlockId);
				}

			} else {
				LogUtil.d(TAG, "request success, but have not any ad can be use");
				statusCode = 4;

				if (null != mListener) {
					mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "request success, but have not any ad can be use");
				}
			}
		}

	}



	/**
	 * One instance per show; its captured ids are used only for logging, and listener calls go out
	 * with the outer mOurBlockId, which a later preload or show may replace.
	 */
	class KuaiShouCYInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

		private String thirdBlockId;
		private String ourBlockId;

		public KuaiShouCYInteractionListener(String ourBlockId, String thirdBlockId) {
			this.ourBlockId = ourBlockId;
			this.thirdBlockId = thirdBlockId;
		}

		@Override
		public void onAdClicked() {
			LogUtil.d(TAG, "onAdClicked");
			reportEvent("06");
			if (null != mListener) {
				mListener.onAdClick(mOurBlockId);
			}
		}


		@Override
		public void onPageDismiss() {
			LogUtil.i(TAG, "onAdClose() thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
			reportEvent("07");
			if (null != mListener) {
				mListener.onAdClose(mOurBlockId);
			}
		}

		@Override
		public void onVideoPlayStart() {
			LogUtil.i(TAG, "onAdShow() thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);

			statusCode = 3;

			reportEvent("05");

			if (null != mListener) {
				mListener.onAdShow(mOurBlockId, NAME);
			}
		}

		@Override
		public void onVideoPlayError(int i, int i1) {
			// Both SDK ints end up in the failure text, so 5 and 0 give "code:5   extra:0".
			LogUtil.d(TAG, "onVideoPlayError: " + i + " " + i1);
			// A playback error sets the failed status and calls onAdFailed on the listener.
			statusCode = 4;

			if (null != mListener) {
				mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "code:" + i + "   " + "extra:" + i1);
			}
		}

		@Override
		public void onVideoPlayEnd() {
			LogUtil.d(TAG, "onVideoPlayEnd: ");
		}

		@Override
		public void onSkippedVideo() {
			LogUtil.i(TAG, "onSkippedVideo thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
			// Skipping only sends report "16"; no listener call is made and statusCode is not
			// changed.
			reportEvent("16");
		}
	}
}
