/*
 * Runs the download for a clicked ad in a started service. The two start overloads put the ad bean
 * and its report event into an intent. onStartCommand reads them back and picks the flash or video
 * path by the bean's runtime type. Where needed, it resolves a redirect asynchronously, then
 * passes the resulting model to the AdManager singleton and stops the service.
 */
package com.calsator.libs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calsator.libs.AppContext;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.download.AdManager;
import com.calsator.libs.redirect.FlashRedirector;
import com.calsator.libs.redirect.VideoRedirector;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.report.VideoReportEvent;
import com.calsator.libs.util.IntentUtils;

import java.io.Serializable;

/**
 * 下载服务: downloads the app of a clicked ad (extras "bean", a FlashBean or VideoBean, and "event",
 * its report event), resolving the click redirect first where the ad has one, hands it to
 * AdManager and stops itself (also when the redirect fails).
 */
public class DownloadService extends Service {

    /**
     * IntentUtils starts the service for flash beans; the video overload below builds its own
     * intent, so its "bean" and "event" keys must match the ones onStartCommand reads.
     */
    public static void start(FlashBean bean, FlashReportEvent event) {
        IntentUtils.startAdService(AppContext.getContext(), bean, event, DownloadService.class);
    }

    public static void start(VideoBean bean, VideoReportEvent event) {
        Intent i = new Intent(AppContext.getContext(), DownloadService.class);
        i.putExtra("bean", bean);
        i.putExtra("event", event);
        AppContext.getContext().startService(i);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null bean, which fails both instanceof checks, so nothing is
        // downloaded for that command.
        Serializable bean = intent == null ? null : intent.getSerializableExtra("bean");
        if (bean instanceof FlashBean) {
            final FlashBean flashBean = (FlashBean) bean;
            final FlashReportEvent event = (FlashReportEvent) intent.getSerializableExtra("event");
            // Both listener callbacks end with stopSelf, so the service stays up until the
            // redirect answers, success or failure.
            if (FlashRedirector.needsRedirect(flashBean)) {
                FlashRedirector.redirect(flashBean, new FlashRedirector.RedirectListener() {
                    @Override
                    public void onSuccess(String url, String clickId, String fsname) {
                        // The resolved url, click id and fsname are applied to the bean first, and
                        // the model is built from that result together with the event.
                        AdManager.getInstance().download(FlashRedirector.applyFlashParams(flashBean, url, clickId, fsname).getAiScanAdModel(event));
                        stopSelf();
                    }

                    @Override
                    public void onFailure() {
                        stopSelf();
                    }
                });
            } else {
                // Without a redirect, the bean's own model is downloaded at once and the service
                // stops within the same call.
                AdManager.getInstance().download(flashBean.getAiScanAdModel(event));
                stopSelf();
            }
        } else if (bean instanceof VideoBean) {
            // Same flow as the flash branch, with VideoRedirector, its listener type and
            // applyVideoParams.
            final VideoBean videoBean = (VideoBean) bean;
            final VideoReportEvent event = (VideoReportEvent) intent.getSerializableExtra("event");
            if (VideoRedirector.needsRedirect(videoBean)) {
                VideoRedirector.redirect(videoBean, new VideoRedirector.VideoRedirectListener() {
                    @Override
                    public void onSuccess(String url, String clickId, String fsname) {
                        AdManager.getInstance().download(VideoRedirector.applyVideoParams(videoBean, url, clickId, fsname).getAiScanAdModel(event));
                        stopSelf();
                    }

                    @Override
                    public void onFailure() {
                        stopSelf();
                    }
                });
            } else {
                AdManager.getInstance().download(videoBean.getAiScanAdModel(event));
                stopSelf();
            }
        }
        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed, so a pending redirect is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
