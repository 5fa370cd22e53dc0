/*
 * Holds a table indexed by NativeErrorCode ordinal that gives CONFIG_ERROR 1, INTERNAL_ERROR 2 and
 * LOAD_AD_FAILED 3, leaving 0 for every other constant.
 */
package com.valretix.room_baidu.platform.nativead;

import com.baidu.mobad.feeds.NativeErrorCode;

class BaiduNativeErrorSwitchMap {

    static final int[] $SwitchMap$com$baidu$mobad$feeds$NativeErrorCode = new int[NativeErrorCode.values().length];

    static {
        // Each entry is set in its own try, so a constant missing at runtime leaves only that slot
        // at 0.
        try {
            $SwitchMap$com$baidu$mobad$feeds$NativeErrorCode[NativeErrorCode.CONFIG_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$mobad$feeds$NativeErrorCode[NativeErrorCode.INTERNAL_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$mobad$feeds$NativeErrorCode[NativeErrorCode.LOAD_AD_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }

}
