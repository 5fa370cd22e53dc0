/*
 * Requests a banner ad, keeps the first returned item, and later inflates a banner view that shows
 * it in a caller's container. load sends the request, and its callback stores the item in bean and
 * reports onStart. show must come after that, since it hands bean straight to the view. Each
 * public step re-runs the package-name check: load reports a failure through onError, while show
 * returns silently. Display events come back through an adapter that places the view in the
 * container.
 */
package com.calsator.libs.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calsator.libs.R;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.request.AdRequestManager;
import com.calsator.libs.sdks.PackageNameChecker;
import com.calsator.libs.widget.BannerAdView;

/**
 * 横幅广告加载器
 */
public class BannerAdLoader {
    /**
     * Set by show. The adapter reads it to add or remove the banner view, so it must be set before
     * any display event arrives.
     */
    ViewGroup container;
    private Context context;
    private boolean hideClose;
    private String posId;
    private String appKey;
    FlashBean bean;
    AdCallback callback;
    BannerAdView bannerView;
    private int width;
    private int height;

    public BannerAdLoader(Context context, String poId, String appKey, AdCallback callback, boolean hideClose, int width, int height) {
        this.width = width;
        this.height = height;
        this.context = context;
        this.posId = poId;
        this.appKey = appKey;
        this.callback = callback;
        this.hideClose = hideClose;
    }

    private void createView() {
        // The container supplies layout parameters only. attachToRoot is false, so the view is
        // added later, by the adapter, when it is shown.
        bannerView = (BannerAdView) LayoutInflater.from(context).inflate(R.layout.qys_banner_ad, container, false);
    }

    private void loadAd() {
        ErrorCode pcError = PackageNameChecker.checkPackageName();
        if (pcError != null) {
            if (callback != null) {
                callback.onError(pcError.getCode(), pcError.getMessage());
            }
            return;
        }
        bannerView.show(bean, hideClose, new BannerCallbackAdapter(this));
    }

    /**
     * 请求广告
     */
    public void load() {
        // 检查参数
        ErrorCode pcError = PackageNameChecker.checkPackageName();
        if (pcError != null) {
            if (callback != null) {
                callback.onError(pcError.getCode(), pcError.getMessage());
            }
            return;
        }

        AdRequestManager.getInstance().requestBanner(posId, appKey, width, height, new BannerRequestCallback(this));
    }

    /**
     * 展现广告
     */
    public void show(ViewGroup container) {
        ErrorCode pcError = PackageNameChecker.checkPackageName();
        if (pcError != null) {
            return;
        }
        this.container = container;
        createView();
        loadAd();
    }

}
