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
import com.xy.sdk.ag;
import com.xy.sdk.q;
import com.xy.sdk.u;

import java.lang.ref.WeakReference;

/**
 * Banner adapter for the XinYi SDK; loading only sets up the SDK and works out the size, and the
 * ad view is built at show time.
 */
@IChannel(key = "XinYi", type = "Banner")
public class XinYiBanner extends BaseBannerPlatform {
    private static final int DEFAULT_HEIGHT = 100;
    private static final int DEFAULT_WIDTH = 640;
    private static final String TAG = "ValretixAds_XinYiBanner";

    /**
     * These constants and fields are not read by the code shown here.
     */
    private WeakReference<Activity> mActivity;
    View mView = null;
    RelativeLayout container = null;
    BannerProxyListener mProxyListener;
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
        // An empty block id and a null activity are both reported as lifecycle status 12 with the
        // same message.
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
        // Status 11 is set by LoadBannerTask once sizing is done, so show is refused until a load
        // has finished.
        if (getStatus() != 11) {
            LogUtil.w(TAG, "AD is no ready, but call show");
            refreshLifeCycle(14, "AD is no ready, but call show");
            return;
        }
        activity.runOnUiThread(new ShowBannerTask(this, activity, container));
    }

    /**
     * One object takes both SDK callback interfaces; the names of the SDK's short methods appear
     * only in the log text.
     */
    class BannerProxyListener implements ag, q {

        @Override
        public void a() {
            LogUtil.d(TAG, "onRendered: ");
        }

        @Override
        public void a(int code, String message) {
            LogUtil.d(TAG, "onImpressionReceivedError: ");
        }

        @Override
        public void a(u.a loadedVideo) {
            LogUtil.d(TAG, "onVideoLoad: ");

        }

        @Override
        public void a(Exception e) {
            LogUtil.w(TAG, "onError" + e.getMessage());
            // A load or display exception is reported as lifecycle status 12, the same status used
            // for bad parameters.
            refreshLifeCycle(12, e.getMessage());
        }

        @Override
        public void a(double value, boolean flag) {

        }

        @Override
        public void a(double first, double second) {

        }

        @Override
        public void b() {
            LogUtil.d(TAG, "onImpressionFinished: ");
            reportEvent("05");
            refreshLifeCycle(13);
        }

        @Override
        public void c() {
        }

        @Override
        public void d() {
            LogUtil.d(TAG, "onLoaded: ");
        }

        @Override
        public void e() {
            LogUtil.d(TAG, "onOpened: ");
        }

        @Override
        public void f() {
            LogUtil.d(TAG, "onClicked: ");
            reportEvent("06");
            reportClick();
        }

        @Override
        public void g() {
            LogUtil.d(TAG, "onLeftApplication: ");
        }

        @Override
        public void h() {
            LogUtil.d(TAG, "onClosed: ");
            reportEvent("07");
            // A close moves the banner to lifecycle status 16.
            refreshLifeCycle(16);

        }

        @Override
        public void i() {
            LogUtil.d(TAG, "onVideoStart: ");
        }

        @Override
        public void j() {
            LogUtil.d(TAG, "onVideoPlay: ");

        }

        @Override
        public void k() {

        }

        @Override
        public void l() {
            LogUtil.d(TAG, "onVideoEnd: ");
        }

        @Override
        public void m() {
            LogUtil.d(TAG, "onVideoError: ");
            // A video playback error is also reported as lifecycle status 12.
            refreshLifeCycle(12, "unknown error when play video ad");

        }

        @Override
        public void n() {
        }

    }
}
