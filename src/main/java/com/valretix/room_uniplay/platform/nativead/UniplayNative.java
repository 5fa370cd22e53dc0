/*
 * Adapts the Uniplay native SDK to BaseNativePlatform under the "Uniplay" key. preload records the
 * caller's listener and block id, then queues a request on the singleton UniplayNativeRealize. The
 * request is wrapped in an UniplayNativeListener, which updates mStatusCode and forwards results
 * to the caller. show and click pass the bean's clickUrl, which holds the SDK ad index, back to
 * the realize, report events and notify the listener directly.
 */
package com.valretix.room_uniplay.platform.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.bean.MotionEventWrapper;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.nativead.BaseNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_uniplay.platform.thirdparty.UniplayAdHolder;

import java.util.Map;

/**
 * 原生广告的SDK api对接类
 */

@IChannel(key = UniplayNative.NAME, type = "Native")
public class UniplayNative extends BaseNativePlatform{
	static final String TAG = "ValretixAds_" + UniplayNative.class.getSimpleName();
	public static final String NAME = "Uniplay";
	public static final String VERSION = "6.1.9";
	
	private static final String CLICK_TAG = "tag-Tag-tAg";

	InterstitialAdEventListener mInterstitialAdEventListener;
	/**
	 * Moves through 0 at start, 1 after preload, 2 when the cache is ready, 3 after show and 4
	 * after failure.
	 */
	int mStatusCode = 0;
	/**
	 * Holds the last non-empty block id from preload. Reports and click callbacks use it, so an
	 * empty id passed later keeps the previous one.
	 */
	private String mOurBlockId = "";

	public UniplayNative() {
	}

	/**
	 * Each report is tagged with this platform's name and version and with the current
	 * mOurBlockId.
	 */
	final void reportEvent(String eventType) {
		final ReportHelper.Builder builder = new ReportHelper.Builder()
				.setEventType(eventType)
				.setDspId(NAME)
				.setDspVersion(VERSION)
				.setBlockId(mOurBlockId);
		ReportHelper.getInstance().reportNative(builder);
	}

	@Override
	public boolean isSDKIncluded() {
		return UniplayAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
	}

	@Override
	public void preload(Activity activity, String appId, String tagId, String
			dspToken, String ourBlockId, InterstitialAdEventListener
			listener) {
		mInterstitialAdEventListener = listener;
		if (!TextUtils.isEmpty(ourBlockId)) {
			mOurBlockId = ourBlockId;
		}
		
		LogUtil.i(TAG, "Uniplay_Native preload: appId=" + appId + ", ourBlockId=" + ourBlockId);
		reportEvent("03");

		mStatusCode = 1;
		// Passes mOurBlockId rather than the argument, so an empty ourBlockId queues a request
		// under the previous block id.
		UniplayNativeRealize.getInstance().init(activity, appId, mOurBlockId, new UniplayNativeListener(this));
	}

	@Override
	public void click(View showButton, Map<String, Float> clickXY, NativeAdBeanPro
			originAdBean) {
		LogUtil.i(TAG, "click: " + showButton);
		if (showButton != null && originAdBean != null) {
			reportEvent("06");

			// A coordinate whose key is missing keeps the wrapper's default value.
			MotionEventWrapper tmp = new MotionEventWrapper();
			//获取用户点击xy坐标
			if (clickXY != null && !clickXY.isEmpty()) {
				// If reading the map throws, the coordinates copied so far are kept and the click
				// still goes through.
				try {
					if (clickXY.get("extras_click_down_x") != null) {
						tmp.downX = clickXY.get("extras_click_down_x");
					}
					if (clickXY.get("extras_click_down_y") != null) {
						tmp.downY = clickXY.get("extras_click_down_y");
					}
					if (clickXY.get("extras_click_up_x") != null) {
						tmp.upX = clickXY.get("extras_click_up_x");
					}
					if (clickXY.get("extras_click_up_y") != null) {
						tmp.upY = clickXY.get("extras_click_up_y");
					}
				} catch (Throwable e) {
				}
			}
			UniplayNativeRealize.getInstance().click(originAdBean.clickUrl, tmp);
			if (mInterstitialAdEventListener != null) {
				mInterstitialAdEventListener.onAdClick(mOurBlockId);
			}
		}
	}

	@Override
	public void click(View showButton, NativeAdBeanPro originAdBean) {
		LogUtil.i(TAG, "click: " + showButton);
		if (showButton != null && originAdBean != null) {
			reportEvent("06");
			
			// This overload has no coordinates, so it uses the realize's older index-only click.
			UniplayNativeRealize.getInstance().click(originAdBean.clickUrl);
			if (mInterstitialAdEventListener != null) {
				mInterstitialAdEventListener.onAdClick(mOurBlockId);
			}
		}
	}

	@Override
	public void show(Activity activity, NativeAdBeanPro originAdBean, View
			showButton) {
		LogUtil.i(TAG, "show: " + showButton);
		if (activity != null && originAdBean != null && showButton != null) {
			// One show produces two report events, "14" and then "05".
			reportEvent("14");

			mStatusCode = 3;

			reportEvent("05");

			UniplayNativeRealize.getInstance().show(originAdBean.clickUrl);
			if (mInterstitialAdEventListener != null) {
				// The show callback uses the bean's own block id, while click callbacks use
				// mOurBlockId.
				mInterstitialAdEventListener.onAdShow(originAdBean.ourBlockId, NAME);
			}
		}
	}

	@Override
	public void unbindView(View showButton, NativeAdBeanPro originAdBean) {
		LogUtil.i(TAG, "unbindView: " + showButton);
		reportEvent("07");
	}

	@Override
	public int getStatusCode(String ourAppId) {
		// The argument is ignored; one status covers every block this instance preloaded.
		return mStatusCode;
	}

	@Override
	public String getPlatformName() {
		return UniplayNative.NAME;
	}
}
