package com.calsator.libs.report;

import com.calsator.libs.bean.FlashBean;

/**
 * Reports of an image ad: fires its tracking URLs after ReportMacros has filled them; events
 * without URLs of their own are logged.
 */
public class FlashReportEvent extends AdReportEvent {
    private final int advertType;

    public FlashReportEvent(int advertType) {
        this.advertType = advertType;
    }

    private void fire(String event, String[] urls, FlashBean bean) {
        send(advertType + ":" + event, bean == null ? null : ReportMacros.replaceFlashMacrosInUrls(urls, bean));
    }

    @Override
    public void reportShow(Object bean) {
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
        fire("video start", null, bean);
    }

    public void reportCompletion(FlashBean bean) {
        fire("video completion", null, bean);
    }

    public void reportClose(FlashBean bean) {
        fire("video close", null, bean);
    }

    public void reportDeepLinkSuccess(FlashBean bean) {
        fire("deeplink success", null, bean);
    }

    public void reportDeepLinkFail(FlashBean bean) {
        fire("deeplink fail", null, bean);
    }

    public void reportVideoStart(FlashBean bean) {
        fire("media video start", null, bean);
    }

    public void reportVideoError(FlashBean bean) {
        fire("media video error", null, bean);
    }

    public void reportVideoComplete(FlashBean bean) {
        fire("media video complete", null, bean);
    }

    public void reportVideoPause(FlashBean bean) {
        fire("media video pause", null, bean);
    }

    /** A download or install step of this ad (an AdvertEvent section). */
    public void reportAdvertEvent(int section) {
        send(advertType + ":section " + section, null);
    }

    /** A MediaVideoEvent (80001 start, 80002 complete). */
    public void reportVideoEvent(int event) {
        send(advertType + ":video event " + event, null);
    }
}
