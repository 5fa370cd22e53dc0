/*
 * The single Activity Launcher builds; it reads the block id and either hands the run to a library
 * demo by prefix or sets up the mediation SDK with example/config.json. In the mediation case it
 * prints the block's type and channels, lets XyDemo and CalsatorDemo serve the channels that need
 * a host, and drives the ad type's load, show, tap and close through delayed steps on the main
 * Handler. Every printed line also goes to LINES. Each path ends by calling done, which Launcher
 * polls between 100 ms looper rounds.
 */
package com.valretix.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valretix.ValreTixAdSDK;
import com.valretix.ads.api.AdSlot;
import com.valretix.core.ChannelRegistry;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.config.ConfigManager;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.helper.ReflectHelper;
import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.MGSplashAd;
import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.ad.MGBannerAdImpl;
import com.valretix.openapi.ad.MGInterstitialAdImpl;
import com.valretix.openapi.ad.MGSplashImpl;
import com.valretix.openapi.ad.MGVideoAdImpl;
import com.valretix.openapi.other.LenovoVideoCallback;

import stubserver.StubServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The example host app: one Activity that shows the block named by the system property "block"
 * and prints every callback that reaches it on its own line starting with "callback ".
 */
public class ExampleActivity extends Activity {

    /** Every line printed so far, for the tests. */
    public static final List<String> LINES = new ArrayList<>();

