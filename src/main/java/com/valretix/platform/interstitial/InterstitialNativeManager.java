/*
 * Shows self-rendered interstitials as a fragment laid over the activity's content view. showAd
 * builds a TemplateFragment whose view-created callback wires the ad's views to the listener. It
 * then hands the fragment to showToutiao, which checks the activity, stores the listener on the
 * fragment and commits the transaction. From then on the fragment owns the close report.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;
import android.view.View;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.listener.InterstitialAdEventListener;

/**
 * Shows the self-rendered interstitials over the host's activity.
 */
public class InterstitialNativeManager {

    /**
     * Created eagerly with the class, so every caller shares one instance without locking.
     */
    private static final InterstitialNativeManager sInstance = new InterstitialNativeManager();

    public static InterstitialNativeManager getInstance() {
        return sInstance;
    }

    /**
     * Shows the self-rendered interstitial of a template channel over the activity's content: the
     * listener hears onAdShow once its view is there, onAdClick on a tap of the ad and onAdClose
     * when it is closed.
     */
    public void showAd(Activity activity, final NativeCustomBean bean, final InterstitialAdEventListener listener) {
        TemplateFragment fragment = TemplateFragment.newInstance(bean, nativeView -> {
            // One listener serves all the views, so a tap on any of them reports the same click.
            // Setting it replaces any click listener the view already had.
            View.OnClickListener click = v -> {
                if (listener != null) listener.onAdClick(bean.ourBlockId);
            };
            for (View v : nativeView.getClickableViewList()) v.setOnClickListener(click);
            for (View v : nativeView.getCreativeViewList()) v.setOnClickListener(click);
            // Reported when the fragment builds its view, before that view is laid out on screen.
            if (listener != null) listener.onAdShow(bean.ourBlockId, bean.adBean.platformName);
        });
        showToutiao(activity, bean, fragment, listener);
    }

    /** Shows the Toutiao template fragment over the activity's content. */
    public void showToutiao(Activity activity, NativeCustomBean bean, TemplateFragment fragment,
                            InterstitialAdEventListener listener) {
        // A fragment that is already added cannot be added again, so a second show of the same
        // fragment fails here instead of throwing.
        if (activity == null || activity.isFinishing() || fragment.isAdded()) {
            if (listener != null) {
                listener.onAdFailed(bean.ourBlockId, ValretixAdsError.SHOW_ERROR, "cannot show the template");
            }
            return;
        }
        // Set before the commit so that onDestroyView can report the close.
        fragment.mEventListener = listener;
        // Added over android.R.id.content so it covers the whole activity. The back stack entry
        // lets Back or the close button pop it. Allowing state loss avoids an exception when the
        // activity has already saved its state, at the cost of the show being dropped on restore.
        activity.getFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
