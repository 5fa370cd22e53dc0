/*
 * Plays a feed video ad full screen. onCreate reads the FlashBean and its report event from the
 * intent, loads the cover with Glide and starts MyVideoView with an AdMediaVideoListener that
 * holds this activity. That listener can reach back into postEvent and handleDeepLink. The pause,
 * resume and destroy callbacks keep the player in step with the activity.
 */
package com.calsator.libs.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.calsator.libs.R;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.event.MediaVideoEvent;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.service.DownloadService;
import com.calsator.libs.util.IntentUtils;
import com.calsator.libs.util.StringUtils;
import com.calsator.libs.widget.video.MyVideoView;

import org.greenrobot.eventbus.EventBus;

/**
 * 信息流视频: plays a media ad's video full screen (extras "bean", a FlashBean, and "event", its
 * FlashReportEvent); a tap on the video opens the ad.
 */
public class AdMediaVideoActivity extends Activity {
    FlashBean bean;
    FlashReportEvent reportEvent;
    private MyVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qys_activity_media_video);
        bean = (FlashBean) getIntent().getSerializableExtra("bean");
        reportEvent = (FlashReportEvent) getIntent().getSerializableExtra("event");
        // The view is looked up before the extras check, so onDestroy, which still runs after an
        // early finish, has a view to release.
        videoView = findViewById(R.id.video_view);
        // Both extras are required; the deep-link handling later dereferences bean and reportEvent
        // without checks.
        if (bean == null || reportEvent == null) {
            finish();
            return;
        }
        Glide.with(this).load(bean.videoConverUrl).into(videoView.getCoverImage());
        videoView.play(bean.videoUrl, new AdMediaVideoListener(this));
    }

    /**
     * Broadcasts a MediaVideoEvent with the given type on the default EventBus; the caller chooses
     * what each type means.
     */
    final void postEvent(int type) {
        EventBus.getDefault().post(new MediaVideoEvent(type));
    }

    /**
     * Opens the ad: its deep link, else the target its ui type names.
     */
    final void handleDeepLink() {
        // The result of openUri picks the branch. On true, a success is reported only when the
        // deep link is non-blank, and the ad is then started by its ui type through
        // DownloadService. On false, only the failure is reported.
        if (IntentUtils.openUri(this, bean.deepLink)) {
            if (!StringUtils.isBlank(bean.deepLink)) {
                reportEvent.reportDeepLinkSuccess(bean);
            }
            IntentUtils.startAdByUiType(this, bean, reportEvent, DownloadService.class);
        } else {
            reportEvent.reportDeepLinkFail(bean);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resumeIfPaused();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
    }
}
