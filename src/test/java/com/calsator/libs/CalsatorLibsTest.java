package com.calsator.libs;

import com.calsator.libs.util.FileUtils;
import com.valretix.example.ExampleActivity;
import com.valretix.example.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The ad library's jobs, run through the example host app against the local stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CalsatorLibsTest {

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
        assertTrue(StubServer.hits().toString().contains("/calsator/track?e=click"));
    }

    @Test
    public void dialogShowsClicksAndCloses() throws InterruptedException {
        assertEquals("[onStart, onClick, onClose]", run("Dialog").toString());
        assertTrue(ExampleActivity.LINES.toString().contains("host starts com.calsator.libs.ui.activity.WebAdActivity"));
    }

    @Test
    public void splashShowsClicksAndDismisses() throws InterruptedException {
        assertEquals("[onShow, onClick, onDismiss]", run("Splash").toString());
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

    /** The media ad is a download ad: its click runs the download service through to the installer. */
    @Test
    public void mediaShowsClicksDownloadsAndCloses() throws InterruptedException {
        assertEquals("[onStart, onShow, onClick, onClose]", run("Media").toString());
        assertTrue(StubServer.hits().toString().contains("/calsator/redirect"));
        assertTrue(new File(FileUtils.getDownloadPath(), "com.example.demo.apk").isFile());
        assertTrue(ExampleActivity.LINES.toString().contains(
                "host installer application/vnd.android.package-archive content://com.calsator.libs.qysFileProvider/"));
    }
}
