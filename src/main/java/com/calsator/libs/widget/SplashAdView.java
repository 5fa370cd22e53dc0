/*
 * Shows a full-screen splash ad. loadAd sends the request with this view as callback. onSuccess
 * keeps the first parsed FlashBean if it has a usable image or video URL, sets the display length
 * and shows either a video or an image with a countdown. The listener hears start, finish, jump,
 * error and window visibility, and jumped marks a click-through so the countdown's end does not
 * also report finish. EventBus forwards advert events of type 1 to the FlashReportEvent created
 * for the ad.
 */
package com.calsator.libs.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calsator.libs.R;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.redirect.FlashRedirector;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.report.ReportMacros;
import com.calsator.libs.event.AdvertEvent;
import com.calsator.libs.request.AdRequestManager;
import com.calsator.libs.request.RequestCallback;
import com.calsator.libs.service.DownloadService;
import com.calsator.libs.util.ErrorCodeMapper;
import com.calsator.libs.util.IntentUtils;
import com.calsator.libs.util.Logger;
import com.calsator.libs.util.ScreenUtils;
import com.calsator.libs.util.StringUtils;
import com.calsator.libs.widget.video.MyVideoView;
import com.calsator.libs.widget.video.VideoPlaybackCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashAdView extends FrameLayout implements View.OnClickListener, RequestCallback {

    /**
     * Upper bound and fallback, in seconds, for how long an image ad is shown.
     */
    private final int DEFAULT_SHOW_SECONDS = 5;
    private Context context;
    MyVideoView videoView;
    Button skipButton;
    private ImageView flashImage;
    private View layoutMain;
    private ImageButton soundButton;
    private View bottomLayout;
    private ImageView logoImage;
    private ImageView iconImage;
    private SkipCountdownTimer skipTimer;
    private SplashListener listener;
    FlashBean flashBean;
    FlashReportEvent reportEvent;
    int showSeconds = 0;
    /**
     * Set when the user follows the ad and cleared by each loadAd; while true the countdown ends
     * without onAdFinish.
     */
    boolean jumped = false;
    boolean hasStarted = false;
    /**
     * Starts false, so the first toggle turns sound on.
     */
    boolean soundOn = false;

    public SplashAdView(Context context) {
        super(context);
        init(context);
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SplashAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void showAd() {
        this.reportEvent.reportShow(this.flashBean);
        // creativeType 8 plays video; every other type takes the image route with its countdown.
        if (this.flashBean.creativeType == 8) {
            this.showVideoAd();
        } else {
            this.showImageAd();
        }
    }

    private void init(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.qys_splash_view, this, true);
        this.layoutMain = this.findViewById(R.id.layout_main);
        this.flashImage = this.findViewById(R.id.iv_flash);
        this.videoView = this.findViewById(R.id.flash_video);
        this.skipButton = this.findViewById(R.id.tv_time);
        this.soundButton = this.findViewById(R.id.bn_sound);
        this.bottomLayout = this.findViewById(R.id.layout_bottom);
        this.iconImage = this.findViewById(R.id.iv_icons);
        this.logoImage = this.findViewById(R.id.iv_logos);
        // Video, skip button and main layout start hidden until an ad is shown.
        this.videoView.setVisibility(GONE);
        this.skipButton.setVisibility(GONE);
        this.layoutMain.setVisibility(GONE);

        this.flashImage.setOnClickListener(this);
        this.skipButton.setOnClickListener(this);
        this.bottomLayout.setOnClickListener(this);
        this.soundButton.setOnClickListener(this);
    }

    private void reportError(ErrorCode errorCode) {
        if (this.listener != null) {
            this.listener.onAdError(errorCode.getCode(), errorCode.getMessage());
        }
    }

    private void notifyAdJump(boolean isAppDown) {
        if (this.listener != null) {
            this.listener.onAdJump(isAppDown);
        }
    }

    private void showImageAd() {
        this.flashImage.setVisibility(VISIBLE);
        this.videoView.setVisibility(GONE);
        this.soundButton.setVisibility(GONE);
        String url = this.pickImageUrl();
        // Glide loads the picture, icon and logo asynchronously, so the countdown starts at once
        // without waiting for them.
        Glide.with(this).load(url).into(this.flashImage);
        Glide.with(this).load(this.flashBean.iconUrl).into(this.iconImage);
        Glide.with(this).load(this.flashBean.logo).into(this.logoImage);
        this.startCountdown();
    }

    private String pickImageUrl() {
        if (this.flashBean == null) {
            return null;
        }
        if (!StringUtils.isBlank(this.flashBean.imgUrl)) {
            return this.flashBean.imgUrl;
        }
        if (this.flashBean.imgUrlList != null && this.flashBean.imgUrlList.size() > 0) {
            return this.flashBean.imgUrlList.get(0);
        }
        return null;
    }

    private void showVideoAd() {
        this.layoutMain.setVisibility(VISIBLE);
        this.flashImage.setVisibility(GONE);
        this.videoView.setVisibility(VISIBLE);
        this.skipButton.setVisibility(VISIBLE);
        // The video route shows a fixed skip label and starts no timer.
        this.skipButton.setText("跳过");
        this.soundButton.setVisibility(VISIBLE);
        Glide.with(this).load(this.flashBean.videoConverUrl).centerCrop().into(this.videoView.getCoverImage());
        // Playback events go to videoListener.
        this.videoView.play(this.flashBean.videoUrl, this.videoListener);
        this.videoView.resume();
    }

    private void toggleSound() {
        this.soundOn = !this.soundOn;
        if (this.soundOn) {
            this.soundButton.setImageResource(R.drawable.qys_ic_volume_on);
            this.videoView.setSoundOn(true);
        } else {
            this.soundButton.setImageResource(R.drawable.qys_ic_volume_off);
            this.videoView.setSoundOn(false);
        }
    }

    /**
     * Each image ad gets its own countdown; one still running from an earlier ad is cancelled.
     */
    private void startCountdown() {
        this.layoutMain.setVisibility(VISIBLE);
        if (this.skipTimer != null) {
            this.skipTimer.cancel();
        }
        // Example: showSeconds 3 gives a 3000 ms timer ticking every second; after onSuccess
        // showSeconds is always between 1 and 5.
        this.skipTimer = new SkipCountdownTimer(showSeconds * 1000, 1000);
        this.skipTimer.start();
    }

    void skipAd() {
        // Finish is reported first and unconditionally; cancelling the timer then keeps its
        // onFinish from reporting finish again, and a video is released.
        this.notifyAdFinish();
        if (this.skipTimer != null) {
            this.skipTimer.cancel();
        }
        if (this.flashBean != null && this.flashBean.creativeType == 8) {
            this.videoView.release();
        }
    }

    void onAdClick() {
        if (this.flashBean == null || this.reportEvent == null) {
            return;
        }
        // Macros in the landing page and download URLs are filled in from the bean just before
        // use, and the bean keeps the replaced values.
        this.flashBean.ldp = ReportMacros.replaceFlashMacros(this.flashBean.ldp, this.flashBean);
        this.flashBean.downUrl = ReportMacros.replaceFlashMacros(this.flashBean.downUrl, this.flashBean);
        // When FlashRedirector requires it, DownloadService takes over and the jump is reported
        // with isAppDown false; otherwise the deep link is tried.
        if (FlashRedirector.needsRedirect(this.flashBean)) {
            this.jumped = true;
            DownloadService.start(this.flashBean, this.reportEvent);
            this.notifyAdJump(false);
        } else {
            openDeepLink();
        }
    }

    private void openDeepLink() {
        if (this.flashBean == null || this.reportEvent == null) {
            return;
        }
        // jumped is set before the attempt, so the countdown ends without onAdFinish whether or
        // not the link opens.
        this.jumped = true;
        boolean isAppDown = true;
        boolean res = IntentUtils.openUri(this.context, this.flashBean.deepLink);
        // Success is reported only for a non-blank deep link and isAppDown follows the UI type,
        // true for 2 or 3 and false for others such as 1; if the link does not open, the failure
        // is reported, startAdByUiType is skipped and isAppDown stays true.
        if (res) {
            if (!StringUtils.isBlank(this.flashBean.deepLink)) {
                this.reportEvent.reportDeepLinkSuccess(this.flashBean);
            }
            int what = this.flashBean.getUiType();
            isAppDown = what == 2 || what == 3;
            IntentUtils.startAdByUiType(this.context, this.flashBean, this.reportEvent, DownloadService.class);
        } else {
            this.reportEvent.reportDeepLinkFail(this.flashBean);
        }
        this.notifyAdJump(isAppDown);
    }

    /**
     * 通知当前广告播放完毕
     */
    void notifyAdFinish() {
        if (this.listener != null) {
            this.listener.onAdFinish();
        }
    }

    private void notifyAdStart() {
        if (this.listener != null) {
            this.listener.onAdStart();
        }
    }

    private void notifyWindowVisible() {
        if (this.listener != null) {
            this.listener.onWindowVisible();
        }
    }

    @Override
    public void onFail(int statusCode, int code, String msg) {
        // ErrorCodeMapper turns the server code and message into an ErrorCode; statusCode is not
        // used.
        reportError(ErrorCodeMapper.toErrorCode(code, msg));
    }

    @Override
    public void onSuccess(int statusCode, String data) {
        List<FlashBean> list = FlashBean.parseJson(data);
        if (list == null || list.isEmpty()) {
            this.reportError(ErrorCode.NO_DATA);
            return;
        }
        this.flashBean = list.get(0);
        // A null first entry is reported as NO_DATA like an empty list.
        if (this.flashBean == null) {
            this.reportError(ErrorCode.NO_DATA);
            return;
        }
        String url;
        // The URL that must be present depends on the creative: the video URL for type 8,
        // otherwise the picked image URL; a blank one ends with NO_DATA and nothing is shown.
        if (this.flashBean.creativeType == 8) {
            url = this.flashBean.videoUrl;
        } else {
            url = this.pickImageUrl();
        }
        if (StringUtils.isBlank(url)) {
            this.reportError(ErrorCode.NO_DATA);
            return;
        }
        // Only 1 to 4 seconds are taken from the bean; 0, negatives and 5 or more fall back to
        // DEFAULT_SHOW_SECONDS, so 3 gives 3 and 8 gives 5.
        if (this.flashBean.showDuration > 0 && this.flashBean.showDuration < DEFAULT_SHOW_SECONDS) {
            this.showSeconds = this.flashBean.showDuration;
        } else {
            this.showSeconds = DEFAULT_SHOW_SECONDS;
        }
        this.flashBean.advertType = 1;
        // The view size reported for this ad is the whole screen in pixels.
        this.flashBean.view_width = ScreenUtils.getWidthPx();
        this.flashBean.view_height = ScreenUtils.getHeightPx();
        this.reportEvent = new FlashReportEvent(this.flashBean.advertType);
        this.notifyAdStart();
        this.showAd();
    }

    public void loadAd(String appId, String positionId, SplashListener listener) {
        // The listener is stored before the request goes out so any result can reach it, and
        // jumped is reset so the new ad's countdown can report finish.
        this.jumped = false;
        this.listener = listener;
        AdRequestManager.getInstance().requestAd(appId, positionId, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch-down and touch-up positions are stored on the bean before normal dispatch, which
        // still runs for every event.
        if (this.flashBean != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.flashBean.setCoordinateXY(ev, true);
                    break;
                case MotionEvent.ACTION_UP:
                    this.flashBean.setCoordinateXY(ev, false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 处理监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvertEvent(AdvertEvent event) {
        if (event == null || this.reportEvent == null) {
            return;
        }
        // 1 is the advertType set in onSuccess.
        if (event.getAdvertType() != 1) {
            return;
        }
        this.reportEvent.handleEvent(event.getEvent());
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_time) {
            this.skipAd();
        } else if (vid == R.id.iv_flash) {
            // The image and the bottom bar both report a click before handling it.
            this.reportEvent.reportClick(this.flashBean);
            this.onAdClick();
        } else if (vid == R.id.layout_bottom) {
            this.reportEvent.reportClick(this.flashBean);
            this.onAdClick();
        } else if (vid == R.id.bn_sound) {
            this.toggleSound();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already registered the view and EventBus throws on a second registration; the check
        // lets a reattached view subscribe again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("splash", "splash:onDetachedFromWindow");
        EventBus.getDefault().unregister(this);
        // Cancelling stops a late onFinish from reporting finish after the view is gone; the video
        // player is released whatever the creative type.
        if (this.skipTimer != null) {
            this.skipTimer.cancel();
        }
        this.videoView.release();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Logger.debug("splash", "splash:onWindowVisibilityChanged=" + visibility);
        // The listener is told on every change, whichever visibility value arrives.
        notifyWindowVisible();
    }

    private class SkipCountdownTimer extends CountDownTimer {

        public SkipCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Creating the timer already makes the skip button visible, before start() is called.
            skipButton.setVisibility(VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left are rounded up for display: 4300 ms left gives 4, shown as 5s.
            long second = millisUntilFinished / 1000;
            skipButton.setText("跳过"+(second+1)+"s");
        }

        @Override
        public void onFinish() {
            this.cancel();
            // The button is hidden, and finish is reported only if the user has not followed the
            // ad.
            skipButton.setVisibility(GONE);
            if (!jumped) {
                notifyAdFinish();
            }
        }
    }

    /**
     * Field initialisers run before the constructor body calls init, so this callback exists
     * before any ad can play.
     */
    private VideoPlaybackCallback videoListener = new SplashVideoCallback(this);

    /**
     * Each notify method skips these callbacks when no listener is set.
     */
    public interface SplashListener {
        void onAdFinish();

        void onAdJump(boolean isAppDown);

        void onAdError(int code, String msg);

        void onWindowVisible();

        void onAdStart();
    }
}
