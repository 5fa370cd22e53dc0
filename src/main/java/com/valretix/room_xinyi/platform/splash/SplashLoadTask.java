package com.valretix.room_xinyi.platform.splash;

import android.app.Activity;

import com.valretix.room_xinyi.platform.thirdparty.XinYiSDKController;

/**
 * Same sequence as the interstitial loader, but it uses load type 1.
 */
class SplashLoadTask implements Runnable {

	final XinYiSplash splash;
	final Activity activity;
	final String blockId;

	SplashLoadTask(XinYiSplash splash, Activity activity, String blockId) {
		this.splash = splash;
		this.activity = activity;
		this.blockId = blockId;
	}

	@Override
	public void run() {
		// Init runs before each load and uses the application context, so the task does not keep
		// the activity.
		XinYiSDKController.getInstance(activity.getApplicationContext()).init();
		splash.mSplash = new com.xy.sdk.AdCache(blockId, 1);
		// The proxy is registered before fetch(), so the loaded callback cannot arrive with no
		// listener attached.
		splash.mProxyListener = splash.new SplashAdProxy();
		splash.mSplash.addCallback(splash.mProxyListener);
		splash.mSplash.fetch();
	}
}
