/*
 * Runs on the player thread to free the player captured by stop. It resets the player, detaches
 * its surface, releases it and quits the thread, so tasks still queued there are dropped.
 */
package com.calsator.libs.widget.video;

import android.media.MediaPlayer;
import android.os.HandlerThread;

class PlayerReleaseTask implements Runnable {
    final VideoView player;
    final MediaPlayer mediaPlayer;
    final HandlerThread thread;

    PlayerReleaseTask(VideoView player, MediaPlayer mediaPlayer, HandlerThread thread) {
        this.player = player;
        this.mediaPlayer = mediaPlayer;
        this.thread = thread;
    }

    @Override
    public void run() {
        this.mediaPlayer.reset();
        this.mediaPlayer.setSurface(null);
        this.mediaPlayer.release();
        this.thread.quit();
    }
}
