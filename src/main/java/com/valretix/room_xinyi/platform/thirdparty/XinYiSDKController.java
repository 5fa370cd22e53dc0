package com.valretix.room_xinyi.platform.thirdparty;

import android.annotation.SuppressLint;
import android.content.Context;

import com.xy.sdk.SdkCore;

/**
 * Process-wide singleton; the first caller's context is kept for the life of the process, so later
 * contexts passed to getInstance are ignored.
 */
public class XinYiSDKController {
    @SuppressLint("StaticFieldLeak")
    private static XinYiSDKController mController;
    private Context mContext;
    private static boolean sInit = false;

    private XinYiSDKController(Context context) {
        mContext = context;
    }

    public static XinYiSDKController getInstance(Context context) {
        if (mController == null) {
            synchronized (XinYiSDKController.class) {
                if (mController == null) {
                    mController = new XinYiSDKController(context);
                }
            }
        }
        return mController;
    }

    /**
     * sInit is set before the SDK call, so a failing init is not retried; the outer check is
     * unsynchronized, so two threads can both reach init.
     */
    public void init() {
        if (!sInit) {
            synchronized (this) {
                sInit = true;
                // SDK initialization
                SdkCore.init(mContext);
            }
        }
    }
}
