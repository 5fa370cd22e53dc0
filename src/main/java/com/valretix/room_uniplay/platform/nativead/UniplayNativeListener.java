/*
 * Routes UniplayNativeRealize results back to a single UniplayNative. A ready cache sets status 2,
 * reports "04" and forwards to the owner's listener. A failure sets status 4 and forwards the same
 * error. Click, close and show callbacks do nothing here, since UniplayNative raises click and
 * show to its listener itself.
 */
package com.valretix.room_uniplay.platform.nativead;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;

class UniplayNativeListener implements InterstitialAdEventListener {
    final UniplayNative owner;
    
    UniplayNativeListener(UniplayNative o) {
        owner = o;
    }

    @Override 
    public void onCacheReady(String ourBlockId) {
        LogUtil.d(UniplayNative.TAG, "onCacheReady:" + ourBlockId);       
        owner.mStatusCode = 2;
        owner.reportEvent("04");
        if (owner.mInterstitialAdEventListener != null) {
        	owner.mInterstitialAdEventListener.onCacheReady(ourBlockId);
        }
    }

    @Override 
    public void onAdClick(String ourBlockId) {

    }

    @Override 
    public void onAdClose(String ourBlockId) {

    }

    @Override 
    public void onAdFailed(String ourBlockId, ValretixAdsError error, String errorMsg) {
    	LogUtil.d(UniplayNative.TAG, "onAdFailed:" + ourBlockId);
        owner.mStatusCode = 4;
        if (owner.mInterstitialAdEventListener != null) {
        	owner.mInterstitialAdEventListener.onAdFailed(ourBlockId, error, errorMsg);
        }
    }

    @Override 
    public void onAdShow(String ourBlockId, String adn) {

    }
}
