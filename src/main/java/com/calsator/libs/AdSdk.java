package com.calsator.libs;

import android.app.Application;

import com.calsator.libs.util.ScreenUtils;

/**
 * 初始化入口: call once with the application and the appKey before any loader.
 */
public class AdSdk {

    public static void init(Application application, String appKey) {
        AppContext.init(application.getApplicationContext(), appKey);
        ScreenUtils.init(application);
    }
}
