/*
 * Runs on the main thread to prepare a Baidu banner. It initializes the SDK controller, creates a
 * fresh AdView wired to the banner's listener, and places it in a BAVContainer attached to the
 * activity's content view, hidden until shown. The container is created once per activity. When
 * the given activity differs from the remembered one, a new container is attached to the new
 * activity.
 */
package com.valretix.room_baidu.platform.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.valretix.platform.banner.BAVContainer;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

import java.lang.ref.WeakReference;

class BaiduBannerInitTask implements Runnable {

    final Activity activity;
    final BaiduBanner banner;

    BaiduBannerInitTask(BaiduBanner banner, Activity appActivity) {
        this.banner = banner;
        this.activity = appActivity;
    }

    @Override
    public void run() {
        BaiDuSDKController.getInstance().init(activity, banner.getThirdAppKey());
        // Resetting the flag lets the next ready callback report 11 again.
        banner.inPreloadProcess = true;
        banner.mBannerView = new AdView(activity, AdSize.Banner, banner.getThirdBlockId());
        banner.mBannerView.setListener(banner.mAdListener);
        if (banner.mAdContainer == null) {
            banner.mAdContainer = new BAVContainer(activity);
        }
        // This branch runs only the first time. After that the weak reference is never null, so
        // later activity changes go through the next check.
        if (banner.curActivity == null) {
            banner.curActivity = new WeakReference<>(activity);
            ViewGroup rootContainer = (ViewGroup) activity.findViewById(android.R.id.content);
            rootContainer.addView(banner.mAdContainer);
        }
        // get() returns null once the old activity is collected, and that also counts as a
        // different activity, so a new container is built.
        if (banner.curActivity != null && banner.curActivity.get() != activity) {
            banner.mAdContainer = new BAVContainer(activity);
            banner.curActivity = new WeakReference<>(activity);
            ViewGroup rootContainer = (ViewGroup) activity.findViewById(android.R.id.content);
            rootContainer.addView(banner.mAdContainer);
        }

        banner.mAdContainer.setOnCloseListener(new BannerCloseListener(this));
        banner.mAdContainer.setShowCloseBtn(banner.isShowCloseButton());
        // INVISIBLE keeps the container in the layout but unseen until the show task makes it
        // visible.
        banner.mAdContainer.setVisibility(View.INVISIBLE);
        banner.mAdContainer.addView(banner.mBannerView);
        banner.firstShowAd = true;
    }
}
