/*
 * Connects HTML5 video in a WebView to native code. Page script calls the VideoJsListener methods;
 * each one updates the shared playing and ended flags and the VideoMetadata, fires the matching
 * AdTracker list, and then posts a Runnable to the WebView's UI thread that calls the app's
 * VideoListener. playVideo works the other way, injecting script into the page. Metadata exists
 * only after a load call succeeds, so earlier events change only the flags, and trackers and
 * listener are read when each event arrives.
 */
package com.xy.sdk;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoPlayerBridge {

    /**
     * Name under which the bridge object is exposed to page script; the page's own scripts must
     * call it by this name.
     */
    static final String VIDEO_JS_INTERFACE = StringCodec.decode("YWR0YWxvc1ZpZGVvRXZlbnRUcmlnZ2Vy");

    private final WebView webView;
    private final VideoJsListener jsBridge;

    /**
     * Volatile because JavaScript interface calls run on the WebView's background bridge thread,
     * not the UI thread.
     */
    private volatile boolean isPlaying;
    private volatile boolean isEnded;

    /**
     * Nullable; until setTrackers runs, events fire no trackers.
     */
    private AdTracker trackers;

    VideoPlayerBridge(WebView webView) {

        this.webView = webView;
        this.jsBridge = new VideoJsListener();

        isPlaying = false;
        isEnded = false;

        // Registration happens in the constructor, so the interface is in place for pages loaded
        // afterwards.
        webView.addJavascriptInterface(jsBridge, VIDEO_JS_INTERFACE);
    }

    public void playVideo() {

        // Plays only the first video element; a page with no video ignores the call.
        webView.loadUrl("javascript:if (document.getElementsByTagName('video').length > 0) document.getElementsByTagName('video')[0].play();");
    }

    public void setVideoListener(VideoListener listener) { jsBridge.setListener(listener); }

    void setTrackers(AdTracker trackers) { this.trackers = trackers; }

    /**
     * Receives video events from page script. Each method changes state on the bridge thread first
     * and then posts the listener call, so state changes even when no listener is set.
     */
    class VideoJsListener {

        VideoListener listener;
        VideoMetadata metadata;

        private VideoJsListener() {}

        void setListener(VideoListener listener) { this.listener = listener; }

        @JavascriptInterface
        public void callOnVideoBreak() {

            isPlaying = false;

            // Passes the metadata, which is null if no load has succeeded.
            if (trackers != null) trackers.fireTrackers("video_play_break_trackers", metadata);

            // With no listener, nothing is posted, but the flags and trackers above have already
            // been updated.
            if (listener == null) return;

            try {

                // Posting moves the callback to the UI thread; any Throwable from posting is
                // logged rather than thrown back to the page script.
                webView.post(new VideoBreakTask(this));
            }

            catch (Throwable th) { SdkLogger.error("VideoListener.onVideoBreak", th); }
        }

        @JavascriptInterface
        public void callOnVideoEnd() {

            isPlaying = false;
            isEnded = true;

            if (metadata != null) {

                // The first end only sets ended; a second end while ended is still true sets state
                // to 3. A later play does not clear metadata.ended, so any end after the first
                // sets 3.
                if (metadata.ended) metadata.state = 3;

                metadata.ended = true;
            }

            if (trackers != null) trackers.fireTrackers("video_play_ended_trackers", metadata);

            if (listener == null) return;

            try {

                webView.post(new VideoEndTask(this));
            }

            catch (Throwable th) { SdkLogger.error("VideoListener.onVideoEnd", th); }
        }

        @JavascriptInterface
        public void callOnVideoError() {

            isPlaying = false;

            if (metadata != null) metadata.status = 2;

            if (listener == null) return;

            try {

                webView.post(new VideoErrorTask(this));
            }

            catch (Throwable th) { SdkLogger.error("VideoListener.onVideoError", th); }
        }

        @JavascriptInterface
        public void callOnVideoLoad(final String metadata) {

            // Metadata is parsed once; later load events are ignored after a parse succeeds.
            if (this.metadata != null) return;

            // If a key such as volume is missing, getDouble or getBoolean throws, metadata stays
            // null, and the next load call parses again.
            try { this.metadata = new VideoMetadata(metadata); }

            catch (JSONException e) { SdkLogger.warn("Video Metadata", e); }

            // The load task is still posted when parsing failed, and it then hands the listener a
            // null metadata.
            if (listener == null) return;

            try {

                webView.post(new VideoLoadTask(this));
            }

            catch (Throwable th) { SdkLogger.error("VideoListener.onVideoLoad", th); }
        }

        @JavascriptInterface
        public void callOnVideoPause() {

            isPlaying = false;

            // Pause sets state to 2 and play does not restore it, so only a second end can change
            // state again.
            if (metadata != null) metadata.state = 2;

            if (listener == null) return;

            try {

                webView.post(new VideoPauseTask(this));
            }

            catch (Throwable th) { SdkLogger.error("VideoListener.onVideoPause", th); }
        }

        @JavascriptInterface
        public void callOnVideoPlay() {

            isPlaying = true;
            isEnded = false;

            // Play sets status to 0 and error sets it to 2; status starts at 1.
            if (metadata != null) metadata.status = 0;

            if (listener == null) return;

            try {

                webView.post(new VideoPlayTask(this));
            }

            catch (Throwable th) { SdkLogger.error("VideoListener.onVideoPlay", th); }
        }

        @JavascriptInterface
        public void callOnVideoStart() {

            isPlaying = true;
            isEnded = false;

            // Start fires the begin list without metadata, unlike break and end.
            if (trackers != null) trackers.fireTrackers("video_play_begin_trackers");

            if (listener == null) return;

            try {

                webView.post(new VideoStartTask(this));
            }

            catch (Throwable th) { SdkLogger.error("VideoListener.onVideoStart", th); }
        }

        @JavascriptInterface
        public void callOnVideoTimeUpdate(final double currentTime, final double duration) {

            isPlaying = true;
            isEnded = false;

            // Time updates also mark the video as playing, so a page that keeps sending them after
            // a pause flips isPlaying back to true.
            if (metadata != null) metadata.currentTime = currentTime;

            if (listener == null) return;

            try {

                webView.post(new TimeUpdateTask(this, currentTime, duration));
            }

            catch (Throwable th) { SdkLogger.error("VideoListener.onVideoTimeUpdate", th); }
        }

        @JavascriptInterface
        public void callOnVideoVolumeChange(final double volume, final boolean muted) {

            if (metadata != null) {

                metadata.volume = volume;
                metadata.muted = muted;
            }

            if (listener == null) return;

            try {

                webView.post(new VolumeChangeTask(this, volume, muted));
            }

            catch (Throwable th) { SdkLogger.error("VideoListener.onVideoVolumeChange", th); }
        }
    }

    /**
     * Snapshot of the video element, parsed from the JSON the page sends on load and then changed
     * field by field by later events.
     */
    public static class VideoMetadata {

        private String rawJson;
        private int state;
        private int status;
        private boolean ended;

        private double currentTime;
        private double duration;
        private double videoWidth;
        private double videoHeight;
        private boolean autoplay;
        private boolean muted;
        private double volume;

        VideoMetadata(String metadata) throws JSONException {

            super();

            // A new object starts with state 1 and status 1; events then move them as traced in
            // the listener methods.
            state = 1;
            status = 1;

            ended = false;

            this.rawJson = metadata;

            // All seven keys are required, and the JSON must be an object, or the constructor
            // throws JSONException.
            JSONObject obj = new JSONObject(metadata);

            this.currentTime = obj.getDouble("currentTime");
            this.duration = obj.getDouble("duration");
            this.videoWidth = obj.getDouble("videoWidth");
            this.videoHeight = obj.getDouble("videoHeight");
            this.autoplay = obj.getBoolean("autoplay");
            this.muted = obj.getBoolean("muted");
            this.volume = obj.getDouble("volume");
        }

        public double getCurrentTime() { return currentTime; }
        public double getDuration() { return duration; }
        public boolean isAutoplay() { return autoplay; }
        public int getState() { return state; }
        public int getStatus() { return status; }
        /**
         * Returns the JSON exactly as received, without later changes to the fields.
         */
        @Override public String toString() { return rawJson; }
    }
}
