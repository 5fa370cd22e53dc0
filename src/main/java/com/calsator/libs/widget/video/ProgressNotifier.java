package com.calsator.libs.widget.video;

class ProgressNotifier implements Runnable {
    final VideoView.Progress progress;
    final int duration;
    final int currentPosition;

    ProgressNotifier(final VideoView.Progress progress, int duration, int currentPosition) {
        this.progress = progress;
        this.duration = duration;
        this.currentPosition = currentPosition;
    }

    @Override
    public void run() {
        if (progress.videoView.callback != null) {
            // remaining and total time in seconds
            final int d = duration / 1000;
            final int p = currentPosition / 1000;
            progress.videoView.callback.onProgress(progress.videoView.key, d - p, d);
        }
    }
}
