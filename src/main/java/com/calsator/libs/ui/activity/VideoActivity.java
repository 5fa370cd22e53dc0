/*
 * Plays a rewarded video ad. The ad's VideoBean is either taken from the intent (user_type 1) or
 * requested through AdRequestManager, and setViewState switches between loading, error and content
 * views meanwhile. VideoPlayerListener updates playState, playCount and adStatus from playback
 * callbacks. Clicks, deep links and landing pages go through jumpToLanding only once the video is
 * clickable or finished. Reward status codes are posted on EventBus, and adStatus goes back to the
 * caller as the activity result. The activity is registered on EventBus from onCreate to onDestroy
 * to receive AdvertEvent, and AdFlags from WebAdActivity.
 */
package com.calsator.libs.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calsator.libs.R;
import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.event.AdFlags;
import com.calsator.libs.event.AdvertEvent;
import com.calsator.libs.event.RewardVideoCallbackEvent;
import com.calsator.libs.report.ReportMacros;
import com.calsator.libs.report.VideoReportEvent;
import com.calsator.libs.request.AdRequestManager;
import com.calsator.libs.service.DownloadService;
import com.calsator.libs.ui.dialog.AdvertDialog;
import com.calsator.libs.util.IntentUtils;
import com.calsator.libs.util.ScreenUtils;
import com.calsator.libs.util.StringUtils;
import com.calsator.libs.widget.video.MyVideoView;
import com.calsator.libs.widget.video.VideoPlaybackCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放激励视频的Activity
 */
public class VideoActivity extends Activity implements View.OnClickListener {
    private ProgressBar progressBar;
    private View mainLayout;

    private TextView errorText;
    TextView timeText;
    private ImageButton closeButton;
    private ImageButton soundButton;
    /**
     * Package-private so that VideoDialogListener can resume it and the callbacks can query it.
     */
    MyVideoView videoView;

    // 视频播放结束显示内容布局
    private ImageView endImageView;

    private View descLayout;
    private ImageView iconView;
    private TextView titleText;
    private TextView descText;
    private Button detailButton;
    /**
     * 是否开启了WebAdActivity
     */
    private boolean openingWebAd;
    /**
     * Starts true, and bindBean passes this value to setSoundOn before the first resume.
     */
    private boolean soundOn = true;
    /**
     * 播放状态:0-未播放, 1-播放中, 2-已播放完成
     */
    int playState = 0;
    /**
     * 1 means the bean comes serialized in the intent; any other value requests an advert by
     * advertId and advertKey.
     */
    private int userType = 0;
    private String advertId;
    private String advertKey;
    /**
     * Result status: 0 at start, 1 once jumpToLanding runs, 2 after a completed play.
     * WebAdActivity receives whatever value is current when it opens.
     */
    int adStatus = 0;
    /**
     * Text for the exit dialog, read from the close_desc extra; it stays null when the extra is
     * absent.
     */
    private String closeDesc;
    /**
     * Set from the intent or by VideoBeanRequestCallback; null while a request is pending or has
     * failed.
     */
    VideoBean bean;
    /**
     * Incremented on each completion; VideoPlayerListener treats a value above 1 as a replay.
     */
    int playCount;
    /**
     * Created in initData, before readIntent runs, so bindBean and every callback can use it.
     */
    VideoReportEvent reportEvent;
    /**
     * Created on first use, then reused for every post.
     */
    private RewardVideoCallbackEvent rewardEvent;

    /**
     * Hides the detail button and end image until bindBean or showEndView decides, and routes each
     * clickable view to onClick.
     */
    private void initViews() {
        progressBar = findViewById(R.id.progress);
        mainLayout = findViewById(R.id.layout_main);
        errorText = findViewById(R.id.tv_error);
        timeText = findViewById(R.id.tv_time);
        closeButton = findViewById(R.id.bn_close);
        videoView = findViewById(R.id.video_view);
        endImageView = findViewById(R.id.iv_video_end);

        descLayout = findViewById(R.id.layout_desc);
        iconView = findViewById(R.id.iv_icon);
        titleText = findViewById(R.id.tv_title);
        descText = findViewById(R.id.tv_desc);
        detailButton = findViewById(R.id.bn_detail);
        soundButton = findViewById(R.id.bn_sound);

        detailButton.setVisibility(View.GONE);
        endImageView.setVisibility(View.GONE);

        closeButton.setOnClickListener(this);
        descLayout.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        errorText.setOnClickListener(this);
        endImageView.setOnClickListener(this);
    }

