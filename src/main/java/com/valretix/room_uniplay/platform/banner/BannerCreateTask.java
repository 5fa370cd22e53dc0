/*
 * Builds the hidden preload: an AdView set up with the banner's app key, SDK listener and clamped
 * refresh interval, wrapped in a BAVContainer that is added to the activity's content root. A
 * window listener on the container sends detach events back to the banner.
 */
package com.valretix.room_uniplay.platform.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.platform.banner.BAVContainer;
import com.uniplay.adsdk.AdView;

class BannerCreateTask implements Runnable {

    final UniplayBanner banner;
    final Activity activity;

    BannerCreateTask(UniplayBanner banner, Activity activity) {
        this.banner = banner;
        this.activity = activity;
    }

    @Override
    public void run() {
        banner.mBannerView = new AdView(activity, 4, banner.getThirdAppKey());
        banner.mBannerView.setAdListener(banner.mAdListener);
        banner.mBannerView.setCLoseBtnBig();
        banner.mBannerView.setRefreshInterval(banner.getRealInterval());
        banner.mAdContainer = new BAVContainer(activity);
        // The container stays invisible while it sits in the content root, until BannerShowTask
        // moves it and makes it visible.
        banner.mAdContainer.setVisibility(View.INVISIBLE);
        banner.mAdContainer.addView(banner.mBannerView);
        banner.mAdContainer.setWindowStatusListener(new BannerWindowStatusListener(this));
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        rootView.addView(banner.mAdContainer);
    }
}
