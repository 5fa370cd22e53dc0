/*
 * Routes a FlashRedirector's HTTP outcome on the main thread: a body goes to parseResponse, while
 * an error is logged, shown as a toast and reported to the owner's listener, if one is set.
 */
package com.calsator.libs.redirect;

import android.widget.Toast;

import com.calsator.libs.AppContext;
import com.calsator.libs.http.HttpCallback;
import com.calsator.libs.util.Logger;

/**
 * 开屏重定向请求的网络回调
 *
 */
class FlashHttpCallback implements HttpCallback {
	final FlashRedirector owner;

	FlashHttpCallback(FlashRedirector owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String body) {
		Logger.logVerbose("MyHTTP:success", "" + body);
		owner.parseResponse(body);
	}

	@Override
	public void onError(String errMsg) {
		Logger.log("MyHTTP:error", "" + errMsg);
		Toast.makeText(AppContext.getContext(),"请求失败",Toast.LENGTH_SHORT).show();
		if (owner.listener != null) {
			owner.listener.onFailure();
		}
	}
}
