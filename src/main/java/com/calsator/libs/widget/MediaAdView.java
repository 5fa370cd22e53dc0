/*
 * Feed ad view that inflates one of four layouts based on the bean's creative type, fills in
 * title, description and images, and routes a tap to a video activity, a redirect, or the ad's
 * deep link and download. Data arrives either through show or as a request response; both tag the
 * bean with advert type 5, make sure a FlashReportEvent exists, report the show, rebuild the
 * children, and post a MediaSizeUpdater 50 ms later. Tap positions are captured in
 * dispatchTouchEvent, and macro substitution runs on each content tap. While registered on the
 * default EventBus the view hears AdvertEvents of type 5 and video events, and a MediaAdCallback
 * hears show, click, close and error.
 */
package com.calsator.libs.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calsator.libs.R;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.event.AdvertEvent;
import com.calsator.libs.event.MediaVideoEvent;
import com.calsator.libs.ad.MediaAdCallback;
import com.calsator.libs.redirect.FlashRedirector;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.report.ReportMacros;
import com.calsator.libs.request.RequestCallback;
import com.calsator.libs.service.DownloadService;
import com.calsator.libs.util.ErrorCodeMapper;
import com.calsator.libs.util.IntentUtils;
import com.calsator.libs.util.Logger;
import com.calsator.libs.util.StringUtils;
import com.calsator.libs.util.TimeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaAdView extends LinearLayout
        implements View.OnClickListener, RequestCallback {

    /*
     * bean
     */
    FlashBean flashBean;

    /**
     * some event
     */
    FlashReportEvent reportEvent;
    /**
     * Mode of the height spec from the latest onMeasure, kept package-visible; wrap_content gives
     * AT_MOST, and match_parent or a fixed height gives EXACTLY.
     */
    int measureMode;

    /**
     * Set only by show, so onSuccess and onFail report through whatever callback the last show
     * left, and report nothing if show was never called.
     */
    private MediaAdCallback callback;
    /**
     * 入参context
     */
    Context context;

    /**
     * constructor
     */
    public MediaAdView(Context context) {
        super(context);
        init(context);
    }

    /**
     * constructor
     */
    public MediaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * constructor
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public MediaAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The bean is stored even when it is null, so taps do nothing until a new bean arrives.
     */
    public void show(FlashBean bean, MediaAdCallback callback) {
        this.callback = callback;
        flashBean = bean;
        if (flashBean == null) {
            notifyError(ErrorCode.NO_DATA);
            return;
        }
        flashBean.advertType = 5;
        // The report event is created on the first non-null show and reused afterwards, whereas
        // onSuccess always replaces it.
        if (reportEvent == null) {
            reportEvent = new FlashReportEvent(flashBean.advertType);
        }
        showAd();
        scheduleShow();
    }

    /*
     * accept success
     */
    @Override
    public void onSuccess(int requestId, String responseXml) {
        // A null or empty parse result is reported as NO_DATA.
        List<FlashBean> list = FlashBean.parseJson(responseXml);
        if (list == null || list.isEmpty()) {
            notifyError(ErrorCode.NO_DATA);
        } else {
            // Only the first ad in the list is shown, and it gets a new report event bound to type
            // 5.
            flashBean = list.get(0);
            flashBean.advertType = 5;
            reportEvent = new FlashReportEvent(flashBean.advertType);
            showAd();
            scheduleShow();
        }
    }

    /*
     * accept failed
     */
    @Override
    public void onFail(int requestId, int errorCode, String errorMsg) {
        // The numeric error and message from the request are mapped to an ErrorCode before being
        // passed on.
        notifyError(ErrorCodeMapper.toErrorCode(errorCode, errorMsg));
    }

    private void scheduleShow() {
        MediaSizeUpdater mediaAdSizeUpdater = new MediaSizeUpdater(this);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(mediaAdSizeUpdater, 50);
    }

    private void showAd() {
        if (flashBean == null) {
            notifyError(ErrorCode.NO_DATA);
        } else {
            // onShow is signalled first, then the show is reported, then the layout is built, so
            // the callback runs before the new children exist.
            notifyLoaded();
            reportEvent.reportShow(flashBean);
            inflateByCreativeType(flashBean.creativeType);
        }
    }

    private void inflateByCreativeType(int type) {
        // Old children are removed so repeated shows do not stack layouts. With attachToRoot true,
        // inflate returns this view, so each bind method searches the whole view. For example,
        // creativeType 7 inflates the small-picture layout, while any type other than 5, 7 or 8,
        // such as 0, falls through to the big-picture layout.
        removeAllViews();
        switch (type) {
            case 5: //数组图片
                View arrayPicView = LayoutInflater.from(context).inflate(R.layout.qys_item_media_array_pic, this, true);
                bindArrayPicView(arrayPicView);
                break;
            case 7: //小图
                View smallView = LayoutInflater.from(context).inflate(R.layout.qys_item_media_small_pic, this, true);
                bindSmallPicView(smallView);
                break;
            case 8: //视频
                View videoView = LayoutInflater.from(context).inflate(R.layout.qys_item_media_video, this, true);
                bindVideoView(videoView);
                break;
            default: //大图
                View bigPicView = LayoutInflater.from(context).inflate(R.layout.qys_item_media_big_pic, this, true);
                bindBigPicView(bigPicView);
                break;
        }
    }

    /**
     * 数组图片
     */
    private void bindArrayPicView(View view) {
        View layoutMain = view.findViewById(R.id.layout_main);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView iv1 = view.findViewById(R.id.iv_pic1);
        ImageView iv2 = view.findViewById(R.id.iv_pic2);
        ImageView iv3 = view.findViewById(R.id.iv_pic3);
        TextView tvLabel = view.findViewById(R.id.tv_label);
        ImageButton ivClose = view.findViewById(R.id.iv_close);
        // Listeners are attached before the null check, so close and content clicks are wired even
        // without data.
        ivClose.setOnClickListener(this);
        layoutMain.setOnClickListener(this);
        if (flashBean == null) {
            return;
        }
        tvTitle.setText(StringUtils.nullToEmpty(flashBean.title));
        tvLabel.setText(StringUtils.nullToEmpty(flashBean.description));
        List<String> list = flashBean.imgUrlList;
        // The images are set only when the list holds at least three URLs; with two, none is
        // loaded, and any URL after the third is ignored.
        if (list != null && list.size() >= 3) {
            Glide.with(this).load(list.get(0)).into(iv1);
            Glide.with(this).load(list.get(1)).into(iv2);
            Glide.with(this).load(list.get(2)).into(iv3);
        }
    }

    /**
     * 大图
     */
    private void bindBigPicView(View view) {
        View layoutMain = view.findViewById(R.id.layout_main);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView iv = view.findViewById(R.id.iv_pic);
        TextView tvLabel = view.findViewById(R.id.tv_label);
        ImageButton ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        layoutMain.setOnClickListener(this);
        if (flashBean == null) {
            return;
        }
        tvTitle.setText(StringUtils.nullToEmpty(flashBean.title));
        tvLabel.setText(StringUtils.nullToEmpty(flashBean.description));
        // getImageUrl prefers imgUrl and falls back to the first list entry.
        Glide.with(this).load(getImageUrl()).into(iv);
        MediaScaleTypeUpdater updater = new MediaScaleTypeUpdater(this, iv);
        // The scale-type update is posted 10 ms later on this view's queue and holds the image
        // view.
        postDelayed(updater, 10);
    }

    /**
     * 小图
     */
    private void bindSmallPicView(View view) {
        View layoutMain = view.findViewById(R.id.layout_main);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView iv = view.findViewById(R.id.iv_pic);
        TextView tvLabel = view.findViewById(R.id.tv_label);
        ImageButton ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        layoutMain.setOnClickListener(this);
        if (flashBean == null) {
            return;
        }
        tvTitle.setText(StringUtils.nullToEmpty(flashBean.title));
        tvLabel.setText(StringUtils.nullToEmpty(flashBean.description));
        // Same source order as the big-picture layout, but with no scale-type update.
        Glide.with(this).load(getImageUrl()).into(iv);
    }

    /**
     * 视频
     */
    private void bindVideoView(View view) {
        View layoutMain = view.findViewById(R.id.layout_main);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView iv = view.findViewById(R.id.iv_pic);
        TextView tvLabel = view.findViewById(R.id.tv_label);
        ImageButton ivClose = view.findViewById(R.id.iv_close);
        TextView tvTime = view.findViewById(R.id.tv_time);
        ivClose.setOnClickListener(this);
        layoutMain.setOnClickListener(this);
        if (flashBean == null) {
            return;
        }
        // The duration is formatted by TimeUtils, and the image shows the video cover URL rather
        // than the video itself.
        tvTime.setText(TimeUtils.formatDuration(flashBean.videoDuration));
        tvTitle.setText(StringUtils.nullToEmpty(flashBean.title));
        tvLabel.setText(StringUtils.nullToEmpty(flashBean.description));
        Glide.with(this).load(flashBean.videoConverUrl).into(iv);
    }

    private void init(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    private void onContentClicked() {
        if (flashBean == null || reportEvent == null) {
            return;
        }
        // Substitution happens before any branch and before onClick is signalled, so both the
        // redirect and openTarget see the substituted URLs.
        flashBean.ldp = ReportMacros.replaceFlashMacros(flashBean.ldp, flashBean);
        flashBean.downUrl = ReportMacros.replaceFlashMacros(flashBean.downUrl, flashBean);
        notifyClicked();
        // A video creative with a non-blank videoUrl opens the ad activity with the report event;
        // a video creative without one falls through to the redirect or deep-link path.
        if (flashBean.creativeType == 8
                && !StringUtils.isBlank(flashBean.videoUrl)) {
            reportEvent.reportClick(flashBean);
            IntentUtils.startAdActivity(context, flashBean, reportEvent);
        } else {
            if (FlashRedirector.needsRedirect(flashBean)) {
                reportEvent.reportClick(flashBean);
                // The name is fully qualified because the imported MediaAdCallback is the listener
                // type from the ad package; this one is the widget-package class and is given this
                // view.
                FlashRedirector.redirect(flashBean, new com.calsator.libs.widget.MediaAdCallback(this));
            } else {
                openTarget();
            }
        }
    }

    private void onCloseClicked() {
        notifyClosed();
    }

    void openTarget() {
        if (flashBean == null || reportEvent == null) {
            return;
        }
        reportEvent.reportClick(flashBean);
        // If openUri returns true, the ad is also started by UI type, and a success is reported
        // only for a non-blank deepLink; if it returns false, only the failure is reported.
        if (IntentUtils.openUri(context, flashBean.deepLink)) {
            IntentUtils.startAdByUiType(context, flashBean, reportEvent, DownloadService.class);
            if (!StringUtils.isBlank(flashBean.deepLink)) {
                reportEvent.reportDeepLinkSuccess(flashBean);
            }
        } else {
            reportEvent.reportDeepLinkFail(flashBean);
        }
    }

    private String getImageUrl() {
        if (flashBean == null) return null;
        // A blank imgUrl with imgUrlList ["x", "y"] gives "x"; when both are missing the result is
        // null.
        if (!StringUtils.isBlank(flashBean.imgUrl)) {
            return flashBean.imgUrl;
        } else if (flashBean.imgUrlList != null && flashBean.imgUrlList.size() > 0) {
            return flashBean.imgUrlList.get(0);
        }
        return null;
    }

    private void notifyError(ErrorCode errorCode) {
        if (callback != null) {
            callback.onError(errorCode.getCode(), errorCode.getMessage());
        }
    }

    private void notifyLoaded() {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvertEvent(AdvertEvent event) {
        if (event == null || reportEvent == null) return;
        // Only type 5 events are reported, matching the type set in show and onSuccess.
        if (event.getAdvertType() != 5) return;
        reportEvent.reportAdvertEvent(event.getEventType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(MediaVideoEvent event) {
        // Unlike onAdvertEvent there is no type filter, so every registered MediaAdView that has a
        // report event reports each video event.
        if (event == null || reportEvent == null) return;
        reportEvent.reportVideoEvent(event.getEventType());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach has removed the view; the check avoids a second
        // registration on top of the one made in init.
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
    public boolean dispatchTouchEvent(MotionEvent event) {
        // dispatchTouchEvent sees each event before children such as layout_main handle it, so
        // down and up positions are recorded even when a child consumes the touch.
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
        // The superclass result is returned unchanged, so event delivery to the children is not
        // affected.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_main) {
            onContentClicked();
        } else if (id == R.id.iv_close) {
            onCloseClicked();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height spec's mode is stored; the width spec is not inspected, and the logging
        // below does not change measurement.
        measureMode = MeasureSpec.getMode(heightMeasureSpec);
        if (measureMode == MeasureSpec.AT_MOST) {
            Logger.debug("mediaAdView", "onMeasure:wrap_content");
        } else if (measureMode == MeasureSpec.EXACTLY) {
            Logger.debug("mediaAdView", "onMeasure:match_parent或固定高度");
        } else if (measureMode == MeasureSpec.UNSPECIFIED) {
            Logger.debug("mediaAdView", "onMeasure:未知");
        } else {
            Logger.debug("mediaAdView", "onMeasure:以上都不是");
        }
    }
}
