/*
 * Banner ad channel registered under key "QYS". load computes the banner size and posts
 * BannerLoadTask to the UI thread; show checks readiness and posts BannerShowTask. Those tasks and
 * BannerAdListener share the package-private size fields, the loader and the isShow flag.
 */
package com.valretix.room_qys.platfom.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.ScreenUtil;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;

@IChannel(key = "QYS", type = "Banner")
public class QYSBanner extends BaseBannerPlatform {

    private static final String TAG = "ValretixAds_QYSBanner";
    private static  final int  DEFAULT_WIDTH = 320;
    private static  final int  DEFAULT_HEIGHT = 50;


    int mBannerWidth ;
    int mBannerHeight;
    com.calsator.libs.ad.BannerAdLoader bannerLoader;
    boolean isShow = false;

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public void load(Activity activity) {
        LogUtil.d(TAG, "load: " + getThirdBlockId());
        isShow = false;
        // With no load params the size is 320x50. Otherwise a non-positive width becomes 320, and
        // a width wider than the screen is clamped to the screen width (1200 on a 1080-wide screen
        // gives 1080). A non-positive height becomes 50, and height is never clamped.
        if (null == getLoadParams()){
            mBannerWidth = DEFAULT_WIDTH;
            mBannerHeight = DEFAULT_HEIGHT;
        }else {
            mBannerWidth = (int) getLoadParams().getExpressViewAcceptedWidth();
            mBannerHeight = (int) getLoadParams().getExpressViewAcceptedHeight();
            if (mBannerWidth <= 0){
                mBannerWidth = DEFAULT_WIDTH;
            }else {
                int measureWidth = ScreenUtil.getScreenWidth(activity);
                if (mBannerWidth > measureWidth){
                    mBannerWidth = measureWidth;
                }
            }
            if (mBannerHeight <= 0){
                mBannerHeight = DEFAULT_HEIGHT;
            }
        }
        activity.runOnUiThread(new BannerLoadTask(this, activity));
    }

    @Override
    public void show(ViewGroup viewGroup, Activity activity) {
        LogUtil.d(TAG, "show: " + getThirdBlockId());
        // Show proceeds only when the status is 11, the code that the listener's onStart passes to
        // refreshLifeCycle. Otherwise it records 14 and returns without posting anything.
        if (getStatus() !=  11){
            LogUtil.w(TAG,"AD is no ready, but call show");
            refreshLifeCycle(14, "AD is no ready, but call show");
            return;
        }
        activity.runOnUiThread(new BannerShowTask(this, viewGroup));
    }

    @Override
    public String getDspVersion() {
        return "3.1.2";
    }

    @Override
    public String getDspName() {
        return "QYS";
    }

}
