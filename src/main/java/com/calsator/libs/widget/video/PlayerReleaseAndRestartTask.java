/*
 * Runs on the old player's thread. It resets, detaches and releases the captured player, quits
 * that thread, and then posts PlayerRestartTask to the main thread, which prepares a new player
 * and thread for the URL, surface and callback stored here. The player and thread are captured
 * because replaceSource clears the player field right after posting.
 */
package com.calsator.libs.widget.video;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.HandlerThread;

class PlayerReleaseAndRestartTask implements Runnable {
    final VideoView videoPlayer;
    final MediaPlayer mediaPlayer;
    final HandlerThread thread;
    final String url;
    final SurfaceTexture surface;
    final VideoPlaybackCallback callback;

    PlayerReleaseAndRestartTask(VideoView videoPlayer, MediaPlayer mediaPlayer, HandlerThread thread, String url, SurfaceTexture surface, VideoPlaybackCallback callback) {
        this.videoPlayer = videoPlayer;
        this.mediaPlayer = mediaPlayer;
        this.thread = thread;
        this.url = url;
        this.surface = surface;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.mediaPlayer.reset();
        this.mediaPlayer.setSurface(null);
        this.mediaPlayer.release();
        this.thread.quit();
        this.videoPlayer.mainHandler.post(new PlayerRestartTask(this));
    }
}
