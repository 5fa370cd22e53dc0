/*
 * Turns ad lifecycle events into calls on the registered AdListener. Each event is posted as a
 * small Runnable to a Handler, so the listener runs on that Handler's thread rather than the
 * caller's. Most dispatch methods drop the event when no listener is set. Custom events go instead
 * to a CloseHandler registered for their key or, failing that, to the fallback ResultListener. An
 * opened flag pairs open and close events, so a close notification only follows an earlier open.
 */
package com.xy.sdk;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

final class AdEventDispatcher {
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this dispatcher; that thread must have a Looper.
     */
    private final Handler handler = new Handler();

    AdListener listener;
    ResultListener fallbackListener;
    /**
     * A concurrent map, so puts and clears can run alongside lookups made from the posted
     * runnables.
     */
    private Map<String, CloseHandler> customListeners = new ConcurrentHashMap<String, CloseHandler>();
    /**
     * True between a dispatched open and the first close that follows it.
     */
    private AtomicBoolean opened = new AtomicBoolean(false);

    CloseHandler getCustomListener(String vkey) {
        return customListeners.get(vkey);
    }

    void clearCustomListeners() {
        customListeners.clear();
    }

    void dispatchImpressionError(int code, String message) {
        if (this.listener == null) {
            return;
        }

        handler.post(new ImpressionErrorNotifier(this, code, message));
    }

    void setFallbackListener(ResultListener fallbackListener) {
        this.fallbackListener = fallbackListener;
    }

    void setListener(AdListener listener) {
        this.listener = listener;
    }

    void dispatchLoadError(Exception error) {
        if (this.listener == null) {
            return;
        }

        handler.post(new FailedToLoadNotifier(this, error));
    }

    void putCustomListener(String key, CloseHandler val) {
        customListeners.put(key, val);
    }

    /**
     * Posted even when no AdListener is set, because delivery goes to the custom or fallback
     * listeners instead.
     */
    void dispatchCustomEvent(String key, String value) {
        handler.post(new CustomEventNotifier(this, key, value));
    }

    void dispatchRendered() {
        if (this.listener == null) {
            return;
        }

        handler.post(new RenderedNotifier(this));
    }

    void dispatchImpressionFinished() {
        if (this.listener == null) {
            return;
        }

        handler.post(new ImpressionFinishedNotifier(this));
    }

    void dispatchImpressionFailed() {
        if (this.listener == null) {
            return;
        }

        handler.post(new ImpressionFailedNotifier(this));
    }

    void dispatchLoaded() {
        if (this.listener == null) {
            return;
        }

        handler.post(new LoadedNotifier(this));
    }

    void dispatchClicked() {
        if (this.listener == null) {
            return;
        }

        handler.post(new ClickedNotifier(this));
    }

    void dispatchLeftApplication() {
        if (listener == null) {
            return;
        }
        handler.post(new LeftApplicationNotifier(this));
    }

    void dispatchOpened() {
        if (this.listener == null) {
            return;
        }

        // The flag is set before posting, so a dispatchClosed that races with the post already
        // sees the open state.
        opened.set(true);
        handler.post(new OpenedNotifier(this));
    }

    void dispatchClosed() {
        // compareAndSet lets only the first close after an open through. Open, close, close posts
        // one onClosed, and a close with no earlier open posts none.
        if (this.listener  == null || !opened.compareAndSet(true, false)) {
            return;
        }

        handler.post(new ClosedNotifier(this));
    }
}
