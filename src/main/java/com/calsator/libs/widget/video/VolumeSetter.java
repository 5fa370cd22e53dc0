package com.calsator.libs.widget.video;

import android.media.MediaPlayer;

class VolumeSetter implements Runnable {
    final VideoView videoView;
    final boolean muted;

    VolumeSetter(final VideoView videoView, final boolean muted) {
        this.videoView = videoView;
        this.muted = muted;
    }

    @Override
    public void run() {
        // A true value sets full volume and a false value sets zero, so the flag reads as the
        // reverse of its name.
        if (muted) {
            videoView.mediaPlayer.setVolume(1, 1);
        } else {
            videoView.mediaPlayer.setVolume(0, 0);

        }
    }
}
