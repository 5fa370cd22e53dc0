/*
 * Runs one splash from start to end. showSplash builds the view, replaces the container's content
 * with it, reports onAdsPresent and starts a countdown with a one-second step. The splash ends
 * once, through the skip label, the timer finishing or onDestroy. end() guards that with mEnded,
 * so the skip and dismiss reports cannot both fire, and taps after the end are ignored.
 */
package com.valretix.platform.splash;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.core.helper.WorkCountDownTimer;
import com.valretix.listener.SplashAdListener;

import java.io.File;

/**
 * Shows a self-rendered splash in the container: the unzipped template's index.html where there
 * is one, else the ad's image, icon, title, description, score and action on the icon's average
 * colour; over it a countdown of `time` seconds that also skips the splash. A tap on the splash is
 * a click; the end of the countdown dismisses it (close way 0); a skip reports onAdSkip with the
 * time shown.
 */
public class SplashNativeView {

    private static final long DEFAULT_TIME_MS = 5000;

    private ViewGroup mContainer;
    private View mView;
    private WorkCountDownTimer mTimer;
    private boolean mEnded;

    public void showSplash(Activity activity, ViewGroup container, NativeAdBean bean, String templateDirPath,
                           String time, String score, String action, final SplashAdListener listener) {
        // Taken before the check so that the failure report has a value even without a bean.
        final String ourBlockId = bean == null ? "" : bean.ourBlockId;
        if (activity == null || container == null || bean == null) {
            if (listener != null) listener.onAdsFailure(ourBlockId, -1, "activity, container or ad is missing");
            return;
        }
        FrameLayout root = new FrameLayout(activity);
        File page = new File(templateDirPath == null ? "" : templateDirPath, "index.html");
        if (page.isFile()) {
            WebView web = new WebView(activity);
            web.loadUrl(Uri.fromFile(page).toString());
            root.addView(web);
        } else {
            root.addView(fields(activity, bean, score, action));
        }
        // The background colour is set in both branches, so it also shows around the template
        // page.
        root.setBackgroundColor(Color.rgb(bean.red, bean.green, bean.blue));
        root.setOnClickListener(v -> {
            // Taps on the skip label go to that label's own listener and do not count as clicks.
            if (!mEnded && listener != null) listener.onAdsClick(ourBlockId);
        });
        long timeMs;
        try {
            // The time is given in whole seconds, so "3" gives 3000 ms. Text that is not a number,
            // or null, falls back to 5000 ms.
            timeMs = Long.parseLong(time) * 1000;
        } catch (NumberFormatException e) {
            timeMs = DEFAULT_TIME_MS;
        }
        final TextView skip = new TextView(activity);
        // The first label shows whole seconds, so 3000 ms shows 3.
        skip.setText(String.valueOf(timeMs / 1000));
        root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Elapsed real time is monotonic, so clock changes do not affect the reported skip time.
        final long start = SystemClock.elapsedRealtime();
        skip.setOnClickListener(v -> {
            // The value passed is how long the splash has been up; a skip 1200 ms after the start
            // reports 1200.
            if (end() && listener != null) listener.onAdSkip(SystemClock.elapsedRealtime() - start);
        });
        mContainer = container;
        mView = root;
        // Any earlier content of the container is dropped, so only this splash is shown.
        container.removeAllViews();
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onAdsPresent(ourBlockId);
        mTimer = new WorkCountDownTimer(timeMs, 1000, new WorkCountDownTimer.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds, so 2400 ms left shows 3 and 1000 ms shows 1.
                skip.setText(String.valueOf((millisUntilFinished + 999) / 1000));
                if (listener != null) listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Close way 0 marks the countdown running out. A skip before then has already
                // ended the splash, so no dismiss follows it.
                if (end() && listener != null) listener.onAdsDismissed(ourBlockId, 0);
            }
        });
        mTimer.start();
    }

    /**
     * The image and icon show only when their paths name local files; URLs are not loaded here.
     */
    private static View fields(Activity activity, NativeAdBean bean, String score, String action) {
        LinearLayout fields = new LinearLayout(activity);
        fields.setOrientation(LinearLayout.VERTICAL);
        for (String path : new String[]{bean.imageUrl, bean.iconUrl}) {
            ImageView image = new ImageView(activity);
            if (path != null && new File(path).isFile()) image.setImageBitmap(BitmapFactory.decodeFile(path));
            fields.addView(image);
        }
        for (String text : new String[]{bean.title, bean.desc, score, action}) {
            TextView view = new TextView(activity);
            view.setText(text);
            fields.addView(view);
        }
        return fields;
    }

    /** Ends the splash once: false when it had already ended. */
    private boolean end() {
        if (mEnded) return false;
        mEnded = true;
        // Quits the timer only if showSplash got as far as creating it.
        if (mTimer != null) mTimer.quit();
        return true;
    }

    public void onDestroy() {
        end();
        // Removes the view even when the splash had already ended, so onDestroy is also the
        // cleanup after a finished countdown.
        if (mContainer != null && mView != null) mContainer.removeView(mView);
    }
}
