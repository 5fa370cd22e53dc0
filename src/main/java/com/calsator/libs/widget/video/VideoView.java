/*
 * Owns a MediaPlayer on its own HandlerThread and reports its events back on mainHandler. prepare
 * starts a new thread and posts MediaPreparer to it. Start, pause, volume and release are posted
 * to that thread as task objects, and each MediaPlayer callback posts a notifier to mainHandler.
 * replaceSource and stop give the current player and thread to a release task and clear the player
 * field at once, so the guarded calls do nothing until a player is set again. While the player
 * plays, a Timer polls the position every 120 ms.
 */
package com.calsator.libs.widget.video;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

import com.calsator.libs.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class VideoView implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG;
    private HandlerThread playerThread;
    private Handler playerHandler;
    /**
     * Bound to the looper of the thread that constructs this object, and every callback from the
     * player is forwarded through it.
     */
    Handler mainHandler = new Handler();

    protected Timer timer;
    protected VideoView.Progress progressTask;
    /**
     * Holds the highest percentage already reported. It starts at -1 so that 0% is reported once
     * after each reset.
     */
    int lastProgress = -1;

    SurfaceTexture surfaceTexture;
    MediaPlayer mediaPlayer;
    VideoEventListener listener;
    VideoPlaybackCallback callback;

    /**
     * Each call creates and starts a new HandlerThread and handler. replaceSource calls it
     * directly only when no player exists, and otherwise reaches it after the old player and
     * thread are released.
     */
    final void prepare(String url, SurfaceTexture surface, VideoPlaybackCallback callback) {
        this.surfaceTexture = surface;
        this.callback = callback;
        this.playerThread = new HandlerThread("MyVideo");
        this.playerThread.start();
        this.playerHandler = new Handler(this.playerThread.getLooper());
        this.playerHandler.post(new MediaPreparer(this, url));
    }

    final void resetProgress() {
        this.lastProgress = -1;
    }

    /**
     * Resets progress so the new video's 0% is reported again. Example: while a player is running,
     * the old player and thread go into the release task and the field is cleared immediately. The
     * old thread releases them, and then the main thread prepares the new source.
     */
    protected void replaceSource(String url, SurfaceTexture surface, VideoPlaybackCallback callback) {
        this.resetProgress();
        this.cancelProgressTimer();
        if (this.mediaPlayer != null && this.playerHandler != null && this.playerThread != null) {
            final HandlerThread releasePlayerThread = this.playerThread;
            final MediaPlayer releaseMediaPlayer = this.mediaPlayer;
            this.surfaceTexture = null;
            this.playerHandler.post(new PlayerReleaseAndRestartTask(this, releaseMediaPlayer, releasePlayerThread, url, surface, callback));
            this.mediaPlayer = null;
        } else {
            this.prepare(url, surface, callback);
        }

    }

    public VideoView(VideoEventListener listener) {
        this.listener = listener;
    }

    public void setSoundOn(boolean soundOn) {
        // Ignored until a player exists, so a volume set before preparation is not applied.
        if (this.playerHandler != null && this.mediaPlayer != null) {
            this.playerHandler.post(new VolumeSetter(this, soundOn));
        }

    }

    /**
     * Returns false when no player exists, including right after stop or replaceSource.
     */
    public boolean isPlaying() {
        return this.mediaPlayer != null ? this.mediaPlayer.isPlaying() : false;
    }

    /**
     * Does nothing unless a player, its handler and its thread all exist, and the same rule holds
     * for pause.
     */
    public void start() {
        if (this.mediaPlayer != null && this.playerHandler != null && this.playerThread != null) {
            this.playerHandler.post(new PlayerStartTask(this));
        }

    }

    protected void pause() {
        if (this.mediaPlayer != null && this.playerHandler != null && this.playerThread != null) {
            this.playerHandler.post(new PlayerPauseTask(this));
        }
    }

    /**
     * Besides releasing the player, this drops every notification still pending on mainHandler, so
     * events queued by the old player never reach the listener.
     */
    protected void stop() {
        this.resetProgress();
        this.cancelProgressTimer();
        if (this.mediaPlayer != null && this.playerHandler != null && this.playerThread != null) {
            final HandlerThread releasePlayerThread = this.playerThread;
            final MediaPlayer releaseMediaPlayer = this.mediaPlayer;
            this.surfaceTexture = null;
            this.playerHandler.post(new PlayerReleaseTask(this, releaseMediaPlayer, releasePlayerThread));
            this.mainHandler.removeCallbacksAndMessages(null);
            this.mediaPlayer = null;
        }
    }

    /**
     * Tells the listener the player's video size, so that the view lays itself out for it.
     */
    void updateLayout() {
        if (this.mediaPlayer != null) {
            this.listener.onVideoSizeChanged(this.mediaPlayer.getVideoWidth(), this.mediaPlayer.getVideoHeight());
        }
    }

    /**
     * Runs the progress timer while the player plays, and stops it otherwise.
     */
    void updateState() {
        if (this.isPlaying()) {
            this.startProgressTimer();
        } else {
            this.cancelProgressTimer();
        }
    }

    /**
     * Any earlier timer is cancelled first, so only one progress task is scheduled at a time. It
     * fires at once and then every 120 ms on the Timer's own thread.
     */
    public void startProgressTimer() {
        this.cancelProgressTimer();
        this.timer = new Timer();
        this.progressTask = this.new Progress();
        this.timer.schedule(this.progressTask, 0L, 120L);
    }

    /**
     * A cancelled Timer cannot schedule again, which is why startProgressTimer always builds a new
     * Timer and task.
     */
    public void cancelProgressTimer() {
        if (this.timer != null) {
            this.timer.cancel();
        }

        if (this.progressTask != null) {
            this.progressTask.cancel();
        }

    }

    /**
     * Each callback below only logs and posts a task to mainHandler.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int bufferingProgress) {
        Logger.log(TAG, "onBufferingUpdate:" + bufferingProgress);
        this.mainHandler.post(new SeekNotifier(this, bufferingProgress));
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.log(TAG, "onCompletion");
        this.mainHandler.post(new CompletionNotifier(this));
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Logger.log(TAG, "onError:" + what + "=" + extra);
        this.mainHandler.post(new VideoSizeChangedNotifier(this, what, extra));
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        Logger.log(TAG, "onInfo:" + what + "=" + extra);
        this.mainHandler.post(new BufferUpdateNotifier(this, what, extra));
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Logger.log(TAG, "onPrepared");
        this.mainHandler.post(new PreparedNotifier(this));
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        Logger.log(TAG, "onSeekComplete");
        this.mainHandler.post(new NoOpRunnable(this));
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int widthp, int height) {
        Logger.log(TAG, "onVideoSizeChanged:" + widthp + "=" + height);
        this.mainHandler.post(new VideoSizeTask(this, widthp, height));
    }

    static {
        TAG = "d";
    }

    /**
     * Runs on the Timer thread, apart from both the player thread and mainHandler's thread.
     */
    public class Progress extends TimerTask {
        public Progress() {
        }

        @Override
        public void run() {
            // The field is read once into a local because stop and replaceSource can clear it at
            // any moment.
            MediaPlayer player = VideoView.this.mediaPlayer;
            try {
                if (player != null && player.isPlaying()) {
                    int duration = player.getDuration();
                    // A duration below 1 ms skips the tick without computing a percentage.
                    if (duration < 1) {
                        return;
                    }

                    int position = player.getCurrentPosition();
                    // Example: position 4500 of duration 15000 gives round(30.0) = 30. A value is
                    // posted only when it exceeds lastProgress, so each percentage goes out at
                    // most once.
                    int percent = Math.round((float) position * 100.0F / duration);
                    if (percent > VideoView.this.lastProgress) {
                        VideoView.this.lastProgress = percent;
                        VideoView.this.mainHandler.post(new ProgressNotifier(VideoView.this, percent, duration, position));
                    }
                }
            } catch (IllegalStateException e) {
                // The player was released on its own thread while this tick ran; skip the tick.
            }

        }
    }
}
