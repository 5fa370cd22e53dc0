/*
 * Builds a new MediaPlayer on the VideoView, registers the view as its listener for each player
 * event, gives it dataSource and starts asynchronous preparation. Any exception thrown during this
 * setup becomes a LoadErrorNotifier posted to the view's main handler, so errors reach the
 * listener and callback through that handler rather than on the thread running this preparer.
 */
package com.calsator.libs.widget.video;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

class MediaPreparer implements Runnable {
    final VideoView videoView;
    final String dataSource;

    MediaPreparer(final VideoView videoView, final String dataSource) {
        this.videoView = videoView;
        this.dataSource = dataSource;
    }

    @Override
    public void run() {
        try {
            videoView.mediaPlayer = new MediaPlayer();
            videoView.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            videoView.mediaPlayer.setLooping(false);
            videoView.mediaPlayer.setOnCompletionListener(videoView);
            videoView.mediaPlayer.setOnBufferingUpdateListener(videoView);
            videoView.mediaPlayer.setOnPreparedListener(videoView);
            videoView.mediaPlayer.setScreenOnWhilePlaying(true);
            videoView.mediaPlayer.setOnSeekCompleteListener(videoView);
            videoView.mediaPlayer.setOnErrorListener(videoView);
            videoView.mediaPlayer.setOnInfoListener(videoView);
            videoView.mediaPlayer.setOnVideoSizeChangedListener(videoView);
            videoView.mediaPlayer.setDataSource(dataSource);
            // prepareAsync returns at once; readiness is reported later through the
            // OnPreparedListener registered above.
            videoView.mediaPlayer.prepareAsync();
            // The surface wraps the view's surfaceTexture; an exception here also lands in the
            // catch below.
            videoView.mediaPlayer.setSurface(new Surface(videoView.surfaceTexture));
        } catch (Exception e) {
            // getMessage can be null, and LoadErrorNotifier then appends the text "null".
            final String error = e.getMessage();
            videoView.mainHandler.post(new LoadErrorNotifier(this, error));
        }
    }
}
