/*
 * Buttons of VideoActivity's exit dialog. Left resumes the paused video; right reports the
 * confirmed close, returns adStatus, posts status 5 and finishes.
 */
package com.calsator.libs.ui.activity;

import com.calsator.libs.ui.dialog.AdvertDialog;

class VideoDialogListener implements AdvertDialog.ButtonCallback {
    final VideoActivity activity;

    VideoDialogListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.videoView.resume();
    }

    @Override
    public void onRightClick() {
        activity.reportEvent.reportCloseConfirm(activity.bean);
        activity.finishWithResult();
        activity.postRewardEvent(5);
        activity.finish();
    }
}
