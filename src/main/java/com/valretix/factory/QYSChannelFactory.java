/*
 * Maps five ad types to QYS implementation class names, filled once by the static initializer, and
 * copies one type's entry into a caller's map. Unlike the other factories here, it also names a
 * checker class.
 */
package com.valretix.factory;

import com.valretix.plugins.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * QYS渠道的实现类工厂
 * 注意：将单个渠道的每个广告类型实现类按照一定格式添加在此处
 *
 */
public class QYSChannelFactory {

    /**
     * The table is private and written only in the static block, so it is fixed after class load.
     */
    private static final Map<String, List<ChannelInfo>> sPlatform = new HashMap<>();

    static{

       List<ChannelInfo> adList = new ArrayList<>();
       adList.add(new ChannelInfo("QYS","com.valretix.room_qys.platfom.splash.QYSSplash"));
       sPlatform.put("Splash", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("QYS","com.valretix.room_qys.platfom.video.QYSVideo"));
       sPlatform.put("Video", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("QYS","com.valretix.room_qys.platfom.banner.QYSBanner"));
       sPlatform.put("Banner", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("QYS","com.valretix.room_qys.platfom.interstitial.QYSInterstitial"));
       sPlatform.put("Interstitial", adList);

       adList = new ArrayList<>();
       adList.add(new ChannelInfo("QYS","com.valretix.room_qys.platfom.template.QYSTemplate"));
       sPlatform.put("Template", adList);
    }

    public static String getCheckerClassName(){
        // Returned as a fully qualified name string; nothing is loaded here.
        return "com.valretix.room_qys.check.QYSChecker";
    }

    /**
     * 注入广告类到流程中
     *
     * @param adType 广告类型
     * @param gatherList 收集流程中广告实现类的映射表
     */
    public static void injectTo(String adType, Map<String, String> gatherList){

        // A null map has nothing to fill, so the method returns quietly.
        if (gatherList == null) return;

        List<ChannelInfo> channels = sPlatform.get(adType);
        // A type that is not listed, such as Native or Feed, or a null type, leaves the map
        // untouched.
        if(channels == null) return;

        for(ChannelInfo channelInfo:channels){
            gatherList.put(channelInfo.getKey(),channelInfo.getQualifiedClassName());
        }
    }
}
