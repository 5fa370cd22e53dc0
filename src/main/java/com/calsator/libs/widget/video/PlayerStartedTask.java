/*
 * Runs on the main thread after a start. It begins the progress timer and calls onStart if a
 * callback is set.
 */
package com.calsator.libs.widget.video;

class PlayerStartedTask implements Runnable {
    final PlayerStartTask startTask;

    PlayerStartedTask(PlayerStartTask startTask) {
        this.startTask = startTask;
    }

    @Override
    public void run() {
        this.startTask.player.startProgressTimer();
        if (startTask.player.callback != null) {
            startTask.player.callback.onStart();
        }
    }
}
