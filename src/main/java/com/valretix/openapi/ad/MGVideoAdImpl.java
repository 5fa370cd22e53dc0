/*
 * Adapts the shared VideoAdStrategy singleton to the public video ad interface. load() checks that
 * the SDK is ready and that the held activity is still alive, sets alreadyCallLoad, and
 * initializes the strategy for this block with an inner listener. show() needs a prior load(),
 * clears the flag and asks the strategy to play. The inner adapter forwards each strategy event to
 * the caller's VideoCallback, which may be null, so every forward is guarded. isValid() is true
 * only after load() and while the strategy reports the block ready.
 */
package com.valretix.openapi.ad;

import android.app.Activity;
import android.util.Log;

import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixVideoAd;
import com.valretix.core.strategy.VideoAdStrategy;
import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.base.BaseAd;
import com.valretix.openapi.other.LenovoVideoCallback;

public class MGVideoAdImpl extends BaseAd<MGVideoAd.VideoCallback> implements MGVideoAd {

    public MGVideoAdImpl(Activity activity, String blockId, VideoCallback cb) {
        super(activity, blockId, cb);
    }

    @Override
    public boolean isValid() {
        // alreadyCallLoad is set by load() and cleared by show(), so validity lapses after each
        // show until load() runs again.
        if (!alreadyCallLoad) {
            Log.d("tag_valretix", "isValid: false, by didn't call load()");
            return false;
        }
       return VideoAdStrategy.get().isReady(mMediaBlockId);
    }

    @Override
    public void load() {
        // Without a ready SDK the strategy is never touched, and the failure is reported with code
        // -1.
        if (!ValreTixAdSDK.isSdkReady()) {
            if (null != mCallback) {
                mCallback.onLoadedFailed(-1, "did nor init ValreTix sdk");
            }
            return;
        }
        // 检测activity是否有效。如果有效则初始化广告，如果无效则返回错误，并停止初始化
        if (mActivity.get() != null) {
            // The flag is set as soon as loading starts, so show() is allowed from then on, while
            // isValid() still defers to the strategy's readiness.
            alreadyCallLoad = true;
            // 根据VideoCallBackListener调用返回视频的加载状态
            VideoAdStrategy.get().init(mActivity.get(), mMediaBlockId, new VideoAdListenerAdapter());
        } else {
            // 如果初始化SDK不带的callback则不回调
            if (null != mCallback) {
                mCallback.onLoadedFailed(-1, "activity and blockId won'n be null");
            }
        }
    }

    @Override
    public void show() {
        if (!alreadyCallLoad) {
            if (null != mCallback) {
                mCallback.onPlayFailed(1020, "please call load() first");
            }
            return;
        }
        // Clearing the flag before showing means a second show() without a new load() gets the
        // 1020 failure instead.
        alreadyCallLoad = false;
        VideoAdStrategy.get().show(mActivity.get(), mMediaBlockId);
    }

    /**
     * As an inner class it reads the outer mCallback at each event, so whatever callback is held
     * when the event arrives is the one notified.
     */
    private class VideoAdListenerAdapter implements ValretixVideoAd.AdListener {
        @Override
        public void onAdClicked(String s) {
            if (null != mCallback) {
                mCallback.onClick();
            }
        }

        @Override
        public void onAdDismissed(String blockId, boolean rewarded) {
            if (null != mCallback) {
                // The reward result is delivered before onClose, so a caller handling the close
                // already knows whether the reward was earned.
                mCallback.onReward(rewarded);
                mCallback.onClose();
            }
        }

        @Override
        public void onAdDisplayed(String s) {
            if (null != mCallback) {
                // Callbacks of the imported subtype get only its start hook, and onPlay is not
                // called for them.
                if (mCallback instanceof LenovoVideoCallback){
                    ((LenovoVideoCallback)mCallback).onLenovoVideoStart();
                } else {
                    mCallback.onPlay();
                }
            }
        }

        @Override
        public void onAdError(String s, int errorCode, String errorMsg) {
            Log.d("tag_valretix", "play failed , code=" + errorCode + "  msg=" + errorMsg);
            if (null != mCallback) {
                mCallback.onPlayFailed(errorCode, errorMsg);
            }
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMsg) {
            Log.d("tag_valretix", "load failed , code=" + errorCode + "  msg=" + errorMsg);
            if (null != mCallback) {
                mCallback.onLoadedFailed(errorCode, errorMsg);
            }
        }

        @Override
        public void onAdLoaded() {
            if (null != mCallback) {
                mCallback.onLoaded();
            }
        }
    }

}
