/*
 * Runs on the main thread after a pause. It stops the progress timer and calls onPause if a
 * callback is set.
 */
package com.calsator.libs.widget.video;

class PlayerPausedTask implements Runnable {
    final PlayerPauseTask pauseTask;

    PlayerPausedTask(PlayerPauseTask pauseTask) {
        this.pauseTask = pauseTask;
    }

    @Override
    public void run() {
        this.pauseTask.player.cancelProgressTimer();
        if (pauseTask.player.callback != null) {
            pauseTask.player.callback.onPause();
        }
    }
}
