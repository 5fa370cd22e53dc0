package com.valretix.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.listener.InterstitialAdEventListener;

/**
 * Shows the self-rendered interstitials over the host's activity.
 */
public class InterstitialNativeManager {

    private static final InterstitialNativeManager sInstance = new InterstitialNativeManager();

    public static InterstitialNativeManager getInstance() {
        return sInstance;
    }

    /** Shows the Toutiao template fragment over the activity's content. */
    public void showToutiao(Activity activity, NativeCustomBean bean, TemplateFragment fragment,
                            InterstitialAdEventListener listener) {
        if (activity == null || activity.isFinishing() || fragment.isAdded()) {
            if (listener != null) {
                listener.onAdFailed(bean.ourBlockId, ValretixAdsError.SHOW_ERROR, "cannot show the template");
            }
            return;
        }
        fragment.mEventListener = listener;
        activity.getFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
