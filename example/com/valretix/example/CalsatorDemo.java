package com.valretix.example;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calsator.libs.AdSdk;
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
import com.calsator.libs.service.DownloadService;
import com.calsator.libs.widget.video.MyTextureView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The blocks "calsator-KIND" (Banner, Dialog, Splash, Video, Media; NoInit and NoData are a banner
 * loaded before init and one whose position the server has no ad for): runs the ad library's
 * loader of that kind against the local stand-in server, shows the ad, clicks it, closes it and
 * prints each callback. As the Android host it also starts the activities and the service the
 * library asks for, and prints the other intents (landing page, installer).
 */
class CalsatorDemo {
    static final String APP_ID = "calsator-demo-app";
    static final String APP_KEY = "calsator-demo-key";

    private static ExampleActivity activity;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    static void run(ExampleActivity host, String kind) {
        activity = host;
        started.clear();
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
        ServerConfig.server = StubServer.start() + "/calsator";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ServerConfig.server + "/video.mp4"),
                new ShadowMediaPlayer.MediaInfo(5000, 100));
        pumpHost();
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                View video = started.isEmpty() ? null
                        : started.get(started.size() - 1).get().findViewById(com.calsator.libs.R.id.video_view);
                if (video != null && video.getVisibility() == View.GONE) {
                    tapStarted(activity, com.calsator.libs.R.id.bn_close);
                } else if (!activity.isDone()) {
                    main.postDelayed(this, 500);
                }
            }
        }, 500);
    }

    private static void banner(String posId) {
        final BannerAdLoader[] loader = new BannerAdLoader[1];
        loader[0] = new BannerAdLoader(activity, APP_ID, posId, new AdCallback() {
            @Override
            public void onStart() {
                ExampleActivity.callback("onStart");
                loader[0].show(activity.container);
            }

            @Override
            public void onError(int errorCode, String reason) {
                ExampleActivity.callback("onError", errorCode, reason);
                activity.done();
            }

            @Override
            public void onShow() {
                ExampleActivity.callback("onShow");
                clickLater(activity.container, com.calsator.libs.R.id.iv_banner);
            }

            @Override
            public void onClick() {
                ExampleActivity.callback("onClick");
                clickLater(activity.container, com.calsator.libs.R.id.iv_close);
            }

            @Override
            public void onClose() {
                ExampleActivity.callback("onClose");
                activity.done();
            }
        }, false, 640, 100);
        loader[0].load();
    }

    private static void dialog() {
        final DialogAdLoader[] loader = new DialogAdLoader[1];
        loader[0] = new DialogAdLoader(activity, APP_ID, "dialog", new DialogAdListener() {
            @Override
            public void onStart() {
                ExampleActivity.callback("onStart");
                loader[0].show();
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) started.get(0).get().findViewById(android.R.id.content)).getChildAt(0).performClick();
                    }
                }, 1000);
            }

            @Override
            public void onError(int errorCode, String reason) {
                ExampleActivity.callback("onError", errorCode, reason);
                activity.done();
            }

            @Override
            public void onClick() {
                ExampleActivity.callback("onClick");
            }

            @Override
            public void onClose() {
                ExampleActivity.callback("onClose");
                activity.done();
            }
        });
        loader[0].load();
    }

    private static void splash() {
        new SplashAdLoader(activity, activity.container, APP_ID, "splash", new SplashAdCallback() {
            @Override
            public void onShow() {
                ExampleActivity.callback("onShow");
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ExampleActivity.print("countdown " + ((android.widget.TextView) activity.container.findViewById(com.calsator.libs.R.id.tv_time)).getText());
                        activity.container.findViewById(com.calsator.libs.R.id.iv_flash).performClick();
                    }
                }, 1500);
            }

            @Override
            public void onError(int errorCode, String reason) {
                ExampleActivity.callback("onError", errorCode, reason);
                activity.done();
            }

            @Override
            public void onDismiss() {
                ExampleActivity.callback("onDismiss");
                activity.done();
            }

            @Override
            public void onClick() {
                ExampleActivity.callback("onClick");
            }
        });
    }

    private static void video() {
        final VideoAdLoader[] loader = new VideoAdLoader[1];
        loader[0] = new VideoAdLoader(activity, APP_ID, "video", new VideoAdCallback() {
            @Override
            public void onStart() {
                ExampleActivity.callback("onStart");
                // The stand-in player: a 5 s video that prepares in 100 ms.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ServerConfig.server + "/video.mp4"),
                        new ShadowMediaPlayer.MediaInfo(5000, 100));
                loader[0].show();
            }

            @Override
            public void onError(int errorCode, String reason) {
                ExampleActivity.callback("onError", errorCode, reason);
                activity.done();
            }

            @Override
            public void onClick() {
                ExampleActivity.callback("onClick");
            }

            @Override
            public void onClose() {
                ExampleActivity.callback("onClose");
                activity.done();
            }

            @Override
            public void onComplete() {
                ExampleActivity.callback("onComplete");
                Activity video = started.get(started.size() - 1).get();
                clickLater(video.findViewById(android.R.id.content), com.calsator.libs.R.id.bn_detail);
                clickLater(video.findViewById(android.R.id.content), com.calsator.libs.R.id.bn_close, 1000);
            }
        });
        loader[0].load();
    }

    private static void media() {
        final MediaAdLoader[] loader = new MediaAdLoader[1];
        loader[0] = new MediaAdLoader(activity, APP_ID, "media", new MediaAdCallback() {
            @Override
            public void onStart() {
                ExampleActivity.callback("onStart");
                loader[0].show(activity.container);
            }

            @Override
            public void onError(int errorCode, String reason) {
                ExampleActivity.callback("onError", errorCode, reason);
                activity.done();
            }

            @Override
            public void onShow() {
                ExampleActivity.callback("onShow");
                clickLater(activity.container, com.calsator.libs.R.id.layout_main);
            }

            @Override
            public void onClick() {
                ExampleActivity.callback("onClick");
            }

            @Override
            public void onClose() {
                ExampleActivity.callback("onClose");
                activity.done();
            }
        });
        loader[0].load();
    }

    /** The media ad's download ends at the installer; then the demo closes the ad. */
    private static void installerReached() {
        if (activity.container.findViewById(com.calsator.libs.R.id.iv_close) != null) {
            clickLater(activity.container, com.calsator.libs.R.id.iv_close);
        }
    }

    /**
     * The user of the library's activity started last taps its view with the id, or (id 0) the
     * first that reacts to a click; false when none of its activities is open for this host.
     */
    static boolean tapStarted(ExampleActivity host, int id) {
        if (host != activity || started.isEmpty()) return false;
        View content = started.get(started.size() - 1).get().findViewById(android.R.id.content);
        View view = id == 0 ? ExampleActivity.clickable(content) : content.findViewById(id);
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
     * Plays the Android host every 100 ms: starts the library's activities and service that were
     * asked for, destroys its finished activities, and prints the other intents.
     */
    private static void pumpHost() {
        Application app = activity.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (cls != null && cls.startsWith("com.calsator.libs.ui.activity.")
                    && !cls.endsWith("WebAdActivity")) {
                ExampleActivity.print("host starts " + cls);
                try {
                    ActivityController<? extends Activity> c = Robolectric.buildActivity(
                            Class.forName(cls).asSubclass(Activity.class), intent).setup();
                    started.add(c);
                    surfaceReady(c.get().findViewById(android.R.id.content));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            } else if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getType() != null) {
                ExampleActivity.print("host installer " + intent.getType() + " " + intent.getData());
                installerReached();
            } else {
                ExampleActivity.print("host starts " + cls + " " + intent.getStringExtra("webUrl"));
            }
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ExampleActivity.print("host starts " + intent.getComponent().getClassName());
            Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
            if (c.get().isFinishing()) {
                started.remove(c);
                c.pause().stop().destroy();
            }
        }
        if (!activity.isDone()) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pumpHost();
                }
            }, 100);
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
