/*
 * Requests a reward video and plays it in a separate activity, relaying that activity's events
 * back to the caller. load checks the package name and sends the request; the request callback
 * stores the first item in bean and reports onStart. show passes bean and a user_type of 1 to the
 * activity, then registers on the default EventBus. There, type 4 is a click, type 5 a close and
 * type 6 a completion.
 */
package com.calsator.libs.ad;

import android.content.Context;
import android.content.Intent;

import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.event.RewardVideoCallbackEvent;
import com.calsator.libs.request.AdRequestManager;
import com.calsator.libs.sdks.PackageNameChecker;
import com.calsator.libs.ui.activity.VideoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频广告接口
 */

public class VideoAdLoader {
    private Context context;
    private String posId;
    private String appKey;
    VideoBean bean;
    VideoAdCallback callback;
    /**
     * Guards against a second close being forwarded within one show; it is reset by show.
     */
    private boolean closed = false;

    /**
     * As with the dialog loader, appKey comes before posId. No size is sent with the video
     * request.
     */
    public VideoAdLoader(Context context, String appKey, String posId, VideoAdCallback callback) {
        this.context = context;
        this.appKey = appKey;
        this.posId = posId;
        this.callback = callback;
    }

    /**
     * 请求广告
     */
    public void load() {
        // 检查参数
        ErrorCode pcError = PackageNameChecker.checkPackageName();
        if (pcError != null) {
            if (callback != null) {
                callback.onError(pcError.getCode(), pcError.getMessage());
            }
            return;
        }
        AdRequestManager.getInstance().requestRewardVideo(appKey, posId, new VideoRequestCallback(this));
    }

    /**
     * 展现广告
     */
    public void show() {
        ErrorCode pcError = PackageNameChecker.checkPackageName();
        if (pcError != null) {
            return;
        }
        Intent i = new Intent(context, VideoActivity.class);
        i.putExtra("bean", bean);
        i.putExtra("user_type", 1);
        context.startActivity(i);
        closed = false;
        // EventBus allows one registration per subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(RewardVideoCallbackEvent event) {
        if (event == null || callback == null) {
            return;
        }
        switch (event.getType()) {
            case 4:
                callback.onClick();
                break;
            case 5:
                // Unregistering here stops click events from being delivered until the next show
                // registers this loader again.
                if (!closed) {
                    callback.onClose();
                    closed = true;
                    EventBus.getDefault().unregister(this);
                }
                break;
            // Completion is not guarded by closed, so each type-6 event received while registered
            // calls onComplete.
            case 6:
                callback.onComplete();
                break;
        }
    }
}