    /**
     * Read by Launcher's loop and by the demos' retry loops, which stop once it is true.
     */
    private boolean done;
    /**
     * Package-private so the demos can show ads in it and look up the library's views in it.
     */
    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        // LINES is static, so it is cleared each time the activity is created, and each run's
        // output starts empty.
        LINES.clear();
        // An empty default reaches runMediationBlock as the id "".
        String block = System.getProperty("block", "");
        // Blocks of the own ad libraries, run without the mediation core.
        // (calsator-*: CalsatorDemo; xy-*: XyDemo; drift: DriftDemo)
        if (block.startsWith("xy-")) {
            XyDemo.run(this, block.substring("xy-".length()));
            return;
        }
        if (block.startsWith("calsator-")) {
            CalsatorDemo.run(this, block.substring("calsator-".length()));
            return;
        }
        if (block.equals("drift")) {
            DriftDemo.run(this);
            return;
        }
        runMediationBlock(block);
    }

    /** The example's configuration, example/config.json; "{base}" in it is the stand-in server. */
    static String readConfig() {
        try {
            // Every "{base}" becomes the StubServer base URL, so the configuration's server
            // addresses point at the local server.
            return new String(Files.readAllBytes(Paths.get("example", "config.json")), StandardCharsets.UTF_8)
                    .replace("{base}", StubServer.start());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Initialises the SDK with the example configuration and prints the block's channels. */
    private void runMediationBlock(String block) {
        // ConfigManager is queried right after, so init must come first.
        ValreTixAdSDK.init(this, readConfig());
        AggregationConfigParser.BlockConfig config = ConfigManager.get().getBlock(block);
        if (config == null) {
            // An id the configuration does not name: the host hears of it from its interstitial.
            runInterstitial(block);
            return;
        }
        print("block " + block + " type " + config.adType);
        boolean qys = false, xinyi = false;
        for (SupplierBlockInfo supplier : config.suppliers) {
            // A null class name prints "not registered"; otherwise the line tells whether the
            // class can be found on the classpath.
            String className = ChannelRegistry.get().getClassName(config.adType, supplier.getChannel());
            print("channel " + supplier.getChannel() + " " + (className == null ? "not registered"
                    : className + (ReflectHelper.classExists(className) ? " (present)" : " (absent)")));
            // The flags accumulate, so one QYS or XinYi supplier anywhere in the list turns on
            // that channel's host.
            qys |= "QYS".equals(supplier.getChannel());
            xinyi |= "XinYi".equals(supplier.getChannel());
        }
        // The XinYi channels' WebView ad SDK (com.xy.sdk) asks its server and plays pages.
        if (xinyi) XyDemo.serve(this);
        // The QYS channels' ad library (com.calsator.libs) asks its server and starts activities.
        if (qys) CalsatorDemo.host(this);
        switch (config.adType) {
            case "Banner":
                runBanner(block);
                break;
            case "Interstitial":
            case "Native":
                runInterstitial(block);
                break;
            case "Video":
                runVideo(block);
                break;
            case "Splash":
                runSplash(block);
                break;
            default:
                // NativeDemo.run returns false when it does not run the type, and the run then
                // ends at once.
                if (!NativeDemo.run(this, block, config.adType)) done();
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the interstitial's onClose so the tap scheduled one second after onShow is skipped.
     */
    private boolean closed;

    /** Runs the step on the main looper, as a user's next action would. */
    void later(Runnable step) {
        // Each step waits 200 ms, two of Launcher's 100 ms rounds, before it runs.
        handler.postDelayed(step, 200);
    }

    /** Ends once the callbacks already on their way have been printed. */
    void finish(String name, Object... args) {
        callback(name, args);
        // done is delayed too, so callbacks already posted still print before Launcher stops
        // idling.
        later(this::done);
    }

    /** Loads the banner, shows it in the container and clicks it. */
    private void runBanner(String block) {
        // The banner slot asks for a 320 by 50 express view.
        AdSlot slot = new AdSlot.Builder().setBlockId(block).setExpressViewAcceptedSize(320, 50).build();
        final MGBannerAd[] banner = new MGBannerAd[1];
        banner[0] = new MGBannerAdImpl(this, slot, new MGBannerAd.BannerAdCallback() {
            public void onLoaded() {
                callback("onLoaded");
                later(() -> banner[0].show(container));
            }

            public void onLoadFailed(int code, String msg) {
                finish("onLoadFailed", code, msg);
            }

            public void onShow() {
                callback("onShow");
                // The banner is expected as the container's first child.
                later(() -> tap(container.getChildAt(0)));
            }

            public void onShowFailed(int code, String msg) {
                finish("onShowFailed", code, msg);
            }

            public void onClick() {
                finish("onClick");
                // destroy follows the final print; done is already posted 200 ms ahead.
                banner[0].destroy();
            }

            public void onCLose() {
                finish("onCLose");
            }
        });
        banner[0].load();
    }

    /** Loads the rewarded video and plays it. */
    private void runVideo(String block) {
        final MGVideoAd[] ad = new MGVideoAd[1];
        ad[0] = new MGVideoAdImpl(this, block, lenovoIf(block, new MGVideoAd.VideoCallback() {
            public void onLoaded() {
                callback("onLoaded");
                later(() -> ad[0].show());
            }

            public void onLoadedFailed(int code, String msg) {
                finish("onLoadedFailed", code, msg);
            }

            public void onPlay() {
                callback("onPlay");
            }

            public void onPlayFailed(int code, String msg) {
                finish("onPlayFailed", code, msg);
            }

            public void onClick() {
                callback("onClick");
            }

            public void onReward(boolean rewarded) {
                callback("onReward", rewarded);
            }

            public void onClose() {
                finish("onClose");
            }
        }));
        ad[0].load();
    }

    /**
     * For a block whose id ends in "-Lenovo", a host that is a LenovoVideoCallback: told
     * onLenovoVideoStart instead of onPlay, the rest as the given host.
     */
    private static MGVideoAd.VideoCallback lenovoIf(String block, final MGVideoAd.VideoCallback host) {
        // Any other id gets the host unchanged.
        if (!block.endsWith("-Lenovo")) return host;
        return new LenovoVideoCallback() {
            public void onLenovoVideoStart() { callback("onLenovoVideoStart"); }
            public void onLoaded() { host.onLoaded(); }
            public void onLoadedFailed(int code, String msg) { host.onLoadedFailed(code, msg); }
            public void onPlay() { host.onPlay(); }
            public void onPlayFailed(int code, String msg) { host.onPlayFailed(code, msg); }
            public void onClick() { host.onClick(); }
            public void onReward(boolean rewarded) { host.onReward(rewarded); }
            public void onClose() { host.onClose(); }
        };
    }

    /** Loads and shows the splash with a skip view; taps the ad, then skips it at the first tick. */
    private void runSplash(String block) {
        final FrameLayout splash = new FrameLayout(this);
        final TextView skip = new TextView(this);
        skip.setText("Skip");
        container.addView(splash);
        container.addView(skip);
        new MGSplashImpl(this, block, splash, skip, new MGSplashAd.SplashCallback() {
            // Only the first onTick schedules the skip; later ticks only print.
            private boolean skipped;

            public void onReady() {
                callback("onReady");
            }

            public void onShow() {
                callback("onShow");
                later(() -> {
                    // Taps only if the splash has put a view into its frame.
                    if (splash.getChildCount() > 0) tap(splash.getChildAt(0));
                });
            }

            public void onClick() {
                callback("onClick");
            }

            public void onTick(long millisUntilFinished) {
                callback("onTick", millisUntilFinished);
                if (!skipped) {
                    skipped = true;
                    later(skip::performClick);
                }
            }

            public void onClose() {
                finish("onClose");
            }

            public void onFailed(int code, String msg) {
                finish("onFailed", code, msg);
            }
        }).loadAndShow();
    }

    /** Clicks the ad view, or else the first view in it that reacts to a click (QYS). */
    static void tap(View ad) {
        // performClick returns false when the view has no click listener, and the first clickable
        // descendant is then tried.
        if (!ad.performClick() && clickable(ad) != null) clickable(ad).performClick();
    }

    /** The first view under v that reacts to a click, depth first. */
    static View clickable(View v) {
        return clickable(v, View.class);
    }

    /** The first view of the kind under v that reacts to a click, depth first. */
    static View clickable(View v, Class<? extends View> kind) {
        // Pre-order search: v itself is checked before its children, and the first match in child
        // order wins.
        if (kind.isInstance(v) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the ad shown over the activity's content, if there is one. */
    private void tapOverlay() {
        ViewGroup content = findViewById(android.R.id.content);
        // Goes from the last child back, skipping the host's own container, so the view added over
        // everything is tapped first.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View ad = content.getChildAt(i) == container ? null : clickable(content.getChildAt(i));
            if (ad != null) {
                ad.performClick();
                return;
            }
        }
        // With no overlay, the topmost library activity is tapped; if that does nothing either,
        // the run ends.
        if (!CalsatorDemo.tapStarted(this)) done();
    }

    /** Loads the interstitial and shows it; one still open after a while is tapped. */
    private void runInterstitial(String block) {
        final MGInterstitialAd[] ad = new MGInterstitialAd[1];
        ad[0] = new MGInterstitialAdImpl(this, block, new MGInterstitialAd.InterstitialCallback() {
            public void onLoaded() {
                callback("onLoaded");
                later(() -> ad[0].show());
            }

            public void onLoadFailed(int code, String msg) {
                finish("onLoadFailed", code, msg);
            }

            public void onShow() {
                callback("onShow");
                // One second after onShow, an ad that has not been closed is tapped.
                handler.postDelayed(() -> {
                    if (!closed) tapOverlay();
                }, 1000);
            }

            public void onShowFailed(int code, String msg) {
                finish("onShowFailed", code, msg);
            }

            public void onClick() {
                finish("onClick");
            }

            public void onClose() {
                closed = true;
                finish("onClose");
            }
        });
        ad[0].load();
    }

    /** Prints one line of output. */
    public static void print(String line) {
        LINES.add(line);
        // Each line is both kept for tests and written to standard output.
        System.out.println(line);
    }

    /** Prints a callback that reached the host. */
    public static void callback(String name, Object... args) {
        StringBuilder sb = new StringBuilder("callback ").append(name);
        // Arguments are joined with single spaces through string concatenation, so a null prints
        // as "null".
        for (Object arg : args) sb.append(' ').append(arg);
        print(sb.toString());
    }

    public void done() {
        // Only sets the flag; loops reading isDone then stop, and the activity itself is not
        // finished.
        done = true;
    }

    public boolean isDone() {
        return done;
    }
}