    /**
     * 设置页面展示样式
     *
     * @param viewState 样式类型
     */
    void setViewState(int viewState) {
        // 1 shows the spinner, 2 shows the error text (tapping it reloads), and 3 shows the main
        // layout. Any other value returns without changing anything.
        switch (viewState) {
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                break;
            case 2:
                progressBar.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                break;
            case 3:
                progressBar.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                break;
            default:
                return;

        }

        // States 1 and 3 hide the error text, so a retry that succeeds clears it.
        if (viewState != 2) {
            errorText.setVisibility(View.GONE);
        }
    }

    // 绑定视频悬浮窗的信息
    void bindBean(VideoBean bean) {
        // A null bean reports the current adStatus back and closes.
        if (bean == null) {
            finishWithResult();
            finish();
            return;
        }

        // A null title or description is shown as empty text.
        String title = bean.title == null ? "" : bean.title;
        String desc = bean.description == null ? "" : bean.description;
        titleText.setText(title);
        descText.setText(desc);
        // The strip is shown when either a title or an icon exists; for example, no title but an
        // icon keeps it visible.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(bean.icon)) {
            descLayout.setVisibility(View.GONE);
        } else {
            descLayout.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isBlank(bean.icon)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
        }
        Glide.with(this).load(bean.icon).into(iconView);
        Glide.with(this).load(bean.image).centerCrop().into(videoView.getCoverImage());

