/*
 * Starts a splash ad as soon as it is constructed. It inflates the splash view and, if the
 * package-name check passes, has the view request and display the ad itself, using an adapter that
 * carries this loader. There is no separate load or show step.
 */
package com.calsator.libs.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calsator.libs.R;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.sdks.PackageNameChecker;
import com.calsator.libs.widget.SplashAdView;

public class SplashAdLoader {
    private Context context;
    private String posId;
    private String appKey;
    ViewGroup container;
    SplashAdCallback callback;
    SplashAdView splashView;

    public SplashAdLoader(Context context, ViewGroup container, String poId, String appKey, SplashAdCallback callback) {
        this.context = context;
        this.container = container;
        this.posId = poId;
        this.appKey = appKey;
        this.callback = callback;
        createView();
        loadAd();
    }

    private void createView() {
        // The container supplies layout parameters only. attachToRoot is false, so the view is not
        // added to it here.
        splashView = (SplashAdView) LayoutInflater.from(context).inflate(R.layout.qys_splash_ad, container, false);
    }

    /**
     * 加载广告
     */
    private void loadAd() {

        // 检查参数
        ErrorCode pcError = PackageNameChecker.checkPackageName();
        if (pcError != null) {
            if (callback != null) {
                callback.onError(pcError.getCode(), pcError.getMessage());
            }
            return;
        }
        splashView.loadAd(posId, appKey, new SplashCallbackAdapter(this));
    }
}
