/*
 * Posted by BaiduVideo.show so that showAd runs on the main thread.
 */
package com.valretix.room_baidu.platform.video;

class ShowAdTask implements Runnable {
    final BaiduVideo video;

    ShowAdTask(BaiduVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.showAd();
    }
}
