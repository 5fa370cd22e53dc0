package com.calsator.libs.widget.video;

import android.graphics.SurfaceTexture;
import android.support.annotation.RequiresApi;
import android.view.TextureView;

import com.calsator.libs.util.Logger;

/**
 * Hands the TextureView's surface to the player.
 */
class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    final MyVideoView videoView;

    VideoSurfaceListener(MyVideoView videoView) {
        this.videoView = videoView;
    }

    @RequiresApi(
            api = 16
    )
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        Logger.log(videoView.TAG, "onSurfaceTextureAvailable");
        // The first surface is stored and starts a pending play(). Later callbacks reattach the
        // stored surface so output continues.
        if (videoView.surfaceTexture == null) {
            videoView.surfaceTexture = surfaceTexture;
            if (videoView.playWhenReady) {
                videoView.videoPlayer.replaceSource(videoView.videoUrl, videoView.surfaceTexture, videoView.playbackCallback);
            }
        } else {
            videoView.textureView.setSurfaceTexture(videoView.surfaceTexture);
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Logger.log(videoView.TAG, "onSurfaceTextureDestroyed");
        // Returning false keeps the SurfaceTexture alive after detach, so it can be reattached
        // above.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        Logger.log(videoView.TAG, "onSurfaceTextureSizeChanged:" + i + "=" + i1);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
