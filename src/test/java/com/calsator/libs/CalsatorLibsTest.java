package com.calsator.libs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.calsator.libs.ad.AdCallback;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.config.ServerConfig;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.service.DownloadService;
import com.calsator.libs.ui.activity.DialogAdvertActivity;
import com.calsator.libs.ui.activity.VideoActivity;
import com.calsator.libs.ui.activity.WebAdActivity;
import com.calsator.libs.ui.dialog.DialogActivity;
import com.calsator.libs.util.FileUtils;
import com.calsator.libs.util.IntentUtils;
import com.calsator.libs.widget.ApplyAdView;
import com.calsator.libs.widget.BannerAdView;
import com.calsator.libs.widget.SplashAdView;
import com.calsator.libs.widget.video.MyTextureView;
import com.calsator.libs.widget.video.MyVideoView;
import com.valretix.example.ExampleActivity;
import com.valretix.example.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static com.valretix.Blocks.hit;
import static com.valretix.Blocks.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad library's jobs, run through the example host app against the local stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CalsatorLibsTest {

    @Before
    public void forgetEarlierRequests() {
        StubServer.clearHits();
    }

    /** The installer and FileProvider keep the first test's application and data dir; each test has its own. */
    @Before
    public void forgetTheInstaller() throws Exception {
        java.lang.reflect.Field field = com.calsator.libs.util.ApkInstaller.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        field = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        field.setAccessible(true);
        ((java.util.Map<?, ?>) field.get(null)).clear();
    }

    private static List<String> run(String kind) throws InterruptedException {
        Launcher.runBlock("calsator-" + kind);
        List<String> callbacks = new ArrayList<>();
        for (String line : ExampleActivity.LINES) {
            if (line.startsWith("callback ")) callbacks.add(line.substring(9));
        }
        return callbacks;
    }

    @Test
    public void bannerShowsClicksAndCloses() throws InterruptedException {
        assertEquals("[onStart, onShow, onClick, onClose]", run("Banner").toString());
        assertTrue(hit("GET /calsator/track?e=show&ts="));
        assertTrue(hit("GET /calsator/track?e=click"));
    }

    @Test
    public void dialogShowsClicksAndCloses() throws InterruptedException {
        assertEquals("[onStart, onClick, onClose]", run("Dialog").toString());
        assertTrue(ExampleActivity.LINES.toString().contains("host starts com.calsator.libs.ui.activity.WebAdActivity"));
    }

    @Test
    public void splashShowsClicksAndDismisses() throws InterruptedException {
        assertEquals("[onShow, onClick, onDismiss]", run("Splash").toString());
        assertTrue(ExampleActivity.LINES.contains("host page " + ServerConfig.server + "/landing.html"));
    }

    @Test
    public void loadBeforeInitReportsInitError() throws Exception {
        java.lang.reflect.Field context = AppContext.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, null);
        assertEquals("[onError 405 初始化错误]", run("NoInit").toString());
    }

    @Test
    public void positionWithoutAdReportsNoData() throws InterruptedException {
        assertEquals("[onError -102 无数据]", run("NoData").toString());
    }

    @Test
    public void videoPlaysCompletesClicksAndCloses() throws InterruptedException {
        assertEquals("[onStart, onComplete, onClick, onClose]", run("Video").toString());
    }

    /** The host pauses the video's activity while the stand-in's video plays: its pause report reaches the server. */
    @Test
    public void videoPausedWhilePlayingReportsPause() throws Exception {
        String base = StubServer.start();
        ServerConfig.server = base + "/calsator";
        AdSdk.init(RuntimeEnvironment.getApplication(), "calsator-demo-key");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ServerConfig.server + "/video.mp4"),
                new ShadowMediaPlayer.MediaInfo(5000, 100));
        String answer = new String(Files.readAllBytes(Paths.get("stubs/data/calsator/pull/list/video.json")), "UTF-8");
        Intent intent = new Intent().putExtra("user_type", 1)
                .putExtra("bean", VideoBean.parseJson(answer.replace("{base}", base)).get(0));
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        MyVideoView player = video.get().findViewById(R.id.video_view);
        ((MyTextureView) player.findViewById(R.id.v_texture)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        for (int i = 0; i < 50 && !player.isPlaying(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        video.pause();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(hit("GET /calsator/track?e=pause"));
    }

    /** The media ad is a download ad: its click runs the download service through to the installer. */
    @Test
    public void mediaShowsClicksDownloadsAndCloses() throws InterruptedException {
        new File(FileUtils.getDownloadPath(), "com.example.demo.apk").delete();
        assertEquals("[onStart, onShow, onClick, onClose]", run("Media").toString());
        assertTrue(hit("GET /calsator/redirect"));
        assertTrue(new File(FileUtils.getDownloadPath(), "com.example.demo.apk").isFile());
        assertTrue(ExampleActivity.LINES.toString().contains(
                "host installer application/vnd.android.package-archive content://com.calsator.libs.qysFileProvider/"));
    }

    /** On mobile data a download from the landing page asks first; "download" goes on to the installer. */
    @Test
    public void landingPageDownloadOnMobileAsksThenDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerConfig.server = StubServer.start() + "/calsator";
        AdSdk.init(app, "calsator-demo-key");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        File apk = new File(FileUtils.getDownloadPath(), "com.example.demo.apk");
        apk.delete();
        FlashBean bean = new FlashBean();
        bean.ldp = ServerConfig.server + "/landing.html";
        bean.appPackageName = "com.example.demo";
        IntentUtils.startAdByUiType(app, bean, null, DownloadService.class);
        WebAdActivity page = Robolectric.buildActivity(WebAdActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView webView = page.findViewById(R.id.web_view);
        shadowOf(webView).getDownloadListener().onDownloadStart(ServerConfig.server + "/app.apk", "", "",
                "application/vnd.android.package-archive", 0);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), ask.getComponent().getClassName());
        Robolectric.buildActivity(DialogActivity.class, ask).setup().get().findViewById(R.id.ad_btn2_tv).performClick();
        Intent installer = null;
        for (int i = 0; i < 100 && installer == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            installer = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(apk.isFile());
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    /** The app-download card fills from the answer; its button follows the download to the installer. */
    @Test
    public void applyCardShowsAndDownloadsToTheInstaller() throws InterruptedException {
        run("Apply");
        String lines = ExampleActivity.LINES.toString();
        assertTrue(lines.contains("apply shows Apply: An app to download"));
        assertTrue(lines.contains("host installer application/vnd.android.package-archive"));
        assertTrue(lines.endsWith("apply button 安装]"));
    }

    /** For a position without ad the card stays hidden and tells its callback. */
    @Test
    public void applyCardWithoutAdReportsItsFailedLoad() throws InterruptedException {
        assertEquals("[onLoadFailed]", run("ApplyNoData").toString());
        assertTrue(ExampleActivity.LINES.contains("apply hidden"));
    }

    /** A banner whose image fails to load stays hidden and reports IMAGE_ERROR. */
    @Test
    public void bannerWithoutItsImageReportsImageError() throws Exception {
        ServerConfig.server = StubServer.start() + "/calsator";
        BannerAdView banner = new BannerAdView(Robolectric.setupActivity(Activity.class));
        List<String> events = new ArrayList<>();
        FlashBean bean = new FlashBean();
        bean.imgUrl = ServerConfig.server + "/missing.png";
        banner.show(bean, false, recorder(AdCallback.class, events));
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[onError -103]", events.toString());
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** A dialog ad whose image fails to load closes instead of staying open empty. */
    @Test
    public void dialogWithoutItsImageCloses() throws Exception {
        ServerConfig.server = StubServer.start() + "/calsator";
        FlashBean bean = new FlashBean();
        bean.imgUrl = ServerConfig.server + "/missing.png";
        Activity dialog = Robolectric.buildActivity(DialogAdvertActivity.class, new Intent().putExtra("bean", bean)).setup().get();
        for (int i = 0; i < 100 && !dialog.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(dialog.isFinishing());
    }

    /** A second splash after the first one's countdown has run out gets its own countdown, and its finish. */
    @Test
    public void secondSplashCountsDownToItsFinishToo() throws Exception {
        ServerConfig.server = StubServer.start() + "/calsator";
        AdSdk.init(RuntimeEnvironment.getApplication(), "calsator-demo-key");
        Activity activity = Robolectric.setupActivity(Activity.class);
        SplashAdView splash = new SplashAdView(activity);
        activity.setContentView(splash);
        List<String> events = new ArrayList<>();
        SplashAdView.SplashListener listener = recorder(SplashAdView.SplashListener.class, events);
        for (int ad = 1; ad <= 2; ad++) {
            splash.loadAd("calsator-demo-app", "splash", listener);
            for (int i = 0; i < 200 && Collections.frequency(events, "onAdFinish") < ad; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(ad, Collections.frequency(events, "onAdFinish"));
        }
    }

    /** An install is reported finished when the ad's own package is added, not when another is. */
    @Test
    public void installFinishWaitsForTheAdsOwnPackage() {
        Application app = RuntimeEnvironment.getApplication();
        FlashBean bean = new FlashBean();
        bean.advertType = 5;
        bean.appPackageName = "com.example.demo";
        com.calsator.libs.util.ApkInstaller.getInstance(app).install(bean.getAiScanAdModel(new FlashReportEvent(5)));
        for (String added : new String[]{"com.example.other", "com.example.demo"}) {
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + added)));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(added.equals("com.example.demo"), ShadowLog.getLogsForTag("report").stream()
                    .anyMatch(item -> item.msg.equals("5:install finish")));
        }
    }

    /** A downloaded file that is no APK is not installed: the download fails, which hides the apply card. */
    @Test
    public void downloadOfNoApkFailsAndHidesTheApplyCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerConfig.server = StubServer.start() + "/calsator";
        AdSdk.init(app, "calsator-demo-key");
        ApplyAdView card = new ApplyAdView(Robolectric.setupActivity(Activity.class), Robolectric.buildAttributeSet().build());
        card.onSuccess(5, "{\"data\":[{\"cType\":4,\"downUrl\":\"" + ServerConfig.server + "/img.png\"}]}");
        card.findViewById(R.id.btn_download).performClick();
        DownloadService service = Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        View panel = card.findViewById(R.id.layout_main);
        for (int i = 0; i < 100 && panel.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, panel.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
