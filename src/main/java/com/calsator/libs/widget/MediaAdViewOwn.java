/*
 * Shows one feed-style ad inside a LinearLayout once an ad request answers through the
 * RequestCallback methods: onSuccess parses the JSON, keeps the first FlashBean, reports the show
 * and inflates one of four layouts chosen by creativeType. The big picture and three-image layouts
 * load through Glide into DrawableLoadTarget. That target shares per-group state with the view
 * through concurrent maps keyed by the layout's URL list. It tells an ImageAdCallback listener
 * once every URL of the group has either loaded or failed. EventBus delivers advert and video
 * events on the main thread to the FlashReportEvent created in onSuccess, so reporting starts only
 * after a successful parse.
 */
package com.calsator.libs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.bumptech.glide.load.DecodeFormat;
import com.calsator.libs.R;
import com.calsator.libs.ad.ImageAdCallback;
import com.calsator.libs.ad.MediaAdCallback;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.event.AdvertEvent;
import com.calsator.libs.event.MediaVideoEvent;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.request.RequestCallback;
import com.calsator.libs.util.ErrorCodeMapper;
import com.calsator.libs.util.Logger;
import com.calsator.libs.util.StringUtils;
import com.calsator.libs.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaAdViewOwn extends LinearLayout implements View.OnClickListener, RequestCallback {

    public final static String TAG = MediaAdViewOwn.class.getName();
    /**
     * Null until onSuccess parses a non-empty list; each bind method attaches its click listeners
     * first and then returns early while this is null, so the close button still works on a layout
     * bound without data.
     */
    FlashBean flashBean;
    private Context context;
    private MediaAdCallback listener;
    private FlashReportEvent reportEvent;
    private int measureMode;
    /**
     * Width and height in pixels, stored per URL group when one of its images loads; a group in
     * which nothing has loaded has no entry here.
     */
    private Map<List<String>, int[]> measureSizes = new ConcurrentHashMap<>();
    /**
     * Maps each URL still loading to the one mutable pending list of its group; all URLs of a
     * group point to the same list object, so removing a URL through any key shortens it for all
     * of them.
     */
    private Map<String, List<String>> pendingUrlGroups = new ConcurrentHashMap<>();
    /**
     * Keys here and in the next two maps are copies of the group list: ArrayList equality and hash
     * code follow the contents, so a copy with the same URLs finds the entry, and the pending
     * list, which loses URLs as loads finish, never serves as a key whose hash would then change.
     */
    private Map<List<String>, List<String>> loadedUrls = new ConcurrentHashMap<>();
    private Map<List<String>, List<String>> failedUrls = new ConcurrentHashMap<>();
    /**
     * The drawables of a group are held only through a WeakReference, so the garbage collector may
     * reclaim the list; the targets start a new one when get() returns null.
     */
    private Map<List<String>, WeakReference<List<Drawable>>> drawableCache = new ConcurrentHashMap<>();
    private int imageCount = 0;

    public MediaAdViewOwn(Context context) {
        super(context);
        init(context);
    }

    public MediaAdViewOwn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public MediaAdViewOwn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * new Handler() binds to the calling thread's Looper; onSuccess calls this after loadAd, so
     * the OwnMediaSizeUpdater runs 50 ms after the new layout was inflated.
     */
    private void postRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new OwnMediaSizeUpdater(this), 50);
    }

    /**
     * Any earlier layout is removed first; creativeType 5 binds three images, 8 a video cover, 7 a
     * small picture, and any other value, for example 0, falls back to the big picture layout.
     */
    private void inflateLayout(int type) {
        removeAllViews();
        switch (type) {
            case 5:
                bindThreeImageView(LayoutInflater.from(context).inflate(R.layout.qys_item_media_array_pic, this, true), type);
                break;
            case 8:
                bindVideoView(LayoutInflater.from(context).inflate(R.layout.qys_item_media_video, this, true));
                break;
            case 7:
                bindSmallPicView(LayoutInflater.from(context).inflate(R.layout.qys_item_media_small_pic, this, true), type);
                break;
            default:
                bindBigPicView(LayoutInflater.from(context).inflate(R.layout.qys_item_media_big_pic, this, true), type);
                break;
        }
    }

    private void init(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    private void bindVideoView(View root) {
        View mainLayout = root.findViewById(R.id.layout_main);
        TextView titleTextView = root.findViewById(R.id.tv_title);
        ImageView img = root.findViewById(R.id.iv_pic);
        TextView contentTextView = root.findViewById(R.id.tv_label);
        ImageButton closeButton = root.findViewById(R.id.iv_close);
        TextView timeTextView = root.findViewById(R.id.tv_time);
        closeButton.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        if (flashBean == null) {
            return;
        }
        // The cover goes straight into the ImageView without a DrawableLoadTarget, so the video
        // layout never reaches the ImageAdCallback.
        String time = TimeUtils.formatDuration(flashBean.videoDuration);
        timeTextView.setText(time);
        titleTextView.setText(StringUtils.nullToEmpty(flashBean.title));
        contentTextView.setText(StringUtils.nullToEmpty(flashBean.description));
        Glide.with(this).load(flashBean.videoConverUrl).into(img);
    }

    private void bindThreeImageView(View root, final int type) {
        View mainLayout = root.findViewById(R.id.layout_main);
        TextView titleTextView = root.findViewById(R.id.tv_title);
        ImageView img1 = root.findViewById(R.id.iv_pic1);
        ImageView img2 = root.findViewById(R.id.iv_pic2);
        ImageView img3 = root.findViewById(R.id.iv_pic3);
        TextView contentTextView = root.findViewById(R.id.tv_label);
        ImageButton closeButton = root.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        if (flashBean == null) {
            return;
        }
        titleTextView.setText(StringUtils.nullToEmpty(flashBean.title));
        contentTextView.setText(StringUtils.nullToEmpty(flashBean.description));
        List<String> urls = flashBean.imgUrlList;
        // With fewer than three URLs only the title and label are set; with more, for example
        // five, only the first three are loaded.
        if (urls == null || urls.size() < 3) {
            return;
        }
        // Copying detaches the group from flashBean.imgUrlList, so removing finished URLs from the
        // pending list never alters the bean's own list.
        urls = new ArrayList<>(urls.subList(0, 3));
        // Because these entries exist before any load starts, onImagesLoaded receives an empty
        // failed list rather than null when nothing fails.
        loadedUrls.put(new ArrayList<>(urls), new ArrayList<String>());
        failedUrls.put(new ArrayList<>(urls), new ArrayList<String>());
        drawableCache.put(new ArrayList<>(urls), new WeakReference<List<Drawable>>(new ArrayList<Drawable>()));
        // The pending list holds the first three URLs, so each finished load removes
        // its URL from that list. Each URL is registered just before its load starts so a fast
        // result can find its group.
        pendingUrlGroups.put(urls.get(0), urls);
        loadImage(urls, urls.get(0), img1, type);
        pendingUrlGroups.put(urls.get(1), urls);
        loadImage(urls, urls.get(1), img2, type);
        pendingUrlGroups.put(urls.get(2), urls);
        loadImage(urls, urls.get(2), img3, type);
    }

    /**
     * Without a listener the error is dropped.
     */
    private void reportError(ErrorCode errorCode) {
        if (listener != null) {
            listener.onError(errorCode.getCode(), errorCode.getMessage());
        }
    }

    /**
     * PREFER_RGB_565 asks Glide to decode with two bytes per pixel instead of four where the image
     * needs no alpha; each call builds a target holding its own copy of the group list.
     */
    private void loadImage(List<String> urls, String url, ImageView img, int type) {
        Glide.with(this).load(url).format(DecodeFormat.PREFER_RGB_565).into(new DrawableLoadTarget(urls, url, img, type));
    }

    private void loadAd() {
        if (flashBean == null) {
            reportError(ErrorCode.NO_DATA);
            return;
        }
        // onShow and the show report happen before the layout is inflated, so both occur even if
        // the image loads later fail.
        notifyAdReady();
        reportEvent.reportShow(flashBean);
        inflateLayout(flashBean.creativeType);
    }

    private void bindBigPicView(View root, final int type) {
        View mainLayout = root.findViewById(R.id.layout_main);
        TextView titleTextView = root.findViewById(R.id.tv_title);
        ImageView img = root.findViewById(R.id.iv_pic);
        TextView contentTextView = root.findViewById(R.id.tv_label);

        ImageButton closeButton = root.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        if (flashBean == null) {
            return;
        }
        // FIT_XY stretches the picture to the view's bounds whatever its aspect ratio.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        titleTextView.setText(StringUtils.nullToEmpty(flashBean.title));
        contentTextView.setText(StringUtils.nullToEmpty(flashBean.description));
        // The big picture forms a one-URL group, so for a non-null URL its first result completes
        // the group: a success calls onImagesLoaded, a failure onImageLoaded.
        String url = pickImageUrl();
        List<String> urls = new ArrayList<>();
        urls.add(url);
        // ConcurrentHashMap takes no null keys, so a null URL stays out of pendingUrlGroups; its
        // failure is then recorded in failedUrls but never reported to the listener.
        if (url != null) {
            pendingUrlGroups.put(url, urls);
        }
        drawableCache.put(new ArrayList<>(urls), new WeakReference<List<Drawable>>(new ArrayList<Drawable>()));
        loadedUrls.put(new ArrayList<>(urls), new ArrayList<String>());
        failedUrls.put(new ArrayList<>(urls), new ArrayList<String>());
        loadImage(urls, urls.get(0), img, type);
    }

    private void onCloseClick() {
        notifyClose();
    }

    private void bindSmallPicView(View root, final int type) {
        View mainLayout = root.findViewById(R.id.layout_main);
        TextView titleTextView = root.findViewById(R.id.tv_title);
        ImageView img = root.findViewById(R.id.iv_pic);
        TextView contentTextView = root.findViewById(R.id.tv_label);
        ImageButton closeButton = root.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        if (flashBean == null) {
            return;
        }
        titleTextView.setText(StringUtils.nullToEmpty(flashBean.title));
        contentTextView.setText(StringUtils.nullToEmpty(flashBean.description));
        String url = pickImageUrl();
        // Loaded straight into the view, so the small picture takes no part in the group tracking.
        Glide.with(this).load(url).into(img);
    }

    /**
     * A non-blank imgUrl wins, then the first entry of imgUrlList, and null when neither exists.
     */
    private String pickImageUrl() {
        if (flashBean == null) {
            return null;
        }
        if (!StringUtils.isBlank(flashBean.imgUrl)) {
            return flashBean.imgUrl;
        }
        if (flashBean.imgUrlList != null && flashBean.imgUrlList.size() > 0) {
            return flashBean.imgUrlList.get(0);
        }
        return null;
    }

    private void notifyAdReady() {
        if (listener != null) {
            listener.onShow();
        }
    }

    private void notifyClose() {
        if (listener != null) {
            listener.onClose();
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
        // A null or empty result is reported as NO_DATA and leaves flashBean and any earlier
        // layout as they were.
        if (list == null || list.isEmpty()) {
            reportError(ErrorCode.NO_DATA);
            return;
        }
        flashBean = list.get(0);
        // advertType 5 marks this view's ad; the FlashReportEvent is built with it and
        // onAdvertEvent drops events of any other type.
        flashBean.advertType = 5;
        reportEvent = new FlashReportEvent(flashBean.advertType);
        loadAd();
        postRefresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch-down and touch-up positions are stored on the bean before normal dispatch, which
        // runs for every event so children still get touches; moves are not recorded.
        if (flashBean != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    flashBean.setCoordinateXY(ev, true);
                    break;
                case MotionEvent.ACTION_UP:
                    flashBean.setCoordinateXY(ev, false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already registered the view and EventBus throws when a subscriber registers twice;
        // the check lets a view that was detached and attached again subscribe once more.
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height spec's mode is kept in measureMode and logged; the size itself comes
        // from LinearLayout's own pass.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        this.measureMode = mode;
        String msg;
        if (mode == MeasureSpec.AT_MOST) {
            msg = "onMeasure:wrap_content";
        } else if (mode == MeasureSpec.EXACTLY) {
            msg = "onMeasure:match_parent或固定高度";
        } else if (mode == MeasureSpec.UNSPECIFIED) {
            msg = "onMeasure:未知";
        } else {
            msg = "onMeasure:以上都不是";
        }
        Logger.debug("mediaAdView", msg);
    }

    /**
     * 处理监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvertEvent(AdvertEvent event) {
        // Events arriving before an ad has been parsed find no reportEvent and are ignored.
        if (event == null || reportEvent == null) {
            return;
        }
        if (event.getAdvertType() != 5) {
            return;
        }
        reportEvent.handleEvent(event.getEvent());
    }

    @Override
    public void onClick(View v) {
        // The close button reaches the listener's onClose through onCloseClick.
        int id = v.getId();
        if (id == R.id.layout_main) {

        } else if (id == R.id.iv_close) {
            onCloseClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(MediaVideoEvent event) {
        // Unlike onAdvertEvent, video events are not filtered by advert type, so every
        // MediaVideoEvent reaches the report once an ad is loaded.
        if (event == null || reportEvent == null) {
            return;
        }
        reportEvent.handleVideoEvent(event.getEvent());
    }

    /**
     * Glide target for one URL of a group: it puts the result into its ImageView and updates the
     * shared maps, and whichever target removes the last pending URL of its group reports the
     * whole group.
     */
    private class DrawableLoadTarget extends CustomTarget<Drawable> {

        private ImageView imageView;
        private String url;
        private List<String> group;
        private int index;

        DrawableLoadTarget(List<String> urls, String url, ImageView imageView, int type) {
            this.group = new ArrayList<>(urls);
            this.url = url;
            this.imageView = imageView;
            // index receives the creative type passed to loadImage, not a position in the group,
            // and is handed to the callback unchanged.
            this.index = type;
        }

        @Override
        public void onResourceReady(@NonNull Drawable placeholder, @Nullable Transition<? super Drawable> transition) {
            // The image is shown before the listener check; when the listener is not an
            // ImageAdCallback the pending list is left untouched.
            imageView.setImageDrawable(placeholder);
            if (listener == null || !(listener instanceof ImageAdCallback)) {
                return;
            }
            List<String> urls = pendingUrlGroups.get(url);
            // A missing or already empty pending list leaves nothing to count for this URL.
            if (urls == null || urls.size() <= 0) {
                return;
            }
            urls.remove(url);
            WeakReference<List<Drawable>> cacheReferences = drawableCache.get(group);
            // The cache entry may be missing or its list already collected; either way a new list
            // is started, holding only the drawables that arrive from then on.
            if (cacheReferences == null) {
                cacheReferences = new WeakReference<>(new ArrayList<Drawable>());
            }
            List<Drawable> drawables = cacheReferences.get();
            if (drawables == null) {
                drawables = new ArrayList<>();
                cacheReferences = new WeakReference<>(drawables);
            }
            drawables.add(placeholder);
            drawableCache.put(group, cacheReferences);
            List<String> bitmpaUrls = loadedUrls.get(group);
            if (bitmpaUrls == null) {
                bitmpaUrls = new ArrayList<>();
            }
            bitmpaUrls.add(url);
            loadedUrls.put(group, bitmpaUrls);
            int[] viewMeasure = measureSizes.get(group);
            if (viewMeasure == null) {
                viewMeasure = new int[]{0, 0};
            }
            // The size is taken from this view when the stored one is missing or not positive, for
            // example zero before layout, and taken again on the next success until both values
            // are positive.
            if (viewMeasure[0] <= 0 || viewMeasure[1] <= 0) {
                viewMeasure = new int[]{getMeasuredWidth(), getMeasuredHeight()};
                measureSizes.put(group, viewMeasure);
            }
            Logger.info(TAG, "onResourceReady viewMeasureW: " + viewMeasure[0]);
            Logger.info(TAG, "onResourceReady viewMeasureH: " + viewMeasure[1]);
            // Example with URLs a, b, c: a loads and leaves [b, c], b fails and leaves [c], c
            // loads and leaves [], so this call reports loaded [a, c] and failed [b].
            if (urls.size() <= 0) {
                ImageAdCallback adListener = (ImageAdCallback) listener;
                adListener.onImagesLoaded(index, cacheReferences, viewMeasure, bitmpaUrls, failedUrls.get(group));
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            Logger.debug("onLoadCleared", "placeholder: " + placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // The failure is recorded before the listener check, so failedUrls is filled whatever
            // type the listener has.
            super.onLoadFailed(errorDrawable);
            imageView.setImageResource(R.drawable.qys_ic_loading_fail);
            List<String> urls = failedUrls.get(group);
            if (urls == null) {
                urls = new ArrayList<>();
            }
            urls.add(url);
            failedUrls.put(group, urls);
            if (listener == null || !(listener instanceof ImageAdCallback)) {
                return;
            }
            // A null URL was never put into pendingUrlGroups, so its failure ends here.
            List<String> pendingUrls = url == null ? null : pendingUrlGroups.get(url);
            if (pendingUrls == null || pendingUrls.size() <= 0) {
                return;
            }
            pendingUrls.remove(url);
            List<String> bitmpaUrls = loadedUrls.get(group);
            // When the group is done, any success wins: onImagesLoaded gets the loaded and failed
            // URLs. Only an all-failed group gets onImageLoaded, with the error image.
            if (pendingUrls.size() <= 0) {
                int[] viewMeasure = measureSizes.get(group);
                if (viewMeasure != null) {
                    Logger.info(TAG, "onLoadFailed viewMeasureW: " + viewMeasure[0]);
                    Logger.info(TAG, "onLoadFailed viewMeasureH: " + viewMeasure[1]);
                }
                if (bitmpaUrls != null && bitmpaUrls.size() > 0) {
                    ImageAdCallback adListener = (ImageAdCallback) listener;
                    // The cache reference is passed as stored, so its get() may return null if the
                    // list was collected.
                    adListener.onImagesLoaded(index, drawableCache.get(group), viewMeasure, bitmpaUrls, urls);
                } else {
                    ImageAdCallback adListener = (ImageAdCallback) listener;
                    // With no success measureSizes has no entry for the group, so viewMeasure is
                    // null here.
                    adListener.onImageLoaded(index, errorDrawable, viewMeasure, urls);
                }
            } else {
                // Each remaining URL is mapped again to the shortened list, the same object those
                // keys already point to.
                for (String u : pendingUrls) {
                    pendingUrlGroups.put(u, pendingUrls);
                }
            }
        }
    }
}
