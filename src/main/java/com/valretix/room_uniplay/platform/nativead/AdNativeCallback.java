/*
 * Handles the outcome of one Uniplay native ad request made for a single block id. Both callbacks
 * first drop the head of the shared download queue in UniplayNativeRealize and post message 1, so
 * DownloadHandler can start the next queued request. On success the SDK ad is copied into a
 * NativeAdBean, stored in NativeCacheManager under the block id, and the block's registered
 * listener gets onCacheReady. On failure that listener gets onAdFailed with INTERNAL_ERROR and the
 * SDK's message.
 */
package com.valretix.room_uniplay.platform.nativead;

import android.os.Message;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.uniplay.adsdk.AdNativeListener;
import com.uniplay.adsdk.info.NativeAdInfo;

class AdNativeCallback implements AdNativeListener {
    final UniplayNativeRealize realize;
    final String ourBlockId;

    AdNativeCallback(UniplayNativeRealize ptr, String blkid) {
        this.realize = ptr;
        this.ourBlockId = blkid;
    }
    @Override
    public void onAdFailed(String failue) {
        LogUtil.d("ValretixAds_UniplayNativeRealize", "onAdFailed:" + failue);
        // The head of the queue is the block whose request just finished. Removing it before
        // posting keeps one request in flight at a time.
        if(!realize.mDownloadList.isEmpty()){
            realize.mDownloadList.removeFirst();
            Message msg = new Message();
            msg.what = 1; // 下载下一条
            realize.mHandler.sendMessage(msg);
        }

        if (realize.mListenerMap.containsKey(ourBlockId)) {
            ((InterstitialAdEventListener) realize.mListenerMap.get(ourBlockId)).onAdFailed(ourBlockId, ValretixAdsError.INTERNAL_ERROR, failue);
        }
    }

    @Override
    public void onAdRecieved(String request_id, NativeAdInfo nativead) {
        LogUtil.d("ValretixAds_UniplayNativeRealize", "onAdRecieved");
        if(!realize.mDownloadList.isEmpty()){
            realize.mDownloadList.removeFirst();
            Message msg = new Message();
            msg.what = 1; // 下载下一条
            realize.mHandler.sendMessage(msg);
        }

        if (nativead != null) {
            LogUtil.d("ValretixAds_UniplayNativeRealize", "icon：" + nativead.getIcon_url() + "   image:" + nativead.getImage_url() + "   title:" + nativead.getTitle() + "   desc:" + nativead.getDesc());                NativeAdBean bean = new NativeAdBean();
            bean.platformName = UniplayNative.NAME;
            bean.iconUrl = nativead.getIcon_url();
            bean.imageUrl = nativead.getImage_url();
            // A null title or description becomes an empty string, so the cached bean never
            // carries null text.
            bean.title = (nativead.getTitle() == null) ? "" : nativead.getTitle();
            bean.desc = (nativead.getDesc() == null) ? "" : nativead.getDesc();
            bean.adId = "";
            // clickUrl carries the SDK's integer ad index as text. UniplayNative later passes it
            // to show and click, which parse it back with Integer.valueOf.
            bean.clickUrl = String.valueOf(nativead.getIndex());

            bean.ourBlockId = ourBlockId;
            NativeCacheManager.getInstance().putNativeBean(ourBlockId, bean);
            if (realize.mListenerMap.containsKey(ourBlockId)) {
                ((InterstitialAdEventListener) realize.mListenerMap.get(ourBlockId)).onCacheReady(ourBlockId);
            }
        }
    }
}
