/*
 * Combines a MyTextureView, a cover image, a progress bar and a start button into a video frame,
 * and drives a VideoView player with them. play stores the URL and callback and shows the progress
 * bar. If a surface is already held, the player switches source at once; otherwise playWhenReady
 * defers the switch until VideoSurfaceListener receives a surface. Player events return through
 * VideoEventListener. Prepared hides the cover and the progress bar and starts playback, a size
 * change resizes the texture view, and errors and completion are forwarded to the
 * VideoPlaybackCallback.
 */
package com.calsator.libs.widget.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calsator.libs.R;
import com.calsator.libs.util.Logger;

/**
 * Title:自定义VideoView
 */

public class MyVideoView extends FrameLayout implements View.OnClickListener, VideoEventListener {
    final String TAG;

    private FrameLayout videoContainer;
    private ProgressBar progressBar;
    MyTextureView textureView;
    private ImageView coverImage;
    private ImageView startButton;

    VideoView videoPlayer;
    /**
     * Set by the surface listener when the first surface arrives, and cleared by release.
     */
    SurfaceTexture surfaceTexture;
    private Context context;
    VideoPlaybackCallback playbackCallback;
    String videoUrl;

    /**
     * When play is called before a surface exists, this records that the surface listener must
     * start the stored URL and callback. play clears it when it can start at once.
     */
    boolean playWhenReady;
    /**
     * True only when pause actually paused a playing player. Completion clears it, and
     * resumeIfPaused depends on it.
     */
    private boolean paused;
    /**
     * Field initializers run before each constructor's body, so this listener already exists when
     * initView registers it.
     */
    private TextureView.SurfaceTextureListener surfaceListener = new VideoSurfaceListener(this);

    /**
     * Like the other constructors, this one calls initView, so the child views and the
     * player are created.
     */
    public MyVideoView(@NonNull Context context) {
        super(context);
        this.TAG = MyVideoView.class.getSimpleName();
        this.playWhenReady = false;
        this.paused = false;
        this.initView(context, null);
    }

    public MyVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.TAG = MyVideoView.class.getSimpleName();
        this.playWhenReady = false;
        this.paused = false;
        this.initView(context, attrs);
    }

    public MyVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.TAG = MyVideoView.class.getSimpleName();
        this.playWhenReady = false;
        this.paused = false;
        this.initView(context, attrs);
    }

    /**
     * The children are looked up only after the layout has been inflated into this frame. The
     * start button begins hidden and appears only after a pause.
     */
    private void initView(Context context, AttributeSet attrs) {
        Logger.log(TAG, "initView");
        this.context = context;
        View.inflate(context, R.layout.qys_my_video_view, this);
        this.textureView = this.findViewById(R.id.v_texture);
        this.progressBar = this.findViewById(R.id.v_progress);
        this.coverImage = this.findViewById(R.id.iv_conver);
        this.videoContainer = this.findViewById(R.id.video_container);
        this.startButton = this.findViewById(R.id.bn_start);
        this.startButton.setVisibility(GONE);
        this.textureView.setSurfaceTextureListener(this.surfaceListener);
        this.videoContainer.setOnClickListener(this);
        // The player reports its events back to this view through VideoEventListener.
        this.videoPlayer = new VideoView(this);
    }

    /**
     * Taps are ignored while the progress bar is visible, as it is between play and prepared or
     * after a seek starts.
     */
    private void handleContainerClick() {
        if (this.progressBar.getVisibility() != GONE) {
            return;
        }
        if (this.playbackCallback != null)
            this.playbackCallback.onClose();
    }

    @Override
    public void onSeekComplete() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        Logger.log(TAG, "onBufferingUpdate:" + (percent) + "=" + Thread.currentThread().getName());
    }

    /**
     * stop releases the current player, so a later play prepares a fresh one through
     * replaceSource.
     */
    @Override
    public void onError(int what, int extra) {
        Logger.log(TAG, "onError:" + what + "=" + extra);
        this.videoPlayer.stop();
        this.progressBar.setVisibility(View.GONE);
        if (this.playbackCallback != null) {
            this.playbackCallback.onError("播放异常");
        }
    }

    /**
     * Each call replaces the stored callback and URL. With a surface, replaceSource releases any
     * existing player before preparing the new one.
     */
    public void play(String url, VideoPlaybackCallback callback) {
        this.playbackCallback = callback;
        this.videoUrl = url;
        this.progressBar.setVisibility(View.VISIBLE);
        if (this.surfaceTexture != null) {
            this.playWhenReady = false;
            videoPlayer.replaceSource(videoUrl, surfaceTexture, playbackCallback);
        } else
            this.playWhenReady = true;
    }

    public void setSoundOn(boolean soundOn) {
        this.videoPlayer.setSoundOn(soundOn);
    }

    @Override
    public void onCompletion() {
        Logger.log(TAG, "onCompletion:");
        this.paused = false;
        if (this.playbackCallback != null) {
            this.playbackCallback.onCompletion();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        Logger.log(TAG, "onInfo:" + what);
    }

    /**
     * Playback starts automatically once preparation ends, unless the player is already playing.
     */
    @Override
    public void onPrepared() {
        Logger.log(TAG, "onPrepared:" + Thread.currentThread().getName());
        this.coverImage.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        if (!this.videoPlayer.isPlaying()) {
            this.videoPlayer.start();
        }
    }

    @Override
    public void onLoadError() {
        Logger.log(TAG, "onLoadError");
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        Logger.log(TAG, "onVideoSizeChanged:" + width + "=" + height);
        if (this.textureView != null) {
            this.textureView.setVideoSize(width, height);
        }
    }

    public ImageView getCoverImage() {
        return this.coverImage;
    }

    /**
     * Hides the start button that pause showed. paused is left unchanged here.
     */
    public void resume() {
        if (!videoPlayer.isPlaying()) {
            this.startButton.setVisibility(GONE);
            videoPlayer.start();
        }
    }

    /**
     * Acts only after a pause that really stopped playback, so a view that was never paused, or
     * has completed, stays as it is.
     */
    public void resumeIfPaused() {
        if (this.paused) {
            if (!videoPlayer.isPlaying()) {
                resume();
            }
        }
    }

    public boolean isPlaying() {
        return this.videoPlayer.isPlaying();
    }

    /**
     * isPlaying is checked on the calling thread, while the pause itself runs later on the player
     * thread. A call while nothing plays only clears paused.
     */
    public void pause() {
        if (videoPlayer.isPlaying()) {
            this.paused = true;
            this.startButton.setVisibility(View.VISIBLE);
            videoPlayer.pause();
        } else
            this.paused = false;
    }

    /**
     * Forgetting the surface lets the surface listener adopt the next surface it receives.
     */
    public void release() {
        this.videoPlayer.stop();
        if (this.surfaceTexture != null) {
            this.surfaceTexture = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_container) {
            this.handleContainerClick();
        }
    }
}
