/*
 * Banner image ad that loads one bean's image with Glide, reports shows and clicks through
 * FlashReportEvent, and opens the ad's deep link or download when tapped. show stores the callback
 * and bean, tags the bean with advert type 2, starts the image load into a BannerAdImageTarget and
 * posts a BannerSizeUpdater 50 ms later. A tap on the banner substitutes report macros into the
 * landing and download URLs, then either goes through FlashRedirector with a BannerAdCallback or
 * calls openTarget directly. The view stays hidden until setBannerVisible(true), and while
 * registered it hears AdvertEvents of type 2 from the default EventBus.
 */
package com.calsator.libs.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calsator.libs.R;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.event.AdvertEvent;
import com.calsator.libs.ad.AdCallback;
import com.calsator.libs.redirect.FlashRedirector;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.report.ReportHelper;
import com.calsator.libs.report.ReportMacros;
import com.calsator.libs.service.DownloadService;
import com.calsator.libs.util.IntentUtils;
import com.calsator.libs.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BannerAdView extends FrameLayout implements View.OnClickListener {

    /**
     * tag
     */
    private final String tag = BannerAdView.class.getSimpleName();

    /**
     * callback
     */
    private AdCallback callback;

    /*
     * bean
     */
    FlashBean flashBean;

    /*
     * event
     */
    FlashReportEvent reportEvent;
    /*
     * context
     */
    Context context;

    /*
     * ui
     */
    ImageView bannerView;
    /**
     * Hidden in init; each show call then sets it from hideClose.
     */
    private ImageView closeView;

    public BannerAdView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void loadBanner() {
        String imageUrl = getImageUrl();
        // A missing bean or no usable image URL hides the banner and reports NO_DATA instead of
        // starting a load.
        if (flashBean == null || StringUtils.isBlank(imageUrl)) {
            setVisibility(GONE);
            notifyError(ErrorCode.NO_DATA);
        } else {
            // The image target is given this view so the load outcome can act on it.
            Glide.with(this)
                    .load(imageUrl)
                    .into(new BannerAdImageTarget(this));
        }
    }

    private void init(Context context) {
        this.context = context;
        // Registered at construction; onAttachedToWindow registers again only after a detach has
        // removed it.
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.qys_banner_view, this, true);
        bannerView = findViewById(R.id.iv_banner);
        closeView = findViewById(R.id.iv_close);
        closeView.setVisibility(GONE);
        // The whole view starts out GONE and becomes visible only through setBannerVisible.
        setVisibility(GONE);
        bannerView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    private void notifyError(ErrorCode errorCode) {
        if (callback != null) {
            callback.onError(errorCode.getCode(), errorCode.getMessage());
        }
    }

    /**
     * Showing notifies onShow and reports the show (ReportHelper posts the AdvertEvent that
     * onAdvertEvent hears). Hiding is always reported as IMAGE_ERROR, so pass false only when the
     * image failed.
     */
    void setBannerVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            // 回调显示
            notifyShown();
            // This branch needs a bean from show(), since the reported model is built from
            // flashBean and the current report event.
            ReportHelper.reportShow(flashBean.getAiScanAdModel(reportEvent));
        } else {
            notifyError(ErrorCode.IMAGE_ERROR);
        }
    }

    final void postShow() {
        // new Handler() binds to the calling thread's Looper, so postShow must be called from a
        // thread that has one, normally the main thread.
        BannerSizeUpdater bannerSizeUpdater = new BannerSizeUpdater(this);
        new Handler().postDelayed(bannerSizeUpdater, 50);
    }

    private void notifyShown() {
        if (callback != null) {
            callback.onShow();
        }
    }

    private void notifyClicked() {
        if (callback != null) {
            callback.onClick();
        }
    }

    private void notifyClosed() {
        if (callback != null) {
            callback.onClose();
        }
    }

    private String getImageUrl() {
        if (flashBean == null) return null;
        // imgUrl takes priority: a blank imgUrl with imgUrlList ["a", "b"] gives "a", and a blank
        // imgUrl with an empty or null list gives null.
        if (!StringUtils.isBlank(flashBean.imgUrl)) return flashBean.imgUrl;
        if (flashBean.imgUrlList != null && flashBean.imgUrlList.size() > 0) {
            return flashBean.imgUrlList.get(0);
        }
        return null;
    }

    private void handleClick() {
        if (flashBean == null || reportEvent == null) return;
        notifyClicked();
        // Macros are replaced in place on the bean before either path below, so the redirect and
        // the opened target both see the substituted URLs.
        flashBean.ldp = ReportMacros.replaceFlashMacros(flashBean.ldp, flashBean);
        flashBean.downUrl = ReportMacros.replaceFlashMacros(flashBean.downUrl, flashBean);
        // On the redirect path the click is reported here before handing off; the direct path
        // reports it inside openTarget.
        if (FlashRedirector.needsRedirect(flashBean)) {
            reportEvent.reportClick(flashBean);
            FlashRedirector.redirect(flashBean, new BannerAdCallback(this));
        } else {
            openTarget();
        }
    }

    void openTarget() {
        if (flashBean == null || reportEvent == null) return;
        reportEvent.reportClick(flashBean);
        // When openUri returns true, the ad is also started by its UI type, and a deep-link
        // success is reported only if deepLink is non-blank; when it returns false, only the
        // deep-link failure is reported.
        if (IntentUtils.openUri(context, flashBean.deepLink)) {
            IntentUtils.startAdByUiType(context, flashBean, reportEvent, DownloadService.class);
            if (!StringUtils.isBlank(flashBean.deepLink)) {
                reportEvent.reportDeepLinkSuccess(flashBean);
            }
        } else {
            reportEvent.reportDeepLinkFail(flashBean);
        }
    }

    /**
     * The bean is stored even when it is null, so later taps and touches see the null and do
     * nothing.
     */
    public void show(final FlashBean bean, boolean hideClose, AdCallback callback) {
        this.callback = callback;
        this.flashBean = bean;
        // Close visibility is applied before the null check, so it takes effect even when there is
        // no data.
        closeView.setVisibility(hideClose ? GONE : VISIBLE);
        if (flashBean == null) {
            notifyError(ErrorCode.NO_DATA);
            return;
        }
        // Type 2 is forced before the report event exists; the report event is created on the
        // first non-null show and reused by later shows.
        flashBean.advertType = 2;
        if (reportEvent == null) {
            reportEvent = new FlashReportEvent(flashBean.advertType);
        }
        loadBanner();
        // The delayed post runs after loadBanner whether or not a load was started.
        postShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvertEvent(AdvertEvent event) {
        if (event == null || reportEvent == null) return;
        // Only events of type 2 are reported, matching the type set in show.
        if (event.getAdvertType() != 2) return;
        reportEvent.reportAdvertEvent(event.getEventType());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_banner) {
            handleClick();
        } else if (id == R.id.iv_close) {
            // The close button only notifies the callback; it does not hide the view itself.
            notifyClosed();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and up positions are stored on the bean, down with true and up with false; other
        // actions are not recorded.
        if (flashBean != null) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    flashBean.setCoordinateXY(event, true);
                    break;
                case MotionEvent.ACTION_UP:
                    flashBean.setCoordinateXY(event, false);
                    break;
            }
        }
        // The superclass result is returned unchanged, so recording positions does not consume the
        // touch.
        return super.onTouchEvent(event);
    }
}
