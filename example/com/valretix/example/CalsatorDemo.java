package com.valretix.example;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsator.libs.AdSdk;
import com.calsator.libs.R;
import com.calsator.libs.ad.AdCallback;
import com.calsator.libs.ad.BannerAdLoader;
import com.calsator.libs.ad.DialogAdListener;
import com.calsator.libs.ad.DialogAdLoader;
import com.calsator.libs.ad.MediaAdCallback;
import com.calsator.libs.ad.MediaAdLoader;
import com.calsator.libs.ad.SplashAdCallback;
import com.calsator.libs.ad.SplashAdLoader;
import com.calsator.libs.ad.VideoAdCallback;
import com.calsator.libs.ad.VideoAdLoader;
import com.calsator.libs.config.ServerConfig;
import com.calsator.libs.request.AdRequestManager;
import com.calsator.libs.request.RequestCallback;
import com.calsator.libs.ui.activity.WebAdActivity;
import com.calsator.libs.widget.ApplyAdView;
import com.calsator.libs.widget.video.MyTextureView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The blocks "calsator-KIND" (Banner, Dialog, Splash, Video, Media; NoInit and NoData are a banner
 * loaded before init and one whose position the server has no ad for): runs the ad library's
 * loader of that kind against the local stand-in server, shows the ad, clicks it, closes it and
 * prints each callback. Apply (and ApplyNoData, a position without ad) runs the app-download card
 * ApplyAdView. As the Android host it also starts the activities and the services the library asks
 * for, prints the URL each web ad page loads and the other intents (installer), and ends the run
 * once the intents still pending are printed.
 */
class CalsatorDemo {
    static final String APP_ID = "calsator-demo-app";
    static final String APP_KEY = "calsator-demo-key";

    private static ExampleActivity activity;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** The run is over: the host's next round prints what is pending and ends it. */
    private static boolean ending;

    static void run(ExampleActivity host, String kind) {
        activity = host;
        started.clear();
        ending = false;
        ServerConfig.server = StubServer.start() + "/calsator";
        if (!kind.equals("NoInit")) {
            AdSdk.init(host.getApplication(), APP_KEY);
        }
        pumpHost();
        switch (kind) {
            case "Banner":
            case "NoInit":
                banner("banner");
                break;
            case "NoData":
                banner("none");
                break;
            case "Dialog":
                dialog();
                break;
            case "Splash":
                splash();
                break;
            case "Video":
                video();
                break;
            case "Media":
                media();
                break;
            case "Apply":
                apply("apply");
                break;
            case "ApplyNoData":
                apply("none");
                break;
            default:
                ExampleActivity.print("block calsator-" + kind + " is not configured");
                activity.done();
        }
    }

    /**
     * A mediation block with the QYS channels: points the library at the stand-in server, plays the
     * Android host for it, and as the user closes the library's video once it has played.
     */
    static void host(ExampleActivity host) {
        activity = host;
        started.clear();
        ending = false;
        ServerConfig.server = StubServer.start() + "/calsator";
        standInVideo();
        pumpHost();
        tapWhen(() -> {
            View video = started.isEmpty() ? null : started.get(started.size() - 1).get().findViewById(R.id.video_view);
            return video != null && video.getVisibility() == View.GONE
                    ? started.get(started.size() - 1).get().findViewById(R.id.bn_close) : null;
        });
    }

    /**
     * Prints each callback of a loader: onError, onClose and onDismiss end the run, the others are
     * followed by the kind's next step.
     */
    private static class Printer implements AdCallback, DialogAdListener, MediaAdCallback, VideoAdCallback, SplashAdCallback {
        /** The user's or the host's step after the callback. */
        void next(String callback) {
        }

        private void print(String callback) {
            ExampleActivity.callback(callback);
            next(callback);
        }

        @Override
        public void onStart() {
            print("onStart");
        }

        @Override
        public void onShow() {
            print("onShow");
        }

