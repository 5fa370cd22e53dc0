/*
 * Adapts a Mintegral interstitial handler to the BaseInsertPlatform contract, registered through
 * IChannel under the key "Mobvista". preload checks its arguments, stores the listener and our
 * block id, reports "03", sets statusCode to 1 and posts a MintegralPreloadTask to the UI thread.
 * That task initialises the SDK once and preloads through a handler it creates on first use.
 * MintegralInterstitialListener then updates statusCode and forwards SDK callbacks to the
 * listener. show posts a MintegralShowTask, which shows only when statusCode is 2, and these
 * classes share state through the package-private fields here.
 */
package com.valretix.room_mobvista.platform.interstitial;

import android.app.Activity;

import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;

import java.util.HashMap;
import java.util.Map;

@IChannel(key = MintegralInterstitial.NAME, type = "Interstitial")
public class MintegralInterstitial extends BaseInsertPlatform {

    public static final String NAME = "Mobvista";
    public static final String VERSION = "10.2.1";
    static final String TAG = "ValretixAds_" + MintegralInterstitial.class.getSimpleName();

    InterstitialAdEventListener mListener;
    /**
     * Load state read by getStatusCode and the show task: 0 before any preload, 1 once a preload
     * is posted, 2 after load success, 3 after show success, 4 after a load or show failure.
     */
    int statusCode = 0;
    /**
     * Built by intiAd on the first preload task and reused afterwards, so its unit id stays the
     * block id from that first preload.
     */
    MTGInterstitialHandler mInterstitialHandler = null;
    private String mBlockId = "";
    String mOurBlockId = "";

    /**
     * Must run after mBlockId is set, since it passes that id as "unit_id"; the listener it
     * attaches writes back into this object's fields.
     */
    final void intiAd(Activity activity) {
        final Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", mBlockId);
        mInterstitialHandler = new MTGInterstitialHandler(activity, properties);
        mInterstitialHandler.setInterstitialListener(new MintegralInterstitialListener(this));
    }

    /**
     * Each report carries the current mOurBlockId, so the event goes to whichever block id preload
     * or show stored last.
     */
    final void reportEvent(String event_type) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(event_type)
                .setDspId(NAME)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }

    /**
     * 判断相关sdk是否引入
     */
    @Override
    public boolean isSDKIncluded() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    /**
     * preload ad(s),callback with loading result.
     *
     * @param activity       Activity
     * @param appKey         Ads's AppKey not null
     * @param blockId        third platform blockid not null
     * @param appId          Ads's AppId not null
     * @param ourBlockId     our adn's blockId
     * @param adEventListner Ads's callback
     */
    @Override
    public void preload(Activity activity, String appKey, String blockId, String appId, final String ourBlockId, InterstitialAdEventListener adEventListner) {
        LogUtil.i(TAG, "preload Mintegral : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = adEventListner;
        mOurBlockId = ourBlockId;

        // Any check that returns true ends preload here, with statusCode unchanged and no task
        // posted, though the listener and our block id are already stored.
        if (checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 4, appId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appKey)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || isActivityNull(mListener, mOurBlockId, activity)) {
            return;
        }

        // Stored before the task is posted because intiAd reads it later on the UI thread.
        mBlockId = blockId;
        reportEvent("03");

        statusCode = 1;
        // The task receives appId and appKey in that order and passes them on to
        // getMTGConfigurationMap.
        activity.runOnUiThread(new MintegralPreloadTask(this, appId, appKey, activity));
    }

    /**
     * show ad(s), notice preload(..) should be called before show(..)
     *
     * @param activity   Activity
     * @param blockId    ourAdsId not null
     * @param ourBlockId our adn's blockId
     */
    @Override
    public void show(Activity activity, String blockId, String ourBlockId) {
        LogUtil.i(TAG, "Mintegral showAd: " + ourBlockId);
        // The result of this check is not used, so show goes on and overwrites mOurBlockId even
        // for an empty id.
        checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId);
        mOurBlockId = ourBlockId;
        activity.runOnUiThread(new MintegralShowTask(this));
    }

    @Override
    public int getStatusCode(String unitId) {
        return statusCode;
    }
}
