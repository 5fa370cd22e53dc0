/*
 * Media-view callbacks for the default native view. Video start and fullscreen changes are only
 * logged, redirection events are ignored, and a video click is forwarded to the view's media click
 * listener.
 */
package com.valretix.room_mobvista.platform.nativead;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.valretix.common.utils.LogUtil;

class DefaultMintegralMediaViewListener implements OnMTGMediaViewListener {

    final DefaultMintegralNativeView nativeView;

    DefaultMintegralMediaViewListener(DefaultMintegralNativeView nativeView) {
        this.nativeView = nativeView;
    }

    @Override
    public void onVideoStart() {
        LogUtil.d("#onVideoStart");
    }

    @Override
    public void onVideoAdClicked(Campaign campaign) {
        LogUtil.d("#onVideoAdClicked : " + campaign);
        // The click listener is read at click time, so one set after this listener was created
        // still receives the campaign. With none set, the click is only logged.
        if (nativeView.mMediaViewClickListener != null) {
            nativeView.mMediaViewClickListener.onClick(campaign);
        }
    }

    @Override
    public void onEnterFullscreen() {
        LogUtil.d("#onEnterFullscreen");
    }

    @Override
    public void onExitFullscreen() {
        LogUtil.d("#onExitFullscreen");
    }

    @Override
    public void onStartRedirection(Campaign campaign, String s) {
    }

    @Override
    public void onFinishRedirection(Campaign campaign, String s) {
    }

    @Override
    public void onRedirectionFailed(Campaign campaign, String s) {
    }
}
