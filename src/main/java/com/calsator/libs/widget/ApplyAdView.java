/*
 * Shows one app-download ad taken from a request response, reports its show and click, and updates
 * its download button from download events. The first parsed bean is tagged with advert type 6 and
 * given a fresh FlashReportEvent, and showAd fills the main layout, which stays hidden until then.
 * Clicking the button disables it and starts the ad through DownloadService, after which
 * DownInstallEvents of type 6 drive the button's text and state. The view is registered on the
 * default EventBus from construction until it leaves the window and registers again when
 * reattached, while an ApplyCallback hears each load failure.
 */
package com.calsator.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calsator.libs.R;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.event.AdvertEvent;
import com.calsator.libs.event.DownInstallEvent;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.request.RequestCallback;
import com.calsator.libs.service.DownloadService;
import com.calsator.libs.util.IntentUtils;
import com.calsator.libs.util.Logger;
import com.calsator.libs.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyAdView extends RelativeLayout implements View.OnClickListener, RequestCallback {
    /*
     * bean
     */
    private FlashBean flashBean;

    /**
     * some event
     */
    private FlashReportEvent reportEvent;

    /*
     * context
     */
    private Context context;

    /*
     * callback
     */
    private ApplyCallback callback;
    /**
     * Hidden in init and shown only after an ad is bound; download states 5 and 7 hide it again.
     */
    private View layoutMain;
    private ImageView iconView;
    private TextView nameView;
    private TextView descView;
    private Button downloadButton;

    public ApplyAdView(Context context) {
        super(context);
        init(context);
    }

    public ApplyAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ApplyAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /*
     * accept success
     */
    @Override
    public void onSuccess(int requestId, String responseXml) {
        // Only the first parsed bean is used, and a null or empty list counts as a load failure.
        List<FlashBean> list = FlashBean.parseJson(responseXml);
        if (list == null || list.isEmpty()) {
            notifyFailed();
            return;
        }
        flashBean = list.get(0);
        // Type 6 is set before the report event is built, and both event handlers below accept
        // only events carrying this same type.
        flashBean.advertType = 6;
        reportEvent = new FlashReportEvent(flashBean.advertType);
        showAd();
    }

    /*
     * accept failed
     */
    @Override
    public void onFail(int requestId, int errorCode, String errorMsg) {
        notifyFailed();
    }

    private void showAd() {
        // Missing data is reported as a load failure instead of showing an empty layout.
        if (flashBean == null || reportEvent == null) {
            notifyFailed();
            return;
        }
        // The show is reported before the layout becomes visible; a null title or description is
        // shown as empty text.
        reportEvent.reportShow(flashBean);
        layoutMain.setVisibility(View.VISIBLE);
        nameView.setText(StringUtils.nullToEmpty(flashBean.title));
        descView.setText(StringUtils.nullToEmpty(flashBean.description));
        Glide.with(this).load(flashBean.logo).into(iconView);
    }

    private void init(Context context) {
        this.context = context;
        // Registration happens at construction, so events arrive even before the view is attached;
        // onAttachedToWindow checks isRegistered so this first registration is not repeated.
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.qys_apply_view, this);
        layoutMain = findViewById(R.id.layout_main);
        iconView = findViewById(R.id.iv_appIcon);
        nameView = findViewById(R.id.tv_appName);
        descView = findViewById(R.id.tv_describe);
        downloadButton = findViewById(R.id.btn_download);

        layoutMain.setVisibility(GONE);

        downloadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_download) {
            startDownload();
        }
    }

    private void startDownload() {
        // Clicks that come before a successful load are ignored.
        if (flashBean == null || reportEvent == null) {
            return;
        }
        //防重复点击
        setDownloadEnabled(false);
        reportEvent.reportClick(flashBean);
        // The ad is opened according to its UI type, with DownloadService passed as the service
        // class to use.
        IntentUtils.startAdByUiType(context, flashBean, reportEvent, DownloadService.class);
    }

    private void setDownloadEnabled(boolean enabled) {
        // Both flags change together, so the button's look and its click handling stay in step.
        downloadButton.setEnabled(enabled);
        downloadButton.setClickable(enabled);
    }

    public interface ApplyCallback {
        void onLoadFailed();
    }

    public void setApplyCallback(ApplyCallback callback) {
        this.callback = callback;
    }

    private void notifyFailed() {
        if (callback != null) {
            callback.onLoadFailed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownEvent(DownInstallEvent event) {
        // Every registered ApplyAdView receives each event, and the type check limits them to type
        // 6, so all such views react to the same download.
        if (event == null) {
            return;
        }
        if (event.getAdvertType() != 6) {
            return;
        }
        int downState = event.getState();
        Logger.debug("lwl", "onDownEvent:" + downState);

        // State 3 locks the button with the downloading label, 4 unlocks it with the install
        // label, 5 or 7 hides the ad and unlocks the button, and 8 shows the progress as a
        // percentage (progress 42 gives "42%"); any other state changes nothing.
        if (downState == 3) {
            downloadButton.setText("正在下载");
            setDownloadEnabled(false);

        } else if (downState == 4) {
            downloadButton.setText("安装");
            setDownloadEnabled(true);

        } else if (downState == 5 || downState == 7) {
            layoutMain.setVisibility(GONE);
            setDownloadEnabled(true);

        } else if (downState == 8) {
            downloadButton.setText(event.getProgress() + "%");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvertEvent(AdvertEvent event) {
        // Events that arrive before any ad is bound are dropped, because there is no report event
        // yet.
        if (event == null || reportEvent == null) return;
        if (event.getAdvertType() != 6) return;
        reportEvent.reportAdvertEvent(event.getEventType());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This is needed after a detach, since onDetachedFromWindow unregisters; the check avoids
        // registering twice on the first attach, when init has already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("lwl", "onDetachedFromWindow");
        // This undoes the register in init or onAttachedToWindow.
        EventBus.getDefault().unregister(this);
    }
}
