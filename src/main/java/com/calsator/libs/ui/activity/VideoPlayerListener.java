/*
 * Playback callbacks for VideoActivity. They keep the bean's playback fields, the activity's
 * playState, playCount and adStatus, and the countdown text in step with the player, and send each
 * event to the reporter. watchedSeconds, derived in onProgress, is what start, pause and
 * completion write to the bean. Completion and error both lead to showEndView, and onClose applies
 * the same completion check as a click.
 */
package com.calsator.libs.ui.activity;

import android.view.View;

import com.calsator.libs.util.Logger;
import com.calsator.libs.widget.video.VideoPlaybackCallback;

class VideoPlayerListener implements VideoPlaybackCallback {
    final VideoActivity activity;
    /**
     * leftSeconds minus filePosition from the latest progress call; for example, 30 and 12 give
     * 18.
     */
    private int watchedSeconds;

    VideoPlayerListener(VideoActivity activity) {
        this.activity = activity;
        watchedSeconds = 0;
    }

    @Override
    public void onStart() {
        activity.bean.my_video_begin_time = watchedSeconds;

        // More than 1 second marks the start as not the first play; 0 or 1 marks it as first.
        if (watchedSeconds > 1) {
            activity.bean.my_video_play_first = 0;
        } else {
            activity.bean.my_video_play_first = 1;
        }

        activity.reportEvent.reportVideoStart(activity.bean);
        activity.reportEvent.reportVideoPlay(activity.bean);
        // playCount rises only on completion, so a replay is reported only after at least two
        // completions.
        if (activity.playCount > 1) {
            activity.bean.my_video_type = 3;
            activity.reportEvent.reportReplay(activity.bean);
        }
        activity.playState = 1;
    }

    @Override
    public void onProgress(int progress, int filePosition, int leftSeconds) {
        Logger.debug("debug", "onProgress=" + progress + "=" + filePosition + "=" + leftSeconds);
        // At 100 the countdown hides. Otherwise it shows filePosition seconds, hidden when that is
        // 0 or less.
        if (progress == 100) {
            activity.timeText.setVisibility(View.GONE);
        } else {
            if (filePosition <= 0) {
                activity.timeText.setVisibility(View.GONE);
            } else {
                activity.timeText.setVisibility(View.VISIBLE);
            }
            activity.timeText.setText(filePosition + "s");
        }
        watchedSeconds = leftSeconds - filePosition;
        activity.reportEvent.reportProgress(activity.bean, progress);
    }

    @Override
    public void onError(String message) {
        // 视频播放异常显示推荐位
        activity.showEndView();
        activity.reportEvent.reportVideoError(activity.bean);
    }

    @Override
    public void onCompletion() {
        activity.bean.my_video_end_time = "" + watchedSeconds;
        activity.bean.my_video_play_last = 1;
        activity.postRewardEvent(6);
        activity.adStatus = 2;

        activity.playState = 2;
        activity.playCount++;
        activity.reportEvent.reportVideoComplete(activity.bean);
        // 视频播放完成显示推荐位
        activity.showEndView();
        if ("3009".equals(activity.bean.channel)) {
            activity.reportEvent.reportShow(activity.bean);
        }
    }

    @Override
    public void onPause() {
        activity.bean.my_video_end_time = "" + watchedSeconds;
        // The last segment counts as played only when the end-time text equals videoDuration
        // exactly.
        activity.bean.my_video_play_last = activity.bean.my_video_end_time.equals(activity.bean.videoDuration) ? 1 : 0;
        activity.bean.my_video_type = 2;
        activity.reportEvent.reportVideoPause(activity.bean);
    }

    @Override
    public void onClose() {
        // 第一个步骤：首先完整观看视频
        if (activity.bean.isVideoClickable || activity.playState == 2) {
            // 第二个步骤：完整观看视频后点击跳转落地页
            activity.reportEvent.reportClick(activity.bean);
            activity.postRewardEvent(4);
            activity.jumpToLanding();
        } else {
            activity.showToast("请先播放完视频");
        }
    }
}
