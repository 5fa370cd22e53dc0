/*
 * Forwards playback callbacks of an AdMediaVideoActivity to that activity's reporter, always
 * passing its bean. Start and completion are also posted to the activity as event codes 80001 and
 * 80002. Progress is ignored, and close hands control to the activity's deep link handling.
 */
package com.calsator.libs.ui.activity;

import com.calsator.libs.widget.video.VideoPlaybackCallback;

class AdMediaVideoListener implements VideoPlaybackCallback {
    final AdMediaVideoActivity activity;

    AdMediaVideoListener(AdMediaVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.reportEvent.reportVideoStart(activity.bean);
        activity.postEvent(80001);
    }

    @Override
    public void onProgress(int filePosition, int leftSeconds, int duration) {
    }

    @Override
    public void onError(String message) {
        activity.reportEvent.reportVideoError(activity.bean);
    }

    @Override
    public void onCompletion() {
        activity.reportEvent.reportVideoComplete(activity.bean);
        activity.postEvent(80002);
    }

    @Override
    public void onPause() {
        activity.reportEvent.reportVideoPause(activity.bean);
    }

    @Override
    public void onClose() {
        activity.handleDeepLink();
    }
}
