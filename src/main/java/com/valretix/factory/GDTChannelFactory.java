/*
 * Maps ad-type names to GDT implementation class names, with several per type in some cases, and
 * copies one type's list into a caller's map on request. The static initializer fills the table
 * once and injectTo only reads it. Names are kept as strings, so no class is loaded here.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广点通(GDT)渠道的实现类工厂
 * 注意：将单个渠道的每个广告类型实现类按照一定格式添加在此处
 *
 */
public class GDTChannelFactory {

    /**
     * Maps an ad type name to its channel list, built once at class load. The room has no
     * checker, so this factory names none.
     */
    private static final Map<String, List<ChannelInfo>> sPlatform = new HashMap<>();

    static{

       List<ChannelInfo> adList = new ArrayList<>();
       adList.add(new ChannelInfo("GDT","com.valretix.room_gdt.platform.banner.GDTBanner"));
       // The key string "GDT_V2,GDT_New" is passed to ChannelInfo as a single argument, and
       // injectTo makes one put for this entry.
       adList.add(new ChannelInfo("GDT_V2,GDT_New","com.valretix.room_gdt.platform.banner.GDT2Banner"));
       sPlatform.put("Banner", adList);

       adList = new ArrayList<>();
       // Interstitial holds four entries, so injectTo("Interstitial", m) makes four puts, in the
       // order they are added here.
       adList.add(new ChannelInfo("GDT","com.valretix.room_gdt.platform.interstitial.GDTInterstitial"));
       adList.add(new ChannelInfo("GDT_V2","com.valretix.room_gdt.platform.interstitial.GDT2Interstitial"));
       adList.add(new ChannelInfo("GDT_CY","com.valretix.room_gdt.platform.interstitial.GDT_CYInterstitial"));
       adList.add(new ChannelInfo("GDT_YS","com.valretix.room_gdt.platform.interstitial.GDT_YSInterstitial"));
       sPlatform.put("Interstitial", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("GDT","com.valretix.room_gdt.platform.splash.GDTSplash"));
       adList.add(new ChannelInfo("GDT_YS","com.valretix.room_gdt.platform.splash.GDT_YSSplash"));
       sPlatform.put("Splash", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("GDT","com.valretix.room_gdt.platform.video.GDTVideo"));
       sPlatform.put("Video", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("GDT","com.valretix.room_gdt.platform.nativead.GDTNative"));
       sPlatform.put("Native", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("GDT","com.valretix.room_gdt.platform.nativead.FixedGDTNativeAd"));
       sPlatform.put("NativeV2", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("GDT","com.valretix.room_gdt.platform.nativead.ExpressGDTNativeAd"));
       // Template points at the Express class while NativeV2 uses the Fixed one. Feed has no
       // entry, so it injects nothing.
       sPlatform.put("Template", adList);
    }

    /**
     * The room has no checker, so no class name is given.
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

        // Puts follow list order, so if two entries reported the same key, the one added later in
        // the static block would win.
        for(ChannelInfo channelInfo:channels){
            // Overwrites any existing entry under the same key.
            gatherList.put(channelInfo.getKey(),channelInfo.getQualifiedClassName());
        }
    }
}
