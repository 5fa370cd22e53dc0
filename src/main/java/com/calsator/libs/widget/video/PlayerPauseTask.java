/*
 * Runs on the player thread: pauses the media player, then posts PlayerPausedTask to the main
 * thread.
 */
package com.calsator.libs.widget.video;

class PlayerPauseTask implements Runnable {
    final VideoView player;

    PlayerPauseTask(VideoView player) {
        this.player = player;
    }

    @Override
    public void run() {
        this.player.mediaPlayer.pause();
        this.player.mainHandler.post(new PlayerPausedTask(this));
    }
}
