/*
 * Turns banner SDK callbacks into report events and lifecycle codes on the adapter, using its
 * showing and loadCallbackReturn flags to decide whether a load result still needs reporting. Once
 * an impression sets showing, later load callbacks are ignored. A failure is reported at most once
 * per load, and never after a success.
 */
package com.valretix.room_mobvista.platform.banner;

import com.mintegral.msdk.out.BannerAdListener;
import com.valretix.common.utils.LogUtil;

class BannerEventListener implements BannerAdListener{
    private static final String TAG = "ValretixAdsAds_MintegralBannerAdapter";
    final MintegralBannerAdapter adapter;

    BannerEventListener(MintegralBannerAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void closeFullScreen() {
        LogUtil.d(TAG, "#closeFullScreen");
    }

    @Override
    public void onClick() {
        LogUtil.d(TAG, "#onClick ");
        adapter.reportEvent("06");
        adapter. reportClick();
    }

    @Override
    public void onCloseBanner() {
        LogUtil.d(TAG, "#onCloseBanner ");
        adapter.reportEvent("07");
        adapter.refreshLifeCycle(16);
    }

    @Override
    public void onLeaveApp() {
        LogUtil.d(TAG, "#onLeaveApp");
    }

    @Override
    public void onLoadFailed(String reason) {
        LogUtil.w(TAG, "#onLoadFailed 22 , reason : " + reason);
        // Failure is dropped once an impression or any earlier result has been seen; load resets
        // both flags, so the next load can report again.
        if(!adapter.showing && !adapter.loadCallbackReturn) { // 没有回调过加载结果
            adapter.loadCallbackReturn = true;
            LogUtil.w(TAG, "#onLoadFailed, reason : "+ reason);
            adapter.refreshLifeCycle(12,String.format("Mintegral banner ad load fail, %s",reason));
        }
    }

    @Override
    public void onLoadSuccessed() {
        LogUtil.i(TAG, "#onLoadSuccessed");
        if(!adapter.showing) {
            adapter.loadCallbackReturn = true;
            adapter.refreshLifeCycle(11);
            adapter.reportEvent("04");
        }
    }

    @Override
    public void onLogImpression() {
        LogUtil.d(TAG, "#onLogImpression");
        adapter.showing = true;
        adapter.reportEvent("05");
        adapter.refreshLifeCycle(13);
    }

    @Override
    public void showFullScreen() {
        LogUtil.d(TAG, "#showFullScreen");
    }
}
