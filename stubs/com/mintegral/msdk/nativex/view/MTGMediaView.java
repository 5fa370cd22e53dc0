/* Stand-in, not part of the product: the Mintegral SDK surface that room_mobvista calls, written from those calls. */
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.widget.TextView;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;

/** The media view is a plain TextView showing the campaign's title; a click calls onVideoAdClicked. */
public class MTGMediaView extends TextView {
    private OnMTGMediaViewListener listener;
    private Campaign campaign;

    public MTGMediaView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null && campaign != null) {
                listener.onVideoAdClicked(campaign);
            }
        });
    }

    /**
     * These playback setters have empty bodies in this stub because the TextView plays no video,
     * unlike the real media view.
     */
    public void setAllowLoopPlay(boolean allow) {
    }

    public void setIsAllowFullScreen(boolean allow) {
    }

    public void setVideoSoundOnOff(boolean on) {
    }

    public void setProgressVisibility(boolean visible) {
    }

    public void setAllowVideoRefresh(boolean allow) {
    }

    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
        setText(campaign.getAppName());
    }

    public void setOnMediaViewListener(OnMTGMediaViewListener listener) {
        this.listener = listener;
    }

    public void destory() {
        listener = null;
    }
}
