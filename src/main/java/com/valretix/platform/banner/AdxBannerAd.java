package com.valretix.platform.banner;

import android.view.View;

/**
 * The in-house (adx) banner channel: AdxBannerListener moves it through the banner lifecycle.
 * The in-house banner view that loads into mBannerView is not in the tree, so this class holds
 * only what the listener uses and no channel registers it.
 */
public abstract class AdxBannerAd extends BaseBannerPlatform {

    /** True from a load until its first onAdLoaded. */
    boolean isInLoadingProcess;

    /** The in-house banner view, removed from its parent on close. */
    View mBannerView;
}
