/*
 * Holds a fixed table from ad-type names to Baidu implementation class names, and copies one
 * type's entries into a map the caller passes in. The static initializer fills the table once and
 * injectTo only reads it. Class names stay plain strings, so nothing is loaded or created here.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百度渠道的实现类工厂
 * 注意：将单个渠道的每个广告类型实现类按照一定格式添加在此处
 *
 */
public class BaiduChannelFactory {

    /**
     * Maps an ad type name to its channel list, built once at class load.
     */
    private static final Map<String, List<ChannelInfo>> sPlatform = new HashMap<>();

    static{

       // Each type gets a new ArrayList before its put, so no two types share a list.
       List<ChannelInfo> adList = new ArrayList<>();
       adList.add(new ChannelInfo("Baidu","com.valretix.room_baidu.platform.banner.BaiduBanner"));
       sPlatform.put("Banner", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("Baidu","com.valretix.room_baidu.platform.interstitial.BaiduInterstitial"));
       sPlatform.put("Interstitial", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("Baidu","com.valretix.room_baidu.platform.splash.BaiduSplash"));
       sPlatform.put("Splash", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("Baidu","com.valretix.room_baidu.platform.video.BaiduVideo"));
       sPlatform.put("Video", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("Baidu","com.valretix.room_baidu.platform.nativead.BaiduNativeAd"));
       sPlatform.put("Native", adList);

       adList = new ArrayList<>();
       // NativeV2 and Native are separate keys that name different classes. Lookup is exact and
       // case-sensitive, so "native" finds nothing.
       adList.add(new ChannelInfo("Baidu","com.valretix.room_baidu.platform.nativead.FixedBaiduNativeAd"));
       sPlatform.put("NativeV2", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("Baidu","com.valretix.room_baidu.platform.nativead.BaiduTemplate"));
       sPlatform.put("Template", adList);

       // Feed is the last type. Adding a type means adding another list-and-put pair to this
       // block.
       adList = new ArrayList<>();
       adList.add(new ChannelInfo("Baidu","com.valretix.room_baidu.platform.feed.BaiduFeed"));
       sPlatform.put("Feed", adList);
    }

    /**
     * The room has no checker, so there is no class to name.
     */
    public static String getCheckerClassName(){
        return null;
    }

    /**
     * 注入广告类到流程中
     *
     * @param adType 广告类型
     * @param gatherList 收集流程中广告实现类的映射表
     */
    public static void injectTo(String adType, Map<String, String> gatherList){

        // A null map is ignored rather than created here, so the caller owns the collection.
        if (gatherList == null) return;

        List<ChannelInfo> channels = sPlatform.get(adType);
        // An unknown or null ad type leaves the map unchanged.
        if(channels == null) return;

        // Every type here holds one entry, so a known type adds exactly one pair; for example,
        // Banner puts the BaiduBanner class name.
        for(ChannelInfo channelInfo:channels){
            // Overwrites any existing entry under the same key.
            gatherList.put(channelInfo.getKey(),channelInfo.getQualifiedClassName());
        }
    }
}
