/*
 * Receives media-view events from the Mintegral SDK for a MintegralUImageBTextNativeView.
 * Fullscreen changes and video start are only logged, and the redirection callbacks do nothing. A
 * click on the video ad is passed on with its Campaign to the view's media click listener, when
 * one is set.
 */
package com.valretix.room_mobvista.platform.nativead;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.valretix.common.utils.LogUtil;

class MintegralUImageBTextMediaListener implements OnMTGMediaViewListener{

    final MintegralUImageBTextNativeView view;

    MintegralUImageBTextMediaListener(MintegralUImageBTextNativeView view) {
        this.view = view;
    }

    @Override
    public void onEnterFullscreen() {
        LogUtil.d("#onEnterFullscreen");
    }

    @Override
    public void onExitFullscreen() {
        LogUtil.d("#onExitFullscreen");
    }

    /**
     * Redirection start, finish and failure have no effect on the view or its listeners.
     */
    @Override
    public void onFinishRedirection(Campaign campaign, String s) {

    }

    @Override
    public void onRedirectionFailed(Campaign campaign, String s) {

    }

    @Override
    public void onStartRedirection(Campaign campaign, String s) {

    }

    @Override
    public void onVideoAdClicked(Campaign campaign) {
        LogUtil.d("#onVideoAdClicked : " + campaign);
        // The listener is read at click time; with none set, the click is only logged.
        if (view.mMediaViewClickListener != null) {
            view.mMediaViewClickListener.onClick(campaign);
        }
    }

    @Override
    public void onVideoStart() {
        LogUtil.d("#onVideoStart");
    }
}
