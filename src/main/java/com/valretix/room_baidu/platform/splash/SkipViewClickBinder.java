/*
 * Attaches a SkipClickListener to the skip view; BaiduSplash posts it to the main looper so the
 * binding happens on the UI thread.
 */
package com.valretix.room_baidu.platform.splash;

import android.view.View;

class SkipViewClickBinder implements Runnable {

    final BaiduSplash splash;
    final View skipView;

    SkipViewClickBinder(BaiduSplash pSplash , View pSkipView) {
        this.splash = pSplash;
        this.skipView = pSkipView;
    }

    @Override
    public void run() {
        skipView.setOnClickListener(new SkipClickListener(this));
    }

}
