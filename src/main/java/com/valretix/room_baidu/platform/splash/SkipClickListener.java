/*
 * Handles a tap on the splash skip view by calling the splash listener's onAdDismissed, so
 * skipping follows the same path as an SDK dismissal; before show creates that listener, a tap
 * only logs.
 */
package com.valretix.room_baidu.platform.splash;

import android.view.View;

import com.valretix.common.utils.LogUtil;

class SkipClickListener implements View.OnClickListener {

    final SkipViewClickBinder parent;

    SkipClickListener(SkipViewClickBinder pParent) {
        this.parent = pParent;
    }

    @Override
    public void onClick(View view) {
        LogUtil.d(BaiduSplash.TAG, "Splash skip view is on clicked.");
        if (null != parent.splash.mBaiduSplashListener) {
            parent.splash.mBaiduSplashListener.onAdDismissed();
        }
    }
}
