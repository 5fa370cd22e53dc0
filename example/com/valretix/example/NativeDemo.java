package com.valretix.example;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsator.libs.R;
import com.valretix.ads.api.AdError;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.ads.api.FeedAdParams;
import com.valretix.ads.api.MGFeedData;
import com.valretix.ads.api.NativeData;
import com.valretix.ads.widget.NativeAdContainer;
import com.valretix.openapi.MGExpressAd;
import com.valretix.openapi.MGFeedAd;
import com.valretix.openapi.MGNativeAd;
import com.valretix.openapi.ad.MGExpressAdImpl;
import com.valretix.openapi.ad.MGFeedAdImpl;
import com.valretix.openapi.ad.MGNativeImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.valretix.example.ExampleActivity.callback;

/**
 * The NativeV2, Template and Feed blocks: loads the block's ads, binds, renders or registers the
 * first one in the activity's container, clicks it once it shows (a template is then disliked or
 * its close control tapped, which closes it) and prints each callback that reaches the host.
 */
class NativeDemo {

    private final ExampleActivity activity;
    private boolean rendered;

    private NativeDemo(ExampleActivity activity) {
        this.activity = activity;
    }

    /** Runs the block when its type is NativeV2, Template or Feed; false for other types. */
    static boolean run(ExampleActivity activity, String block, String adType) {
        NativeDemo demo = new NativeDemo(activity);
        switch (adType) {
            case "NativeV2":
                demo.runNative(block);
                return true;
            case "Template":
                demo.runTemplate(block);
                return true;
            case "Feed":
                demo.runFeed(block);
                return true;
            default:
                return false;
        }
    }

    /** A text view with the ad's title, as the host's own layout would hold. */
    private TextView titleView(String title) {
        TextView view = new TextView(activity);
        view.setText(title);
        return view;
    }

    /** Taps the ad as a user would: the title if it takes clicks, else the first view in root that does. */
    private static void tap(View title, View root) {
        View target = title.hasOnClickListeners() ? title : ExampleActivity.clickable(root);
        if (target != null) target.performClick();
    }

    private void runNative(String block) {
        new MGNativeImpl(activity, new AdSlot.Builder().setBlockId(block).build(), new MGNativeAd.NativeAdLoadCallback() {
            public void onLoaded(List<NativeData> list) {
                callback("onLoaded", list.size());
                NativeData data = list.get(0);
                NativeAdContainer container = new NativeAdContainer(activity);
                final TextView title = titleView(data.getTitle());
                container.addView(title);
                activity.container.addView(container);
                data.bindAdToView(container, new ArrayList<View>(Collections.singletonList(title)), null, new MGNativeAd.NativeAdInteractCallback() {
                    public void onShow() {
                        callback("onShow");
                        activity.later(() -> tap(title, container));
                    }

                    public void onClick() {
                        activity.finish("onClick");
                    }

                    public void onError(AdError error) {
                        activity.finish("onError", error.getErrorCode(), error.getErrorMsg());
                    }
                });
            }

            public void onLoadFailed(int code, String msg) {
                activity.finish("onLoadFailed", code, msg);
            }
        }).load();
    }

    private void runTemplate(String block) {
        AdSlot slot = new AdSlot.Builder().setBlockId(block).setExpressViewAcceptedSize(-1, -2).build();
        new MGExpressAdImpl(activity, slot, new MGExpressAd.ExpressAdLoadCallback() {
            public void onLoaded(List<ExpressNativeAdData> list) {
                callback("onLoaded", list.size());
                final ExpressNativeAdData ad = list.get(0);
                ad.setNativeAdInteractionListener(new MGExpressAd.ExpressAdInteractCallback() {
                    public void onRender() {
                        callback("onRender");
                        rendered = true;
                        activity.container.addView(ad.getExpressNativeAdView());
                    }

                    public void onRenderFailed(int code, String msg) {
                        activity.finish("onRenderFailed", code, msg);
                    }

                    public void onShow() {
                        callback("onShow");
                        activity.later(() -> ExampleActivity.tap(ad.getExpressNativeAdView()));
                    }

                    public void onClick() {
                        callback("onClick");
                        // Where a long click does not dislike it (Mintegral), the card's close
                        // control, its first image that takes a click, is tapped; a QYS card is
                        // closed once its download reaches the installer (CalsatorDemo).
                        activity.later(() -> {
                            View view = ad.getExpressNativeAdView();
                            View close = view.performLongClick() || view.findViewById(R.id.iv_close) != null
                                    ? null : ExampleActivity.clickable(view, ImageView.class);
                            if (close != null) close.performClick();
                        });
                    }

                    public void onClose() {
                        activity.finish("onClose");
                        ad.destroy();
                    }
                });
                ad.render();
                // A channel whose view is ready at load (Kuaishou) calls no onRender: its view is
                // added once render has run.
                activity.later(() -> {
                    View view = ad.getExpressNativeAdView();
                    if (!rendered && view != null && view.getParent() == null) activity.container.addView(view);
                });
            }

            public void onLoadFailed(int code, String msg) {
                activity.finish("onLoadFailed", code, msg);
            }
        }).load();
    }

    private void runFeed(String block) {
        FeedAdParams params = new FeedAdParams.Builder().setBlockId(block).setImageAcceptedSize(640, 320).build();
        new MGFeedAdImpl(activity, params, new MGFeedAd.FeedADLoadCallback() {
            public void onLoaded(List<MGFeedData> list) {
                callback("onLoaded", list.size());
                final MGFeedData data = list.get(0);
                FrameLayout item = new FrameLayout(activity);
                FrameLayout adLayout = new FrameLayout(activity);
                final TextView title = titleView(data.getTitle());
                item.addView(adLayout);
                item.addView(title);
                activity.container.addView(item);
                data.registerView(item, adLayout, Collections.<View>singletonList(title), Collections.<View>emptyList(), new MGFeedAd.FeedADInteractCallback() {
                    public void onClick() {
                        activity.finish("onClick");
                        data.release();
                    }

                    public void onShow() {
                        callback("onShow");
                        activity.later(() -> tap(title, item));
                    }
                });
            }

            public void onLoadFailed(int code, String msg) {
                activity.finish("onLoadFailed", code, msg);
            }
        }).load();
    }
}
