/*
 * Requests a media ad and shows its first returned item in an inflated view inside a caller's
 * container. load checks the package name and sends the request; the request callback stores the
 * item in bean and reports onStart. show then sets the container, inflates a fresh view and passes
 * bean to it. An adapter moves the view into the container once the view reports being shown.
 * Unlike load, show fails silently when the package check fails.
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
import com.calsator.libs.widget.MediaAdView;

/**
 * 图文广告接口
 */

public class MediaAdLoader {
    ViewGroup container;
    private Context context;
    private String posId;
    private String appKey;
    FlashBean bean;
    MediaAdCallback callback;
    MediaAdView mediaView;
    private int width;
    private int height;

    public MediaAdLoader(Context context, String posId, String appKey, MediaAdCallback callback) {
        this(context, posId, appKey, callback, 0, 0);
    }

    public MediaAdLoader(Context context, String posId, String appKey, MediaAdCallback callback, int width, int height) {
        this.width = width;
        this.height = height;
        this.context = context;
        this.posId = posId;
        this.appKey = appKey;
        this.callback = callback;
        // show inflates a new view before using it, so this first view is replaced whenever show
        // gets past its check.
        createView();
    }

    private void createView() {
        mediaView = (MediaAdView) LayoutInflater.from(context).inflate(R.layout.qys_media_ad, container, false);
    }

    /**
     * show receives the bean set by the request callback, which stays null if load failed or has
     * not finished.
     */
    private void loadAd() {
        mediaView.show(bean, new MediaCallbackAdapter(this));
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

        AdRequestManager.getInstance().requestMedia(posId, appKey, width, height, new MediaRequestCallback(this));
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
