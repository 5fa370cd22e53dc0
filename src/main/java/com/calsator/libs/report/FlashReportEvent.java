/*
 * Reports each step of an image or splash ad. It fills the bean's URL array with ReportMacros and
 * sends it under a label prefixed by the advert type; type 1 with show gives the label 1:show.
 * Video steps first run their URLs through replaceFlashPlaybackUrls and then through the normal
 * macro fill. The Object overrides cast to FlashBean, so any other bean type throws
 * ClassCastException. Section and video-event echoes send no URLs and only log.
 */
package com.calsator.libs.report;

import com.calsator.libs.bean.FlashBean;

/**
 * Reports of an image ad: fires its tracking URLs after ReportMacros has filled them (a video's
 * also with replaceFlashPlaybackUrls); the AdvertEvent and MediaVideoEvent echoes of reports
 * already sent are logged.
 */
public class FlashReportEvent extends AdReportEvent {
    /**
     * Used only as the log prefix; it does not choose which URLs are sent.
     */
    private final int advertType;

    public FlashReportEvent(int advertType) {
        this.advertType = advertType;
    }

    private void fire(String event, String[] urls, FlashBean bean) {
        // A null bean sends no URLs but still logs the label.
        send(advertType + ":" + event, bean == null ? null : ReportMacros.replaceFlashMacrosInUrls(urls, bean));
    }

    private void play(String event, String[] urls, FlashBean bean) {
        // Playback macros are filled first, then the shared macros are filled on the result.
        fire(event, ReportMacros.replaceFlashPlaybackUrls(urls, bean), bean);
    }

    @Override
    public void reportShow(Object bean) {
        // A null bean throws NullPointerException at the field read, before fire checks for null.
        fire("show", ((FlashBean) bean).reportShow, (FlashBean) bean);
    }

    public void reportClick(FlashBean bean) {
        fire("click", bean.reportClick, bean);
    }

    @Override
    public void reportStart(Object bean) {
        fire("download start", ((FlashBean) bean).reportDownStart, (FlashBean) bean);
    }

    @Override
    public void reportComplete(Object bean) {
        fire("download complete", ((FlashBean) bean).reportDownSuccess, (FlashBean) bean);
    }

    @Override
    public void reportInstall(Object bean) {
        fire("install start", ((FlashBean) bean).reportInstallStart, (FlashBean) bean);
    }

    @Override
    public void reportFinish(Object bean) {
        fire("install finish", ((FlashBean) bean).reportInstallSuccess, (FlashBean) bean);
    }

    /** The splash video started (the FlashBean overload; reportStart(Object) is the download). */
    public void reportStart(FlashBean bean) {
        // Overload resolution picks this method for an argument typed FlashBean. A FlashBean held
        // as Object goes to the download reportStart instead.
        play("video start", bean.reportVideoStart, bean);
    }

    public void reportCompletion(FlashBean bean) {
        play("video completion", bean.reportVideoComplete, bean);
    }

    public void reportClose(FlashBean bean) {
        play("video close", bean.reportVideoClose, bean);
    }

    public void reportDeepLinkSuccess(FlashBean bean) {
        fire("deeplink success", bean.reportDeepLinkSuccess, bean);
    }

    public void reportDeepLinkFail(FlashBean bean) {
        fire("deeplink fail", bean.reportDeepLinkFail, bean);
    }

    public void reportVideoStart(FlashBean bean) {
        // Sends the same reportVideoStart URLs as reportStart(FlashBean) under another label;
        // reportVideoComplete mirrors reportCompletion in the same way.
        play("media video start", bean.reportVideoStart, bean);
    }

    public void reportVideoError(FlashBean bean) {
        play("media video error", bean.reportVideoError, bean);
    }

    public void reportVideoComplete(FlashBean bean) {
        play("media video complete", bean.reportVideoComplete, bean);
    }

    public void reportVideoPause(FlashBean bean) {
        play("media video pause", bean.reportVideoPause, bean);
    }

    /** A download or install step of this ad (an AdvertEvent section). */
    public void reportAdvertEvent(int section) {
        // Passes null URLs, so only the label is logged.
        send(advertType + ":section " + section, null);
    }

    public void handleEvent(int section) {
        // handleEvent and handleVideoEvent simply forward to the report methods above them.
        reportAdvertEvent(section);
    }

    /** A MediaVideoEvent (80001 start, 80002 complete). */
    public void reportVideoEvent(int event) {
        send(advertType + ":video event " + event, null);
    }

    public void handleVideoEvent(int event) {
        reportVideoEvent(event);
    }
}
