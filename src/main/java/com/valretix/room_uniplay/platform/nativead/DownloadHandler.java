/*
 * Runs on the looper it is given, which UniplayNativeRealize sets to the main looper. For message
 * 1 it reads the head of the download queue without removing it and starts that block's request.
 * Only AdNativeCallback removes the head.
 */
package com.valretix.room_uniplay.platform.nativead;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

class DownloadHandler extends Handler {
    final UniplayNativeRealize realize;

    DownloadHandler(UniplayNativeRealize realize, Looper looper) {
		super(looper);
		this.realize = realize;
	}

    @Override
    public void dispatchMessage(Message msg) {
        if(msg.what == 1
                && !realize.mDownloadList.isEmpty()) { // 下一条数据
            String ourBlockId = realize.mDownloadList.getFirst();
            String ourAppid = realize.appidMap.get(ourBlockId);
            if(!TextUtils.isEmpty(ourBlockId)){
                realize.loadAd(ourBlockId, ourAppid);
            }
        }
        // The default dispatch still runs for every message.
        super.dispatchMessage(msg);
    }
}