        // Playback starts with the shared videoListener; the current sound setting is applied
        // before resuming.
        videoView.play(bean.videoUrl, videoListener);
        videoView.setSoundOn(soundOn);
        videoView.resume();
        // Channel 3009 is not reported as shown here; VideoPlayerListener reports its show on
        // completion instead. this.bean is the same object, because every caller assigns it before
        // calling.
        if (!"3009".equals(bean.channel)) {
            reportEvent.reportShow(this.bean);
        }
        // Without custom button text, the button shows only when there is no deep link, labelled
        // by isDownLoadType. Custom text always shows the button.
        if (StringUtils.isBlank(bean.buttonText)) {
            if (StringUtils.isBlank(this.bean.deepLink)) {
                this.detailButton.setVisibility(View.VISIBLE);
            } else {
                this.detailButton.setVisibility(View.GONE);
            }
            if (this.bean.isDownLoadType) {
                this.detailButton.setText(R.string.qys_download_app);
            } else {
                this.detailButton.setText(R.string.qys_look_detail);
            }
        } else {
            this.detailButton.setVisibility(View.VISIBLE);
            this.detailButton.setText(bean.buttonText);
        }
    }

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // 打开内部Web广告页
    private void openWebAd(String url, boolean isHtml) {
        // isHtml sets type 1, so WebAdActivity treats the string as HTML rather than a URL. The
        // bean is attached only when it exists.
        Intent activityIntent = new Intent(this, WebAdActivity.class);
        activityIntent.putExtra("webUrl", url);
        if (isHtml) {
            activityIntent.putExtra("type", 1);
        }
        activityIntent.putExtra("status", adStatus);
        if (bean != null) {
            activityIntent.putExtra("bean", bean.getAiScanAdModel(reportEvent));
        }
        reportEvent.reportOpenWeb(bean);
        startActivity(activityIntent);
    }

    private void initData() {
        // Registration happens first so that subscribers are live before loading begins; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        closeDesc = getIntent().getStringExtra("close_desc");
        reportEvent = new VideoReportEvent();
    }

    /**
     * 发送激励回调事件
     */
    final void postRewardEvent(int status) {
        // Because one object is reused, a subscriber that keeps it sees later status changes.
        if (null == rewardEvent) {
            rewardEvent = new RewardVideoCallbackEvent();
        }
        rewardEvent.setStatus(status);
        EventBus.getDefault().post(rewardEvent);
    }

    /**
     * A click goes through only if the ad is clickable or playState is 2; otherwise a toast asks
     * the user to finish watching.
     */
    private void handleVideoClick() {
        // 第一个步骤：首先完整观看视频
        if (!bean.isVideoClickable && playState != 2) {
            showToast("请先播放完视频");
        } else {
            if (bean.isVideoClickable || playState == 2) {
                // 第二个步骤：完整观看视频后点击跳转落地页
                reportEvent.reportClick(bean);
                // Status 4 is posted before leaving for the landing target.
                postRewardEvent(4);
                jumpToLanding();
            }
        }
    }

    private void showExitDialog() {
        // The video is paused so it stays stopped while the dialog is up; VideoDialogListener
        // either resumes it or closes.
        videoView.pause();
        AdvertDialog.newInstance(this, closeDesc, new VideoDialogListener(this)).show();
    }

    private void toggleSound() {
        // Icon, player and report are updated together so they follow the flag.
        soundOn = !soundOn;
        if (soundOn) {
            soundButton.setImageResource(R.drawable.qys_ic_volume_on);
            videoView.setSoundOn(true);
            reportEvent.reportSoundOn(bean);
        } else {
            soundButton.setImageResource(R.drawable.qys_ic_volume_off);
            videoView.setSoundOn(false);
            reportEvent.reportSoundOff(bean);
        }
    }

    // 跳转落地页
    final void jumpToLanding() {
        // adStatus becomes 1 even when the method then returns early because the bean or reporter
        // is missing.
        adStatus = 1;
        if (bean == null || null == reportEvent) {
            return;
        }
        // When openUri returns false for the deep link, the activity reports it, returns its
        // result and closes without trying any landing page.
        if (!IntentUtils.openUri(this, bean.deepLink)) {
            reportEvent.reportDeepLinkHandled(bean);
            finishWithResult();
            finish();
            return;
        }
        // Reached only after openUri returned true.
        if (!StringUtils.isBlank(bean.deepLink)) {
            reportEvent.reportDeepLink(bean);
        }
        // Download ads start DownloadService when fileUrl is set. In both branches the activity
        // stays open while the video plays; otherwise it returns its result and closes.
        if (bean.isDownLoadType) {

            if (StringUtils.isBlank(bean.fileUrl)) {
                if (videoView.isPlaying()) {
                } else {
                    finishWithResult();
                    finish();
                }
            } else {
                DownloadService.start(bean, reportEvent);
                if (videoView.isPlaying()) {
                } else {
                    finishWithResult();
                    finish();
                }
            }
        } else {
            if (StringUtils.isBlank(bean.landingPageUrl)) {
                if (videoView.isPlaying()) {
                } else {
                    finishWithResult();
                    finish();
                }
            } else {
                // The expanded URL is written back to the bean, so later reads see it.
                bean.landingPageUrl = ReportMacros.replaceVideoMacros(bean.landingPageUrl, bean);
                // A URL ending in .apk is downloaded as the file; any other URL opens in
                // WebAdActivity and leaves this activity open.
                if (bean.landingPageUrl.endsWith(".apk")) {
                    bean.fileUrl = bean.landingPageUrl;
                    DownloadService.start(bean, reportEvent);
                    if (videoView.isPlaying()) {
                    } else {
                        finishWithResult();
                        finish();
                    }
                } else {
                    openingWebAd = true;
                    openWebAd(bean.landingPageUrl, false);
                }
            }
        }
    }

    //端内广告视频播放结束显示推荐位
    final void showEndView() {
        // Can be reached from error callbacks before any bean is bound.
        if (null == bean) {
            return;
        }
        // Without videoEndShowValue, the cover image is shown when there is no landing page, the
        // ad is a download, or the landing URL ends in .apk. A web landing URL opens in
        // WebAdActivity and this activity finishes.
        if (StringUtils.isBlank(bean.videoEndShowValue)) {
            if (StringUtils.isBlank(bean.landingPageUrl) || bean.isDownLoadType
                    || bean.landingPageUrl.endsWith(".apk")) {
                endImageView.setVisibility(View.VISIBLE);
                soundButton.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                Glide.with(this).load(bean.image).into(endImageView);
            } else {
                bean.landingPageUrl = ReportMacros.replaceVideoMacros(bean.landingPageUrl, bean);
                openingWebAd = true;
                openWebAd(bean.landingPageUrl, false);
                finish();
            }
        } else {
            // Type 1 shows the value as an image. Types 2 and 3 open it as HTML or as a URL and
            // keep the video visible. Other types change nothing.
            switch (bean.videoEndShowType) {
                case 1: // 展示图片
                    endImageView.setVisibility(View.VISIBLE);
                    soundButton.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                    Glide.with(this).load(bean.videoEndShowValue).into(endImageView);
                    break;
                case 2: // HTML代码串
                    endImageView.setVisibility(View.GONE);
                    soundButton.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.VISIBLE);
                    openWebAd(bean.videoEndShowValue, true);
                    break;
                case 3: // 网页地址
                    endImageView.setVisibility(View.GONE);
                    soundButton.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.VISIBLE);
                    openWebAd(bean.videoEndShowValue, false);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * The bean, advertId and advertKey are read together; which of them is used depends on
     * userType.
     */
    private void readIntent() {
        Intent intent = getIntent();
        userType = intent.getIntExtra("user_type", 0);
        bean = (VideoBean) intent.getSerializableExtra("bean");
        advertId = intent.getStringExtra("advert_id");
        advertKey = intent.getStringExtra("advert_key");

        if (userType == 1) {
            if (bean == null) {
                finishWithResult();
                finish();
            } else {
                setViewState(3);
                // The screen size in pixels is recorded as the ad's view size before binding.
                bean.view_width = ScreenUtils.getWidthPx();
                bean.view_height = ScreenUtils.getHeightPx();
                bindBean(bean);
            }
        } else {
            loadAdvert();
        }
    }

    /**
     * VideoBeanRequestCallback later switches to state 2 or 3. Tapping the error text calls this
     * again to retry.
     */
    private void loadAdvert() {
        setViewState(1);
        AdRequestManager.getInstance().requestAdvert(advertId, advertKey, new VideoBeanRequestCallback(this));
    }

    // 通知广告结果状态
    final void finishWithResult() {
        // Callers still call finish() themselves, except onBackPressed, where the super call
        // finishes.
        Intent intent = getIntent();
        intent.putExtra("status", adStatus);
        setResult(RESULT_OK, intent);
    }

    /**
     * Initialized during construction, before onCreate, so the listener exists when bindBean
     * starts playback.
     */
    private VideoPlaybackCallback videoListener = new VideoPlayerListener(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down and up coordinates are stored on the bean before normal dispatch. Other actions,
        // and touches before a bean exists, are skipped.
        if (bean != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    bean.setCoordinateXY(ev, true);
                    break;
                case MotionEvent.ACTION_UP:
                    bean.setCoordinateXY(ev, false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvertEvent(AdvertEvent event) {
        // Only type 4 events are forwarded to the reporter.
        if (null == event || null == reportEvent) {
            return;
        }
        switch (event.getType()) {
            case 4:
                reportEvent.reportAdvertEvent(event.getData());
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // While playing, back opens the exit dialog instead of leaving. Otherwise the player is
        // released and status 5 is posted before the default finish.
        if (videoView.isPlaying()) {
            showExitDialog();
        } else {
            videoView.release();
            finishWithResult();
            postRewardEvent(5);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close mirrors back, but leaves releasing the player to onDestroy.
        if (id == R.id.bn_close) {
            if (videoView.isPlaying()) {
                showExitDialog();
            } else {
                finishWithResult();
                postRewardEvent(5);
                finish();
            }

        } else if (id == R.id.bn_sound) {
            toggleSound();

        } else if (id == R.id.layout_desc || id == R.id.bn_detail || id == R.id.iv_video_end) {
            // All three views share handleVideoClick's completion check.
            handleVideoClick();

        } else if (v.getId() == R.id.tv_error) {
            loadAdvert();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the reporter and views must exist before readIntent binds or requests a
        // bean.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qys_activity_video);
        initData();
        initViews();
        readIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Status 5 is posted here too, so a close that already posted it posts it a second time.
        videoView.release();
        postRewardEvent(5);
        EventBus.getDefault().unregister(this);
        reportEvent.reportDestroy(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHtmlEvent(AdFlags adFlags) {
        // Channels 3009 and 3010 report a click, 3006 also runs jumpToLanding, and all others
        // report an HTML click.
        if (adFlags.getClicked() && null != reportEvent) {
            switch (bean.channel) {
                case "3009":
                case "3010":
                    reportEvent.reportClick(bean);
                    break;
                case "3006":
                    reportEvent.reportClick(bean);
                    jumpToLanding();
                    break;
                default:
                    reportEvent.reportHtmlClick(bean);
                    break;

            }
        }
        // A close is reported only while openingWebAd is set; the flag is cleared either way.
        if (adFlags.getClosed() && null != reportEvent) {
            if (openingWebAd) {
                reportEvent.reportWebClose(bean);
            }
            openingWebAd = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This also pauses the video while WebAdActivity covers this activity.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every return to the foreground, including after the exit dialog's pause.
        videoView.resumeIfPaused();
    }
}
