/*
 * Subclasses read these fields directly. The activity sits behind a WeakReference, so
 * mActivity.get() can return null once the activity is collected, and callers must check for that.
 */
package com.valretix.openapi.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * What every public ad holds: the host's activity (weakly), our block id and the host's callback.
 */
public abstract class BaseAd<T> {

    protected WeakReference<Activity> mActivity;
    protected String mMediaBlockId;
    protected T mCallback;
    /** Set by load(); each kind of ad says when it is cleared. */
    protected boolean alreadyCallLoad;

    public BaseAd(Activity activity, String blockId, T callback) {
        mActivity = new WeakReference<>(activity);
        mMediaBlockId = blockId;
        mCallback = callback;
    }
}
