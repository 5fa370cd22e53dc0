/*
 * Reports each step of a rewarded video. It fills one URL array from the VideoBean with the
 * VideoReportUrls filler for that kind of step and sends it under a label starting with 4:, the
 * video ad type. Several steps share a filler, so related arrays get the same macro handling.
 * Play, destroy and section echoes have no URLs and only log. The Object overrides that
 * ReportHelper uses cast to VideoBean.
 */
package com.calsator.libs.report;

import com.calsator.libs.bean.VideoBean;

/**
 * Reports of a rewarded video: fires its tracking URLs after VideoReportUrls has filled them;
 * play and destroy, which have no URLs of their own, and the AdvertEvent echoes of reports already
 * sent are logged.
 */
public class VideoReportEvent extends AdReportEvent {

    private static void log(String event) {
        // Sends null URLs, so AdReportEvent.send logs the label and stops.
        send("4:" + event, null);
    }

    @Override
    public void reportShow(Object bean) {
        // A bean that is not a VideoBean throws ClassCastException, and null throws
        // NullPointerException at the field read.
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
        // Download start and complete share fillDownloadUrls, and install start and finish
        // likewise share fillInstallUrls.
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
        // percent only goes into the log label. Every percent sends the same array, so 25 and 50
        // both send reportVideoProgressUrl.
        send("4:progress " + percent, VideoReportUrls.fillProgressUrls(bean, bean.reportVideoProgressUrl));
    }

    public void reportVideoPlay(VideoBean bean) {
        log("video play");
    }

    public void reportVideoPause(VideoBean bean) {
        send("4:video pause", VideoReportUrls.fillPauseUrls(bean, bean.reportVideoPauseUrl));
    }

    public void reportVideoError(VideoBean bean) {
        send("4:video error", VideoReportUrls.fillErrorUrls(bean, bean.reportVideoErrorUrl));
    }

    public void reportReplay(VideoBean bean) {
        send("4:replay", VideoReportUrls.fillReplayUrls(bean, bean.reportVideoReplayUrl));
    }

    public void reportSoundOn(VideoBean bean) {
        // Unmute and mute use different fillers, fillVolumeUrls here and fillMuteUrls below.
        send("4:sound on", VideoReportUrls.fillVolumeUrls(bean, bean.reportVideoUnmuteUrl));
    }

    public void reportSoundOff(VideoBean bean) {
        send("4:sound off", VideoReportUrls.fillMuteUrls(bean, bean.reportVideoMuteUrl));
    }

    public void reportCloseConfirm(VideoBean bean) {
        send("4:close confirm", VideoReportUrls.fillCloseUrls(bean, bean.reportVideoCloseUrl));
    }

    public void reportDeepLink(VideoBean bean) {
        // Both deeplink methods use fillDeepLinkUrls, with the success array here and the fail
        // array in reportDeepLinkHandled.
        send("4:deeplink", VideoReportUrls.fillDeepLinkUrls(bean, bean.reportDeepLinkSuccessUrl));
    }

    public void reportDeepLinkHandled(VideoBean bean) {
        send("4:deeplink handled", VideoReportUrls.fillDeepLinkUrls(bean, bean.reportDeepLinkFailUrl));
    }

    public void reportHtmlClick(VideoBean bean) {
        // The web click, open and close methods reuse the click, show and close fillers on their
        // own web URL arrays.
        send("4:html click", VideoReportUrls.fillClickUrls(bean, bean.reportWebClickUrl));
    }

    public void reportOpenWeb(VideoBean bean) {
        send("4:open web", VideoReportUrls.fillShowUrls(bean, bean.reportWebOpenUrl));
    }

    public void reportWebClose(VideoBean bean) {
        send("4:web close", VideoReportUrls.fillCloseUrls(bean, bean.reportWebCloseUrl));
    }

    public void reportDestroy(VideoBean bean) {
        log("destroy");
    }

    /** A download or install step (an AdvertEvent section). */
    public void reportAdvertEvent(int section) {
        // Logs only, with the section number in the label: section 7 logs 4:section 7.
        log("section " + section);
    }
}
