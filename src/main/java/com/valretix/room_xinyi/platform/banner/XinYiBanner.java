/*
 * Adapts the SDK banner view to the base banner platform. load checks the third-party block id and
 * activity, then posts LoadBannerTask, which sizes the banner and sets lifecycle 11. show refuses
 * unless the status is 11; otherwise it posts ShowBannerTask to build a wrapper layout, create a
 * new SDK view with a fresh BannerProxyListener and request the ad. The package-private view,
 * container, listener and size fields are shared with those tasks, and SDK callbacks come back
 * through the proxy listener, which maps failures to lifecycle 12, the end of an impression to 13
 * and a close to 16.
 */
package com.valretix.room_xinyi.platform.banner;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.xy.sdk.View;
import com.xy.sdk.VideoListener;
import com.xy.sdk.AdListener;
import com.xy.sdk.VideoPlayerBridge;

import java.lang.ref.WeakReference;

@IChannel(key = "XinYi", type = "Banner")
public class XinYiBanner extends BaseBannerPlatform {
    private static final int DEFAULT_HEIGHT = 100;
    private static final int DEFAULT_WIDTH = 640;
    private static final String TAG = "ValretixAds_XinYiBanner";

    private WeakReference<Activity> mActivity;
    View mView = null;
    RelativeLayout container = null;
    BannerProxyListener mProxyListener;
    /**
     * Pixel sizes computed by LoadBannerTask and used by ShowBannerTask for the wrapper and the
     * view, and, after dividing by the screen density, for the SDK ad size.
     */
    int mBannerWidth;
    int mBannerHeight;
    private View lastContainer = null;

    @Override
    public String getDspName() {
        return "XinYi";
    }

    @Override
    public String getDspVersion() {
        return "2.2.0";
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public void load(@NonNull Activity activity) {
        LogUtil.d(TAG, "load: " + getThirdBlockId());
        // A missing block id or activity ends the load at lifecycle 12 with no UI work, and the
        // message quotes the block id as given.
        if (TextUtils.isEmpty(getThirdBlockId()) || activity == null) {
            String errorMsg = "NullParams : [thirdBlockId=" + getThirdBlockId() + "]";
            LogUtil.w(errorMsg);
            refreshLifeCycle(12, errorMsg);
            return;
        }
        activity.runOnUiThread(new LoadBannerTask(this, activity));
    }

    @Override
    public void show(@NonNull ViewGroup container, @NonNull Activity activity) {
        LogUtil.d(TAG, "show: " + getThirdBlockId());
        // 11 is the state LoadBannerTask reaches after sizing, so a show before the load has
        // finished reports 14 and returns.
        if (getStatus() != 11) {
            LogUtil.w(TAG, "AD is no ready, but call show");
            refreshLifeCycle(14, "AD is no ready, but call show");
            return;
        }
        activity.runOnUiThread(new ShowBannerTask(this, activity, container));
    }

    /**
     * One object takes both SDK callback interfaces.
     */
    class BannerProxyListener implements VideoListener, AdListener {

        @Override
        public void onRendered() {
            LogUtil.d(TAG, "onRendered: ");
        }

        @Override
        public void onImpressionError(int code, String message) {
            LogUtil.d(TAG, "onImpressionReceivedError: ");
        }

        @Override
        public void onVideoLoad(VideoPlayerBridge.VideoMetadata loadedVideo) {
            LogUtil.d(TAG, "onVideoLoad: ");

        }

        @Override
        public void onFailedToLoad(Exception e) {
            LogUtil.w(TAG, "onError" + e.getMessage());
            // An SDK load failure moves the lifecycle to 12 with the exception's message.
            refreshLifeCycle(12, e.getMessage());
        }

        @Override
        public void onVideoVolumeChange(double value, boolean flag) {

        }

        @Override
        public void onVideoTimeUpdate(double first, double second) {

        }

        @Override
        public void onImpressionFinished() {
            LogUtil.d(TAG, "onImpressionFinished: ");
            // The end of an impression reports "05" and moves the lifecycle to 13.
            reportEvent("05");
            refreshLifeCycle(13);
        }

        @Override
        public void onImpressionFailed() {
        }

        @Override
        public void onLoaded() {
            LogUtil.d(TAG, "onLoaded: ");
        }

        @Override
        public void onOpened() {
            LogUtil.d(TAG, "onOpened: ");
        }

        @Override
        public void onClicked() {
            LogUtil.d(TAG, "onClicked: ");
            reportEvent("06");
            // Each click sends both the event report and the base platform's click report.
            reportClick();
        }

        @Override
        public void onLeftApplication() {
            LogUtil.d(TAG, "onLeftApplication: ");
        }

        @Override
        public void onClosed() {
            LogUtil.d(TAG, "onClosed: ");
            reportEvent("07");
            refreshLifeCycle(16);

        }

        @Override
        public void onVideoStart() {
            LogUtil.d(TAG, "onVideoStart: ");
        }

        @Override
        public void onVideoPlay() {
            LogUtil.d(TAG, "onVideoPlay: ");

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoEnd() {
            LogUtil.d(TAG, "onVideoEnd: ");
        }

        @Override
        public void onVideoError() {
            LogUtil.d(TAG, "onVideoError: ");
            // Video errors share the failure state 12 with loads, using a fixed message.
            refreshLifeCycle(12, "unknown error when play video ad");

        }

        @Override
        public void onVideoBreak() {
        }

    }
}
