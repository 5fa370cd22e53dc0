package com.calsator.libs.widget.video;

import android.media.MediaPlayer;

class VolumeSetter implements Runnable {
    final VideoView videoView;
    final boolean soundOn;

    VolumeSetter(final VideoView videoView, final boolean soundOn) {
        this.videoView = videoView;
        this.soundOn = soundOn;
    }

    @Override
    public void run() {
        // A true value sets full volume and a false value sets zero.
        if (soundOn) {
            videoView.mediaPlayer.setVolume(1, 1);
        } else {
            videoView.mediaPlayer.setVolume(0, 0);

        }
    }
}
