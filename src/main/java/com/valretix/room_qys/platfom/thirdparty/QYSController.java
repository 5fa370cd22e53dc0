/*
 * Initializes the third-party ad SDK at most once per process through a lazily created singleton.
 * init uses double-checked locking on a volatile flag, so concurrent callers cause a single
 * initialization and any later app key is ignored.
 */
package com.valretix.room_qys.platfom.thirdparty;

import android.app.Activity;
import android.util.Log;

import com.calsator.libs.AdSdk;

public class QYSController {
    private volatile boolean isInit;

    private QYSController() {
        isInit = false;
    }

    private static final class SingletonHolder {
        private static final QYSController instance = new QYSController();
    }

    public static final QYSController getInstance() {
        return QYSController.SingletonHolder.instance;
    }

    public void init(Activity activity, String appKey) {
        if (!isInit) {
            synchronized (QYSController.class) {
                if (!isInit) {
                    Log.d("xxxx", "init: "+ appKey);
                    AdSdk.init(activity.getApplication(), appKey);
                    // The flag is set only after AdSdk.init returns, so if that call throws, the
                    // next call tries again.
                    isInit = true;
                }
            }
        }
    }

}