        @Override
        public void onClick() {
            print("onClick");
        }

        @Override
        public void onComplete() {
            print("onComplete");
        }

        @Override
        public void onError(int errorCode, String reason) {
            ExampleActivity.callback("onError", errorCode, reason);
            ending = true;
        }

        @Override
        public void onClose() {
            ExampleActivity.callback("onClose");
            ending = true;
        }

        @Override
        public void onDismiss() {
            ExampleActivity.callback("onDismiss");
            ending = true;
        }
    }

    private static void banner(String posId) {
        final BannerAdLoader[] loader = new BannerAdLoader[1];
        loader[0] = new BannerAdLoader(activity, APP_ID, posId, new Printer() {
            @Override
            void next(String callback) {
                if (callback.equals("onStart")) loader[0].show(activity.container);
                if (callback.equals("onShow")) clickLater(activity.container, R.id.iv_banner);
                if (callback.equals("onClick")) clickLater(activity.container, R.id.iv_close);
            }
        }, false, 640, 100);
        loader[0].load();
    }

    private static void dialog() {
        final DialogAdLoader[] loader = new DialogAdLoader[1];
        loader[0] = new DialogAdLoader(activity, APP_ID, "dialog", new Printer() {
            @Override
            void next(String callback) {
                if (!callback.equals("onStart")) return;
                loader[0].show();
                // The user taps the dialog once its image shows.
                tapWhen(() -> {
                    ImageView image = started.isEmpty() ? null : (ImageView) ((ViewGroup) started.get(0).get()
                            .findViewById(android.R.id.content)).getChildAt(0);
                    return image != null && image.getDrawable() != null ? image : null;
                });
            }
        });
        loader[0].load();
    }

    private static void splash() {
        new SplashAdLoader(activity, activity.container, APP_ID, "splash", new Printer() {
            @Override
            void next(String callback) {
                if (!callback.equals("onShow")) return;
                main.postDelayed(() -> {
                    ExampleActivity.print("countdown " + ((TextView) activity.container.findViewById(R.id.tv_time)).getText());
                    activity.container.findViewById(R.id.iv_flash).performClick();
                }, 1500);
            }
        });
    }

    private static void video() {
        final VideoAdLoader[] loader = new VideoAdLoader[1];
        loader[0] = new VideoAdLoader(activity, APP_ID, "video", new Printer() {
            @Override
            void next(String callback) {
                if (callback.equals("onStart")) {
                    standInVideo();
                    loader[0].show();
                } else if (callback.equals("onComplete")) {
                    View video = started.get(started.size() - 1).get().findViewById(android.R.id.content);
                    clickLater(video, R.id.bn_detail);
                    clickLater(video, R.id.bn_close, 1000);
                }
            }
        });
        loader[0].load();
    }

    private static void media() {
        final MediaAdLoader[] loader = new MediaAdLoader[1];
        loader[0] = new MediaAdLoader(activity, APP_ID, "media", new Printer() {
            @Override
            void next(String callback) {
                if (callback.equals("onStart")) loader[0].show(activity.container);
                if (callback.equals("onShow")) clickLater(activity.container, R.id.layout_main);
            }
        });
        loader[0].load();
    }

    /**
     * The app-download card, built as a host's layout builds it and handed the answer to an ad
     * request; once it shows, its download button is tapped, and the run ends at the installer.
     */
    private static void apply(String posId) {
        final ApplyAdView view = new ApplyAdView(activity, Robolectric.buildAttributeSet().build());
        view.setApplyCallback(() -> ExampleActivity.callback("onLoadFailed"));
        activity.container.addView(view);
        AdRequestManager.getInstance().requestMedia(APP_ID, posId, 640, 160, new RequestCallback() {
            @Override
            public void onFail(int type, int errorCode, String reason) {
                view.onFail(type, errorCode, reason);
                applied(view);
            }

            @Override
            public void onSuccess(int type, String msgBody) {
                view.onSuccess(type, msgBody);
                applied(view);
            }
        });
    }

