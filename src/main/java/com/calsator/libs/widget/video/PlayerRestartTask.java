/*
 * Runs on the main thread once the old player is released. It prepares a new player with the URL,
 * surface and callback carried by the release task.
 */
package com.calsator.libs.widget.video;

class PlayerRestartTask implements Runnable {
    final PlayerReleaseAndRestartTask releaseTask;

    PlayerRestartTask(PlayerReleaseAndRestartTask releaseTask) {
        this.releaseTask = releaseTask;
    }

    @Override
    public void run() {
        this.releaseTask.videoPlayer.prepare(this.releaseTask.url, this.releaseTask.surface, this.releaseTask.callback);
    }
}
