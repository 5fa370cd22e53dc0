/*
 * Implements the Baidu banner channel. load() checks the app key and block id, creates the
 * listener once, reports 10 and posts BaiduBannerInitTask to the main thread, which builds the
 * AdView inside a BAVContainer. show() posts BaiduBannerShowTask only when the status is 11 and a
 * view exists. The package-private fields are shared with those tasks and with
 * BaiduBannerListener, and the flags are volatile so a write on one thread is visible on another.
 * Closes from the SDK, from the container button or from onDestroy all go through closeBannerAd().
 */
package com.valretix.room_baidu.platform.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.platform.banner.BAVContainer;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

import java.lang.ref.WeakReference;

@IChannel(key = "Baidu", type = "Banner")
public class BaiduBanner extends BaseBannerPlatform {

    private static final String TAG = "ValretixAds_BaiduBanner";
    private Handler mMainHandler;

    AdView mBannerView;
    AdViewListener mAdListener;
    BAVContainer mAdContainer;
    WeakReference<Activity> curActivity;
    /**
     * firstShowAd lets only the first show after each init report 13 from the show task.
     * inPreloadProcess lets only the first ready event after init report 11. inShowingProcess
     * gates 13 from the SDK's own show callback.
     */
    volatile boolean firstShowAd = true;
    volatile boolean inPreloadProcess = true;
    volatile boolean inShowingProcess = false;

    public BaiduBanner() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean isSDKIncluded() {
        return BaiDuSDKController.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public String getDspName() {
        return "Baidu";
    }

    @Override
    public String getDspVersion() {
        return "5.85";
    }

    @Override
    public void load(@NonNull Activity appActivity) {
        // Both ids are required, and a missing one reports 12 without touching the SDK.
        if (TextUtils.isEmpty(getThirdAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            String err = "NullParams : [appKey=" + getThirdAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            LogUtil.w(err);
            refreshLifeCycle(12, err);
        } else {
            // The listener is created once and reused by every later load.
            if (mAdListener == null) {
                mAdListener = new BaiduBannerListener(this);
            }
            refreshLifeCycle(10);
            // AdView creation and all view changes run on the main looper, whichever thread calls
            // load().
            mMainHandler.post(new BaiduBannerInitTask(this, appActivity));
        }
    }

    @Override
    public void show(@NonNull final ViewGroup rootContainer, @NonNull final Activity activity) {
        // Status 11 is set by the listener's ready callback. Any other status, or a missing view,
        // reports 14 instead of showing.
        if (getStatus() == 11 && mBannerView != null) {
            mMainHandler.post(new BaiduBannerShowTask(this, rootContainer));
        } else {
            String err = "AD is no ready, but call show()";
            LogUtil.w(TAG, err);
            refreshLifeCycle(14, err);
        }
    }

    final void closeBannerAd() {
        inShowingProcess = false;
        if (mBannerView != null) {
            // A non-null mBannerView means the init task ran, and that task also creates
            // mAdContainer.
            mAdContainer.removeView(mBannerView);
            mBannerView.destroy();
            // Nulling the view makes repeated closes skip removal and destroy, but each close
            // still reports 16.
            mBannerView = null;
        }
        refreshLifeCycle(16);
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "The ad closed detach from window ");
        closeBannerAd();
    }

    /**
     * Example: a 1080 px wide container gives 3 * 1080 / 20 = 162 px, and integer division rounds
     * any fraction down.
     */
    final int getBannerHeight(int w) {
        // 百度banner的高度取宽度的3/20
        return 3 * w / 20;
    }
}
