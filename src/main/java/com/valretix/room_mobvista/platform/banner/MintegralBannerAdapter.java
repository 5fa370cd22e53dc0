/*
 * Adapts a banner SDK view to BaseBannerPlatform. load checks the third-party keys, resets the
 * per-load flags and posts InitAndLoadTask to the main thread; that task sizes the banner and
 * initialises the SDK, and then realLoadAd creates or reuses the view and loads it.
 * BannerEventListener reports results through refreshLifeCycle, and show adds the view to the
 * caller's container only at status 11. Lifecycle codes used are 10 when a load starts, 11 on
 * success, 12 on load or init failure, 13 on impression, 14 when show is refused and 16 when the
 * banner closes.
 */
package com.valretix.room_mobvista.platform.banner;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;
import com.valretix.common.utils.DensityUtil;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.ScreenUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;

import java.util.concurrent.TimeUnit;

@IChannel(key = "Mobvista", type = "Banner")
public class MintegralBannerAdapter extends BaseBannerPlatform{
    private static final String TAG = "ValretixAdsAds_MintegralBannerAdapter";
    /**
     * Both flags are reset by load and read by BannerEventListener; onDestroy also clears showing.
     */
    boolean showing = false;
    boolean loadCallbackReturn = false;

    private MTGBannerView mtgBannerView;
    private int mBannerWidth;
    private int mBannerHeight;



    /**
     * Converts the requested dp size to pixels. A width of zero or less falls back to 320 dp, and
     * a positive width is capped at the screen width; a height of zero or less falls back to 50
     * dp. E.g. if 400 dp converts to 1200 px on a 1080 px wide screen, the width becomes 1080.
     */
    final void confirmBannerSize(Activity activity) {
        mBannerWidth = DensityUtil.dip2px(activity, getLoadParams().getExpressViewAcceptedWidth());
        mBannerHeight = DensityUtil.dip2px(activity, getLoadParams().getExpressViewAcceptedHeight());
        if (mBannerWidth <= 0) {
            mBannerWidth = DensityUtil.dip2px(activity, 320.0F);
        } else {
            int screenWidth = ScreenUtil.getScreenWidth(activity);
            if (mBannerWidth > screenWidth) {
                mBannerWidth = screenWidth;
            }
        }
        if (mBannerHeight <= 0) {
            mBannerHeight = DensityUtil.dip2px(activity, 50.0F);
        }
        LogUtil.d(TAG, "BannerWidth: " + mBannerWidth + ", BannerHeight: " + mBannerHeight);
    }


    /**
     * The view is built and configured only on the first call; later loads reuse it, so its size,
     * close button and refresh time keep their first values.
     */
    final void realLoadAd(@NonNull Activity activity) {
        if (null == mtgBannerView) {
            mtgBannerView = new MTGBannerView(activity);
            BannerSize size = new BannerSize(3, mBannerWidth, mBannerHeight);
            mtgBannerView.init(size, getThirdBlockId());
            mtgBannerView.setAllowShowCloseBtn(isShowCloseButton());
            mtgBannerView.setRefreshTime(getRealInterval());
            mtgBannerView.setBannerAdListener(new BannerEventListener(this));
        }
        mtgBannerView.load();
    }

    @Override
    public String getDspName() {
        return "Mobvista";
    }

    @Override
    public String getDspVersion() {
        return "10.2.1";
    }

    /**
     * Treats the base interval as milliseconds and passes seconds to the view, e.g. 30000 becomes
     * 30; toSeconds truncates, so 1500 becomes 1.
     */
    @Override
    protected int getRealInterval() {
        long l = TimeUnit.MILLISECONDS.toSeconds(super.getRealInterval());
        return (int)l;
    }

    @Override
    public boolean isSDKIncluded() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    /**
     * If either key is missing, the load ends with lifecycle 12 before any event is reported.
     */
    @Override
    public void load(@NonNull Activity activity) {
        if (TextUtils.isEmpty(getThirdAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            String msg = "NullParams : [appKey=" + getThirdAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            LogUtil.w(msg);
            refreshLifeCycle(12, msg);
            return;
        }

        LogUtil.d(TAG, String.format("[Mintegral] Load banner ad tpAppKey=%s, tpBlockId=%s"
                , getThirdAppKey(), getThirdBlockId()));
        refreshLifeCycle(10);
        reportEvent("03");
        // Flags are reset before posting, so a previous impression or result does not suppress the
        // callbacks of this load.
        showing = false;
        loadCallbackReturn = false;
        MainThreadScheduler.post(new InitAndLoadTask(this, activity));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showing = false;
        // Release happens only if realLoadAd ever created the view.
        if(null != mtgBannerView){
            mtgBannerView.release();
        }
    }

    /**
     * Refuses with lifecycle 14 unless status is 11 and the view exists; otherwise it replaces the
     * container's children with the view at the computed pixel size.
     */
    @Override
    public void show(@NonNull ViewGroup animationLayout, @NonNull Activity currentActivity) {
        if (getStatus() != 11 || null == mtgBannerView) {
            LogUtil.w(TAG, "AD is no ready, but call show");
            refreshLifeCycle(14, "AD is no ready, but call show");
            return;
        }
        reportEvent("14");
        animationLayout.removeAllViews();
        animationLayout.setVisibility(View.VISIBLE);
        animationLayout.addView(mtgBannerView, mBannerWidth, mBannerHeight);
    }
}
