/*
 * Builds a fixed table from ad type names to the channel implementations registered for each type,
 * and copies one type's entries into a caller-supplied map on request. The table is filled once in
 * the static initializer and is only read afterwards, through injectTo. getCheckerClassName
 * separately returns a fully qualified checker class name as a constant string. Entries are plain
 * strings, so none of the listed classes is loaded or checked for existence here.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字节跳动(穿山甲)渠道的实现类工厂
 * 注意：将单个渠道的每个广告类型实现类按照一定格式添加在此处
 *
 */
public class ToutiaoChannelFactory {

    /**
     * Keyed by ad type name such as "Banner". Each list keeps insertion order, which is the order
     * injectTo writes entries out. Lookups are case-sensitive, so any other spelling finds
     * nothing.
     */
    private static final Map<String, List<ChannelInfo>> sPlatform = new HashMap<>();

    static {

        //在广告类型下添加广告实现类
        List<ChannelInfo> adList = new ArrayList<>();
        adList.add(new ChannelInfo("Toutiao", "com.valretix.room_toutiao.platform.video.ToutiaoVideo"));
        sPlatform.put("Video", adList);

        adList = new ArrayList<>();
        // Banner, Interstitial and Feed hold several entries under distinct channel keys, so all
        // of them reach the gathering map instead of overwriting one another.
        adList.add(new ChannelInfo("Toutiao_V2", "com.valretix.room_toutiao.platform.banner.Toutiao2Banner"));
        adList.add(new ChannelInfo("Toutiao", "com.valretix.room_toutiao.platform.banner.ToutiaoBanner"));
        sPlatform.put("Banner", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("Toutiao", "com.valretix.room_toutiao.platform.splash.ToutiaoSplash"));
       sPlatform.put("Splash", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("Toutiao","com.valretix.room_toutiao.platform.nativead.FixedToutiaoNativeAd"));
       sPlatform.put("NativeV2", adList);

        adList = new ArrayList<>();
        adList.add(new ChannelInfo("Toutiao","com.valretix.room_toutiao.platform.interstitial.ToutiaoInterstitial"));
        adList.add(new ChannelInfo("Toutiao-CY","com.valretix.room_toutiao.platform.interstitial.ToutiaoVideoInterstitial"));
        adList.add(new ChannelInfo("Toutiao_YS","com.valretix.room_toutiao.platform.interstitial.Toutiao_YSInterstitial"));
        adList.add(new ChannelInfo("Toutiao_V2","com.valretix.room_toutiao.platform.interstitial.Toutiao2Interstitial"));
        sPlatform.put("Interstitial", adList);

        adList = new ArrayList<>();
        adList.add(new ChannelInfo("Toutiao","com.valretix.room_toutiao.platform.nativead.ExpressTTNativeAdAdapter"));
        sPlatform.put("Template", adList);


        adList = new ArrayList<>();
        adList.add(new ChannelInfo("Toutiao_V2","com.valretix.room_toutiao.platform.feed.TTDrawFeed"));
        adList.add(new ChannelInfo("Toutiao","com.valretix.room_toutiao.platform.feed.TTFeedAdAdapter"));
        sPlatform.put("Feed", adList);
    }

    public static String getCheckerClassName(){
        return "com.valretix.room_toutiao.check.ToutiaoChecker";
    }

    /**
     * 注入广告类到流程中
     *
     * @param adType 广告类型
     * @param gatherList 收集流程中广告实现类的映射表
     */
    public static void injectTo(String adType, Map<String, String> gatherList){

        // A null map, or an ad type with no entry such as "Native", makes the call return silently
        // instead of throwing.
        if (gatherList == null) return;

        List<ChannelInfo> channels = sPlatform.get(adType);
        if(channels == null) return;

        for(ChannelInfo channelInfo:channels){
            // Map.put replaces any value already stored under the same channel key, so the map
            // ends with one class name per key.
            gatherList.put(channelInfo.getKey(),channelInfo.getQualifiedClassName());
        }
    }
}
