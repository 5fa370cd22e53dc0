/*
 * Runnable that calls showAd on its GDTVideo when the main handler runs it.
 */
package com.valretix.room_gdt.platform.video;

class ShowAdTask implements Runnable {
    final GDTVideo video;

    ShowAdTask(GDTVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.showAd();
    }
}
