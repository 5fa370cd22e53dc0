/*
 * Shows a dialog image ad as a whole activity. onCreate reads the FlashBean, forces its advertType
 * to 3, builds the report event from it and loads the image into a DialogAdvertImageTarget bound
 * to this activity. scheduleFinish reports the show and arms the auto-close. Touch coordinates are
 * stored on the bean before normal dispatch, and every close, whatever its cause, posts type 5
 * from onDestroy.
 */
package com.calsator.libs.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.event.DialogCallbackEvent;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.service.DownloadService;
import com.calsator.libs.util.IntentUtils;
import com.calsator.libs.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 插屏广告: shows the dialog ad's image; a click opens the ad and posts DialogCallbackEvent 4, the
 * close (after the show duration, or back) posts 5.
 */
public class DialogAdvertActivity extends Activity implements View.OnClickListener {
    private static final int DEFAULT_SHOW_SECONDS = 5;
    ImageView flashImage;
    FlashBean bean;
    private FlashReportEvent reportEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (FlashBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            finish();
            return;
        }
        // advertType must be set before the FlashReportEvent is built, because the event takes the
        // type at construction; every dialog ad is reported as type 3.
        bean.advertType = 3;
        reportEvent = new FlashReportEvent(bean.advertType);
        flashImage = new ImageView(this);
        flashImage.setAdjustViewBounds(true);
        flashImage.setOnClickListener(this);
        setContentView(flashImage);
        Glide.with(this).load(bean.imgUrl).into(new DialogAdvertImageTarget(this));
    }

    /**
     * The image is shown: reports the show, measures the image and closes after the show duration.
     */
    void scheduleFinish() {
        reportEvent.reportShow(bean);
        flashImage.post(new ViewSizeRunnable(this));
        // A non-positive showDuration falls back to 5 seconds: showDuration 8 closes after 8000
        // ms, and 0 closes after 5000 ms.
        int seconds = bean.showDuration > 0 ? bean.showDuration : DEFAULT_SHOW_SECONDS;
        flashImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, seconds * 1000L);
    }

    @Override
    public void onClick(View v) {
        // The click is reported and type 4 posted before the deep link is tried, so both happen
        // even when opening fails.
        reportEvent.reportClick(bean);
        post(4);
        if (IntentUtils.openUri(this, bean.deepLink)) {
            if (!StringUtils.isBlank(bean.deepLink)) {
                reportEvent.reportDeepLinkSuccess(bean);
            }
            IntentUtils.startAdByUiType(this, bean, reportEvent, DownloadService.class);
        } else {
            reportEvent.reportDeepLinkFail(bean);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // bean is null only when onCreate finished early, and this check keeps touch dispatch from
        // throwing then. Only down (true) and up (false) positions are recorded; moves are not.
        if (bean != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                bean.setCoordinateXY(ev, true);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                bean.setCoordinateXY(ev, false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including the timed close, back and an early finish without a
        // bean, so subscribers always receive type 5.
        post(5);
    }

    private void post(int type) {
        DialogCallbackEvent event = new DialogCallbackEvent();
        event.setType(type);
        EventBus.getDefault().post(event);
    }
}
