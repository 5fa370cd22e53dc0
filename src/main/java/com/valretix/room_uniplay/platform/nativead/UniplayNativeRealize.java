/*
 * Process-wide singleton that runs Uniplay native requests one at a time. init records a listener
 * and app id per block id and appends the block to a FIFO queue. It posts message 1 only when the
 * queue was empty, and DownloadHandler then loads the head. Each AdNativeCallback removes the head
 * and posts again, so queued blocks load in arrival order. show and click forward the integer ad
 * index stored in a bean's clickUrl to the SDK.
 */
package com.valretix.room_uniplay.platform.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.bean.MotionEventWrapper;
import com.valretix.listener.InterstitialAdEventListener;
import com.uniplay.adsdk.AdNative;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class UniplayNativeRealize {
	private static final String TAG = "ValretixAds_UniplayNativeRealize";
    public static final String NAME = "Uniplay";
    public static final String VERSION = UniplayNative.VERSION;

    private Context mContext;
	private static UniplayNativeRealize sInstance;
	private static final int DOWNLOAD_NEXT_ONE = 1;//下载下一条
	Handler mHandler;

	/**
	 * Only the first listener and first app id registered for a block id are kept. A later init
	 * for the same id reuses them.
	 */
	Map<String, InterstitialAdEventListener> mListenerMap = Collections.synchronizedMap(new HashMap<>());
	//缓存列表，每次只下载一条，下载完成之后再进行下一条下载
	LinkedList<String> mDownloadList = new LinkedList<>();
	//key-广告位ID，value-appID
	HashMap<String,String> appidMap = new HashMap<>();

	public static synchronized UniplayNativeRealize getInstance() {
		if (sInstance == null)
			sInstance = new UniplayNativeRealize();
		return sInstance;
	}

	private UniplayNativeRealize() {
		handler();
	}

	private void handler() {
		if (mHandler == null) {
			mHandler = new DownloadHandler(this, Looper.getMainLooper());
		}
	}


	//请求广告
	final void loadAd(String ourBlockId, String ourAppid) {
		LogUtil.i(TAG, "loadAd:" + ourBlockId + "   " + ourAppid);
		// The SDK is re-initialised with each block's own app id before loading, so blocks with
		// different app ids can share the queue.
		AdNative.getInstance().init(mContext, ourAppid);
		AdNative.getInstance().loadAdNativeData(new AdNativeCallback(this, ourBlockId));
	}

	@Deprecated
	public void click(String clickId) {
		LogUtil.i(TAG, "click:" + clickId);
		try{
			// A clickId that is not an integer is caught and the click is dropped.
			AdNative.getInstance().setOnClickListener(Integer.valueOf(clickId));
		}catch(NumberFormatException ex){
			ex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	public void click(String clickId, MotionEventWrapper tmp) {
		LogUtil.i(TAG, "new click:" + clickId);
		try{
			// A null tmp throws inside the try and is caught, so the click is dropped.
			AdNative.getInstance().setOnClickListener(Integer.valueOf(clickId), tmp.downX,tmp.downY,tmp.upX,tmp.upY);
		}catch(NumberFormatException ex){
			ex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	//初始化
    public void init(Context context, String ourAppid, String ourBlockId, InterstitialAdEventListener self) {
        // Keeps the application context rather than the passed activity; every later SDK init uses
        // it.
        mContext = context.getApplicationContext();

		if(!mListenerMap.containsKey(ourBlockId)){
			mListenerMap.put(ourBlockId, self);
		}

		if (!appidMap.containsKey(ourBlockId)){
			appidMap.put(ourBlockId, ourAppid);
		}

		// The same block id can be queued more than once and then loads once per entry.
		mDownloadList.add(ourBlockId);
		// For example, with an empty queue, init(A) makes the size 1 and posts. init(B) during A's
		// load makes the size 2 and posts nothing. A's callback then removes A and posts, and the
		// handler loads B.
		if(mDownloadList.size() == 1){
			Message msg = new Message();
			msg.what = DOWNLOAD_NEXT_ONE;
			mHandler.sendMessage(msg);
		}
    }

	public void show(String clickId) {
		LogUtil.i(TAG, "show:" + clickId);
		try{
			// Only NumberFormatException is caught here, unlike the click methods, which also
			// catch any other Exception.
			AdNative.getInstance().onDisplay(Integer.valueOf(clickId));
		}catch(NumberFormatException ex){
			ex.printStackTrace();
		}
	}

}
