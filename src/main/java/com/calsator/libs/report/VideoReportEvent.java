package com.calsator.libs.report;

import com.calsator.libs.bean.VideoBean;

/**
 * Reports of a rewarded video: fires its tracking URLs after VideoReportUrls has filled them;
 * events without URLs of their own are logged.
 */
public class VideoReportEvent extends AdReportEvent {

    private static void log(String event) {
        send("4:" + event, null);
    }

    @Override
    public void reportShow(Object bean) {
        VideoBean b = (VideoBean) bean;
        send("4:show", VideoReportUrls.fillShowUrls(b, b.reportShowUrl));
    }

    public void reportClick(VideoBean bean) {
        send("4:click", VideoReportUrls.fillClickUrls(bean, bean.reportClickUrl));
    }

    public void reportVideoStart(VideoBean bean) {
        send("4:video start", VideoReportUrls.fillStartUrls(bean, bean.reportVideoStartUrl));
    }

    public void reportVideoComplete(VideoBean bean) {
        send("4:video complete", VideoReportUrls.fillCompleteUrls(bean, bean.reportVideoCompleteUrl));
    }

    @Override
    public void reportStart(Object bean) {
        VideoBean b = (VideoBean) bean;
        send("4:download start", VideoReportUrls.fillDownloadUrls(b, b.reportDownBeginLoadUrl));
    }

    @Override
    public void reportComplete(Object bean) {
        VideoBean b = (VideoBean) bean;
        send("4:download complete", VideoReportUrls.fillDownloadUrls(b, b.reportDownloadCompleteUrl));
    }

    @Override
    public void reportInstall(Object bean) {
        VideoBean b = (VideoBean) bean;
        send("4:install start", VideoReportUrls.fillInstallUrls(b, b.reportInstallBeginLoadUrl));
    }

    @Override
    public void reportFinish(Object bean) {
        VideoBean b = (VideoBean) bean;
        send("4:install finish", VideoReportUrls.fillInstallUrls(b, b.reportInstallCompleteUrl));
    }

    public void reportProgress(VideoBean bean, int percent) {
    }

    public void reportVideoPlay(VideoBean bean) {
        log("video play");
    }

    public void reportVideoPause(VideoBean bean) {
        log("video pause");
    }

    public void reportVideoError(VideoBean bean) {
        log("video error");
    }

    public void reportReplay(VideoBean bean) {
        log("replay");
    }

    public void reportSoundOn(VideoBean bean) {
        log("sound on");
    }

    public void reportSoundOff(VideoBean bean) {
        log("sound off");
    }

    public void reportCloseConfirm(VideoBean bean) {
        log("close confirm");
    }

    public void reportDeepLink(VideoBean bean) {
        log("deeplink");
    }

    public void reportDeepLinkHandled(VideoBean bean) {
        log("deeplink handled");
    }

    public void reportHtmlClick(VideoBean bean) {
        log("html click");
    }

    public void reportOpenWeb(VideoBean bean) {
        log("open web");
    }

    public void reportWebClose(VideoBean bean) {
        log("web close");
    }

    public void reportDestroy(VideoBean bean) {
        log("destroy");
    }

    /** A download or install step (an AdvertEvent section). */
    public void reportAdvertEvent(int section) {
        log("section " + section);
    }
}
