/*
 * Connects playback events to the splash view. Start marks it started, applies its sound setting
 * and reports the start. Progress drives the skip button's countdown and can end the ad early. An
 * error skips the ad, completion reports and finishes it, and close reports and then hands over to
 * the ad click handling.
 */
package com.calsator.libs.widget;

import android.view.View;

import com.calsator.libs.widget.video.VideoPlaybackCallback;

class SplashVideoCallback implements VideoPlaybackCallback {
    final SplashAdView splashView;

    SplashVideoCallback(SplashAdView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void onStart() {
        splashView.hasStarted = true;
        splashView.videoView.setSoundOn(splashView.soundOn);
        splashView.reportEvent.reportStart(splashView.flashBean);
    }

    @Override
    public void onProgress(int duration, int current, int percent) {
        // Ticks whose current value is below 1 leave the label unchanged.
        if (current >= 1) {
            if (percent > splashView.showSeconds) {
                // Example: showSeconds 5, percent 8 and current 3 give rest 5 - (8 - 3) = 0. The
                // video pauses, the button hides and the ad finishes, and the label is still set
                // afterwards.
                int rest = splashView.showSeconds - (percent - current);
                if (rest < 1) {
                    splashView.videoView.pause();
                    splashView.skipButton.setVisibility(View.GONE);
                    // The same jumped check guards onCompletion, so a view that has already jumped
                    // is not finished again from either path.
                    if (!splashView.jumped)
                        splashView.notifyAdFinish();
                }
                splashView.skipButton.setText("跳过" + rest + "s");
            } else
                splashView.skipButton.setText("跳过" + current + "s");
        }
    }

    /**
     * An error pauses the video and leaves through skipAd instead of notifyAdFinish.
     */
    @Override
    public void onError(String msg) {
        splashView.hasStarted = false;
        splashView.videoView.pause();
        splashView.skipAd();
    }

    @Override
    public void onCompletion() {
        splashView.hasStarted = false;
        splashView.reportEvent.reportCompletion(splashView.flashBean);
        if (!splashView.jumped)
            splashView.notifyAdFinish();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onClose() {
        splashView.hasStarted = false;
        splashView.videoView.pause();
        splashView.reportEvent.reportClose(splashView.flashBean);
        splashView.onAdClick();
    }
}
