/*
 * Sizes a TextureView to the video's aspect ratio within the space its parent allows. setVideoSize
 * and setRotation store new values and request a layout only when something changes. onMeasure
 * then swaps the measure specs for a 90 or 270 degree rotation and fits the video's width and
 * height to the spec modes. Finally it applies the optional scaleMode adjustments against the
 * parent's measured size. While either video dimension is zero, the view takes the default size
 * from the specs.
 */
package com.calsator.libs.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

/**
 * Title:自定义TexgtureView
 */

public class MyTextureView extends TextureView {
    /**
     * 1 reshapes the video height to the parent's proportions, 2 enlarges the result to cover the
     * parent, and 3 uses the video's own size. Any other value adds nothing.
     */
    private int scaleMode;
    /**
     * 视频原始尺寸
     */
    public int videoWidth = 0;
    /**
     * Both dimensions are as last passed to setVideoSize. A zero in either one turns off aspect
     * fitting in onMeasure.
     */
    public int videoHeight = 0;

    public MyTextureView(Context context) {
        super(context);
        this.videoWidth = 0;
        this.videoHeight = 0;
    }

    public MyTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.videoWidth = 0;
        this.videoHeight = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The rotation is truncated to whole degrees, and only exactly 90 or 270 counts as
        // sideways.
        int w = (int) this.getRotation();
        int videoWidth = this.videoWidth;
        int videoHeight = this.videoHeight;
        // Reads whatever the parent measured last, which can be zero on a first pass. The zero
        // checks below then skip the scaleMode steps. The parent must be a View.
        int viewHeight = ((View) this.getParent()).getMeasuredHeight();
        int viewWidth = ((View) this.getParent()).getMeasuredWidth();
        if (viewWidth != 0 && viewHeight != 0 && videoWidth != 0 && videoHeight != 0) {
            if (this.scaleMode == 1) {
                if (w == 90 || w == 270) {
                    int temp = viewWidth;
                    viewWidth = viewHeight;
                    viewHeight = temp;
                }

                // Example: a parent of 1080x1920 and a video width of 1280 give a height of 1280 *
                // 1920 / 1080 = 2275.
                videoHeight = videoWidth * viewHeight / viewWidth;
            }
        }

        // Sideways, the width and height specs are swapped, so the unrotated view is measured
        // against the space it covers once rotated.
        if (w == 90 || w == 270) {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }

        // This default sizing stands as the result unless both video dimensions are positive.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            // 1073741824 is MeasureSpec.EXACTLY and -2147483648 is AT_MOST. When both sides are
            // exact, the side that would break the video's ratio shrinks. Example: an exact
            // 1080x1920 with a 1920x1080 video gives 3686400 > 1166400, so height becomes 1166400
            // / 1920 = 607, for 1080x607.
            if (widthMode == 1073741824 && heightMode == 1073741824) {
                int scaledWidth = videoWidth * height;
                int scaledHeight = width * videoHeight;
                if (scaledWidth < scaledHeight) {
                    width = scaledWidth / videoHeight;
                } else if (scaledWidth > scaledHeight) {
                    height = scaledHeight / videoWidth;
                }
            } else if (widthMode == 1073741824) {
                int scaledHeight = width * videoHeight / videoWidth;
                if (heightMode == -2147483648 && scaledHeight > height) {
                    width = height * videoWidth / videoHeight;
                } else {
                    height = scaledHeight;
                }
            } else if (heightMode == 1073741824) {
                int scaledWidth = height * videoWidth / videoHeight;
                if (widthMode != -2147483648 || scaledWidth <= width) {
                    width = scaledWidth;
                } else {
                    height = width * videoHeight / videoWidth;
                }
            } else {
                // Neither side is exact, so the video's own size is used. It is scaled down when
                // taller than an AT_MOST height, then narrowed when still wider than an AT_MOST
                // width.
                int scaledWidth;
                if (heightMode == -2147483648 && videoHeight > height) {
                    scaledWidth = height * videoWidth / videoHeight;
                } else {
                    scaledWidth = videoWidth;
                    height = videoHeight;
                }

                if (widthMode != -2147483648 || scaledWidth <= width) {
                    width = scaledWidth;
                } else {
                    height = width * videoHeight / videoWidth;
                }
            }
        }

        if (viewWidth != 0 && viewHeight != 0 && videoWidth != 0 && videoHeight != 0) {
            if (this.scaleMode == 3) {
                // keep the video's own size
                width = videoWidth;
                height = videoHeight;
            } else if (this.scaleMode == 2) {
                // Scales the measured size so that one side matches the parent and the other side
                // reaches or overflows it, keeping the ratio. Example: a parent of 1000x1000 and a
                // measured 1000x500 with a wider video give 2000x1000.
                if (w == 90 || w == 270) {
                    int temp = viewWidth;
                    viewWidth = viewHeight;
                    viewHeight = temp;
                }

                double aspectRatio = (double) videoHeight / (double) videoWidth;
                double viewRatio = (double) viewHeight / (double) viewWidth;
                if (aspectRatio > viewRatio) {
                    height = (int) ((double) viewWidth / (double) width * (double) height);
                    width = viewWidth;
                } else if (aspectRatio < viewRatio) {
                    width = (int) ((double) viewHeight / (double) height * (double) width);
                    height = viewHeight;
                }
            }
        }

        this.setMeasuredDimension(width, height);
    }

    /**
     * Re-measures only on a real change, because onMeasure's spec swap depends on the rotation.
     */
    @Override
    public void setRotation(float rotation) {
        if (rotation != this.getRotation()) {
            super.setRotation(rotation);
            this.requestLayout();
        }

    }

    /**
     * Repeated reports of the same size do not trigger another layout.
     */
    public void setVideoSize(int width, int height) {
        if (this.videoWidth != width || this.videoHeight != height) {
            this.videoWidth = width;
            this.videoHeight = height;
            this.requestLayout();
        }

    }
}
