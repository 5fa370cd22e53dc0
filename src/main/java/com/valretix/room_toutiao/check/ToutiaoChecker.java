/*
 * Declares, for the plugin's checker framework, what must be present in a host app for this ad
 * platform to work: SDK class names, manifest components, and resource names grouped by resource
 * type, plus the ad formats it supports. Each getter builds its fixed list again on every call.
 * getAssets and getMetaData return null rather than an empty collection, so anything reading this
 * checker has to handle null for those two.
 */
package com.valretix.room_toutiao.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Checker
public class ToutiaoChecker implements IChecker {

    @Override
    public Collection<String> getAssets() {
        // Null, not an empty list: a caller that iterates this result without a null check would
        // throw.
        return null;
    }

    @Override
    public Collection<String> getClassName() {
        // Fully qualified class names expected on the classpath. Arrays.asList gives a fixed-size
        // list, so a caller that tries to add or remove entries gets
        // UnsupportedOperationException.
        return Arrays.asList(
                "com.bytedance.sdk.openadsdk.TTAdManager",
                "com.bytedance.sdk.openadsdk.TTNativeExpressAd",
                "pl.droidsonroids.gif.GifImageView"
        );
    }

    @Override
    public Collection<String> getManifestDeclare() {
        // Seventeen component class names (providers, activities, services and one receiver) from
        // the ad SDK and its download libraries that the host manifest is expected to declare.
        return Arrays.asList(
                "com.bytedance.sdk.openadsdk.TTFileProvider",
                "com.bytedance.sdk.openadsdk.multipro.TTMultiProvider",
                "com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTDelegateActivity",
                "com.bytedance.sdk.openadsdk.multipro.aidl.BinderPoolService",
                "com.ss.android.socialbase.downloader.notification.DownloadNotificationService",
                "com.ss.android.socialbase.downloader.downloader.DownloadService",
                "com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService",
                "com.ss.android.socialbase.downloader.impls.DownloadHandleService",
                "com.ss.android.socialbase.appdownloader.DownloadHandlerService",
                "com.ss.android.socialbase.appdownloader.view.DownloadSizeLimitActivity",
                "com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity",
                "com.ss.android.downloadlib.activity.TTDelegateActivity",
                "com.ss.android.downloadlib.core.download.DownloadReceiver"
        );
    }

    @Override
    public Collection<String> getMetaData() {
        // Also null rather than empty; same null handling applies as for getAssets.
        return null;
    }

    @Override
    public String getName() {
        return "Toutiao";
    }

    @Override
    public Map<String, List<String>> getResource() {
        // Keys are Android resource type names (drawable, layout, color, xml, string) and values
        // are entry names expected under each type. HashMap does not keep insertion order, so
        // consumers should not rely on key order.
        Map<String, List<String>> resource = new HashMap<>();

        // Despite its name, this list holds the drawable entries; it is stored under the
        // "drawable" key below.
        List<String> resourceIdList = Arrays.asList("appdownloader_action_bg",
                "tt_detail_video_btn_bg",
                "tt_video_traffic_continue_play_bg");
        List<String> layoutIdList = Arrays.asList("appdownloader_notification_layout",
                "tt_activity_rewardvideo",
                "tt_video_traffic_tips_layout");
        List<String> xmlIdList = Arrays.asList("tt_provider_paths");
        List<String> colorIdList = Arrays.asList("appdownloader_detail_download_blue");
        List<String> stringIdList = Arrays.asList("appdownloader_button_cancel_download");
        resource.put("drawable", resourceIdList);
        resource.put("layout", layoutIdList);
        resource.put("color", colorIdList);
        resource.put("xml", xmlIdList);
        resource.put("string", stringIdList);
        return resource;
    }

    @Override
    public Collection<String> getSupportType() {
        // Format labels this platform supports; "Banner" is the type used by this module's
        // @IChannel banner classes.
        return Arrays.asList(
                "Interstitial",
                "Splash",
                "Video",
                "Native",
                "Banner",
                "Feed",
                "NativeV2",
                "Template"
        );
    }
}