    /** Prints what the card shows after the request; a hidden card ends the run. */
    private static void applied(ApplyAdView view) {
        if (view.findViewById(R.id.layout_main).getVisibility() != View.VISIBLE) {
            ExampleActivity.print("apply hidden");
            ending = true;
            return;
        }
        ExampleActivity.print("apply shows " + ((TextView) view.findViewById(R.id.tv_appName)).getText()
                + ": " + ((TextView) view.findViewById(R.id.tv_describe)).getText());
        clickLater(view, R.id.btn_download);
    }

    /**
     * A download ends at the installer: the media ad is then closed, the apply card's button
     * printed.
     */
    private static void installerReached() {
        TextView button = activity.container.findViewById(R.id.btn_download);
        if (button != null) {
            ExampleActivity.print("apply button " + button.getText());
            ending = true;
        }
        if (activity.container.findViewById(R.id.iv_close) != null) {
            clickLater(activity.container, R.id.iv_close);
        }
    }

    /** The stand-in player: a 5 s video that prepares in 100 ms. */
    private static void standInVideo() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ServerConfig.server + "/video.mp4"),
                new ShadowMediaPlayer.MediaInfo(5000, 100));
    }

    /** Taps the view the supplier gives, once it gives one (it is asked every 100 ms). */
    private static void tapWhen(final Supplier<View> ready) {
        main.postDelayed(() -> {
            View view = ready.get();
            if (view != null) {
                view.performClick();
            } else if (!activity.isDone()) {
                tapWhen(ready);
            }
        }, 100);
    }

    /**
     * The user of the library's activity started last taps its first view that reacts to a click;
     * false when none of its activities is open for this host.
     */
    static boolean tapStarted(ExampleActivity host) {
        if (host != activity || started.isEmpty()) return false;
        View view = ExampleActivity.clickable(started.get(started.size() - 1).get().findViewById(android.R.id.content));
        return view != null && view.performClick();
    }

    private static void clickLater(View root, int id) {
        clickLater(root, id, 500);
    }

    private static void clickLater(final View root, final int id, long delay) {
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                root.findViewById(id).performClick();
            }
        }, delay);
    }

    /**
     * Plays the Android host every 100 ms: starts the library's activities and services that were
     * asked for, destroys its finished activities, and prints the other intents; ends a run that is
     * over.
     */
    private static void pumpHost() {
        Application app = activity.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (cls != null && cls.startsWith("com.calsator.libs.ui.activity.")) {
                ActivityController<? extends Activity> c = Robolectric.buildActivity(named(intent, Activity.class), intent).setup();
                started.add(c);
                surfaceReady(c.get().findViewById(android.R.id.content));
                if (c.get() instanceof WebAdActivity) {
                    ExampleActivity.print("host page " + ((WebView) c.get().findViewById(R.id.web_view)).getUrl());
                }
            } else if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getType() != null) {
                ExampleActivity.print("host installer " + intent.getType() + " " + intent.getData());
                installerReached();
            } else {
                ExampleActivity.print("host starts " + cls + " " + intent.getData());
            }
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(named(intent, Service.class), intent).create().startCommand(0, 1);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
            if (c.get().isFinishing()) {
                started.remove(c);
                c.pause().stop().destroy();
            }
        }
        if (ending) {
            activity.done();
        } else if (!activity.isDone()) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pumpHost();
                }
            }, 100);
        }
    }

    /** Prints that the host starts the library's component the intent names, and answers its class. */
    private static <T> Class<? extends T> named(Intent intent, Class<T> kind) {
        String cls = intent.getComponent().getClassName();
        ExampleActivity.print("host starts " + cls);
        try {
            return Class.forName(cls).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes the surface of each video view available, as the display would. */
    private static void surfaceReady(View view) {
        if (view instanceof MyTextureView) {
            MyTextureView texture = (MyTextureView) view;
            texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 640, 360);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaceReady(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
