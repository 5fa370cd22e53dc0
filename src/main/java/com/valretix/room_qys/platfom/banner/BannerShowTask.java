/*
 * Runnable posted by QYSBanner.show: it reports event "14", empties the container, then shows the
 * loader built during load.
 */
package com.valretix.room_qys.platfom.banner;

import android.view.ViewGroup;

class BannerShowTask implements Runnable {


    final QYSBanner banner;

    final ViewGroup viewGroup;

    BannerShowTask(QYSBanner banner, ViewGroup viewGroup) {
        this.banner = banner;
        this.viewGroup = viewGroup;
    }

    @Override
    public void run() {
        banner.reportEvent("14");
        // Removes any earlier views before the loader shows into the container.
        viewGroup.removeAllViews();
        banner.bannerLoader.show(viewGroup);
    }

}
