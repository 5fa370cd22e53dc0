/*
 * Runs on the player thread: posts PlayerStartedTask to the main thread, then starts the media
 * player.
 */
package com.calsator.libs.widget.video;

class PlayerStartTask implements Runnable {
    final VideoView player;

    PlayerStartTask(VideoView player) {
        this.player = player;
    }

    @Override
    public void run() {
        this.player.mainHandler.post(new PlayerStartedTask(this));
        this.player.mediaPlayer.start();
    }
}
