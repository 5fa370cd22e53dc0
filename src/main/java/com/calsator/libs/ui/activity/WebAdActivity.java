/*
 * Shows an ad page or HTML snippet in a WebView, started by VideoActivity with webUrl, type,
 * status and bean extras. Clicks after load and the close button are reported back as AdFlags on
 * EventBus. Back and close return the received status as RESULT_OK. An APK download with an advert
 * launches the app if installed, downloads it on network type 1, or opens DialogActivity; other
 * downloads go to ACTION_VIEW.
 */
package com.calsator.libs.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.calsator.libs.R;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.download.AdManager;
import com.calsator.libs.event.AdFlags;
import com.calsator.libs.report.ReportHelper;
import com.calsator.libs.ui.dialog.DialogActivity;
import com.calsator.libs.util.ApkInstaller;
import com.calsator.libs.util.Logger;
import com.calsator.libs.util.NetworkUtils;
import com.calsator.libs.util.PackageChecker;
import com.calsator.libs.util.WebViewHelper;

import org.greenrobot.eventbus.EventBus;

public class WebAdActivity extends Activity implements View.OnClickListener, WebViewHelper.WebViewCallback {
    private String tag = this.getClass().getSimpleName();

    private WebView webView;
    private String url;

    private AdvertModel advert;

    /**
     * 0-url,1-html代码串
     */
    private int openType;

    private ApkInstaller appHelper;
    /**
     * Passed through from the launcher and returned unchanged.
     */
    private int status;

    /**
     * 是否加载完毕
     */
    boolean loaded = false;

    private Context context;

    private void readIntent() {
        // type defaults to 0, a URL; 1 means webUrl holds HTML.
        Intent intent = getIntent();
        url = intent.getStringExtra("webUrl");
        advert = (AdvertModel) intent.getSerializableExtra("bean");
        openType = intent.getIntExtra("type", 0);
        status = intent.getIntExtra("status", 0);
    }

    private void initWebView() {
        webView = findViewById(R.id.web_view);
        findViewById(R.id.back_tv).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        // The listener reports clicks only after onPageLoaded sets loaded.
        webView.setOnTouchListener(new WebAdTouchListener(this));
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void loadPage() {
        // This activity is the helper's callback for page load and close requests.
        new WebViewHelper(this, webView).setCallback(this);
        webView.setDownloadListener(new WebAdDownloadListener());
        webView.loadUrl(url);
        // For type 1 the same string is then also loaded as HTML data with no base URL.
        if (openType == 1) {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    // 广告Web页面应答事件
    private void handleAdAction() {
        // An installed appPackageName is reported complete and launched rather than downloaded.
        if (advert == null) {
            return;
        }
        if (PackageChecker.isPackageInstalled(context, advert.appPackageName)) {
            ReportHelper.reportComplete(advert);
            appHelper.launchApp(advert.appPackageName);
        } else {
            // Network type 1 downloads directly; any other type opens DialogActivity in a new task
            // with the advert.
            if (NetworkUtils.getNetworkType2(context) == 1) {
                AdManager.getInstance().download(advert);
            } else {
                Intent intent = new Intent(context, DialogActivity.class);
                intent.putExtra("bean", advert);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    // 通报页面跳转状态
    private void setResultStatus() {
        Intent intent = getIntent();
        intent.putExtra("status", status);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onPageStart() {
    }

    @Override
    public void onPageLoaded() {
        loaded = true;
    }

    @Override
    public void onCloseRequest() {
        // Finishes without setting a result or posting AdFlags.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Reached only when onKeyDown did not consume back because the page has no history.
        setResultStatus();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // With page history, back steps back and stays. Otherwise back, like close, returns the
        // status and finishes; close also posts an AdFlags close event.
        if (v.getId() == R.id.back_tv) {
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        } else if (v.getId() == R.id.close_btn) {
            AdFlags adFlags = new AdFlags();
            adFlags.setClosed(true);
            EventBus.getDefault().post(adFlags);
        } else {
            return;
        }
        setResultStatus();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qys_dynamic_webview);
        context = this;
        readIntent();
        appHelper = ApkInstaller.getInstance(context);
        Logger.info(tag, "PluginWebAdActivity onCreate url = " + url);
        initWebView();
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearCache(true) also removes disk cache files.
        webView.removeAllViews();
        webView.clearCache(true);
        Logger.info(tag, "PluginWebAdActivity onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        // 释放webview资源
        webView.removeAllViews();
        System.gc();

        super.onLowMemory();
    }

    private class WebAdDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // An APK is recognized by MIME type or .apk suffix. With an advert, its url becomes
            // the download URL and the page closes without setting a result.
            if ("application/vnd.android.package-archive".equals(mimetype)
                    || (url != null && url.endsWith(".apk"))) {
                if (advert != null) {
                    advert.url = url;
                    handleAdAction();
                    finish();
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            } else {
                // Any other download is handed to whichever app handles ACTION_VIEW.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }
}
