package com.valretix.room_baidu.platform.nativead;

import com.baidu.mobad.feeds.NativeErrorCode;

/**
 * Same ordinal-to-case table as the other switch map, with 0 for any constant the SDK lacks.
 */
class BaiduNativeErrorSwitchMap2 {

    static final int[] $SwitchMap$com$baidu$mobad$feeds$NativeErrorCode = new int[NativeErrorCode.values().length];

    static {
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
