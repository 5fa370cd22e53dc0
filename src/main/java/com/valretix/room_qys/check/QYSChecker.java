/*
 * Marked with the Checker annotation, it lists through IChecker what the QYS integration needs:
 * the ad types it serves, the class names that must be present, the resource names it ships and
 * one manifest provider.
 */
package com.valretix.room_qys.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Checker
public class QYSChecker implements IChecker {
    @Override
    public Collection<String> getSupportType() {
        return Arrays.asList("Splash","Video","Banner","Interstitial","Template");
    }

    @Override
    public String getName() {
        return "QYS";
    }

    @Override
    public Collection<String> getClassName() {
        return Arrays.asList("com.calsator.libs.open.QYBannerAd",
                "com.calsator.libs.open.QYDialogAd",
                "com.calsator.libs.open.QYSplashAd",
                "com.calsator.libs.open.QYRewardVideoAd",
                "com.calsator.libs.open.QYMediaAd");
    }

    @Override
    public Collection<String> getAssets() {
        // Returns null, not an empty collection, so callers must guard against null here and in
        // getMetaData.
        return null;
    }

    @Override
    public Map<String, List<String>> getResource() {
        // Keys are Android resource type folders (xml, drawable, layout), and each value lists the
        // resource names expected under that folder.
        Map<String, List<String>> map = new HashMap<>();
        List<String> xmlList = new ArrayList<>();
        xmlList.add("qys_provider_paths");
        List<String> drawableList = new ArrayList<>();
        drawableList.add("qys_jz_loading");
        drawableList.add("qys_video_bn");
        drawableList.add("qys_retry_bg");
        drawableList.add("qys_shape_btn_download_bg");
        // This list comes from Arrays.asList and is fixed-size, unlike the two ArrayLists, so
        // callers cannot add to it.
        List<String> liaoutList = Arrays.asList("qys_activity_video",
                "qys_apply_view",
                "qys_splash_view",
                "qys_my_video_view",
                "qys_splash_ad",
                "qys_media_ad",
                "qys_banner_ad");
        map.put("xml",xmlList);
        map.put("drawable",drawableList);
        map.put("layout",liaoutList);
        return map;
    }

    @Override
    public Collection<String> getMetaData() {
        return null;
    }

    @Override
    public Collection<String> getManifestDeclare() {
        // A single provider class name that the manifest must declare for this integration.
        return Arrays.asList("com.calsator.libs.provider.QSYFileProvider");
    }


}
