/*
 * Requests a dialog ad and shows it in a separate activity, then forwards that activity's click
 * and close events back to the caller. load checks the package name and sends the request; the
 * request callback stores the first item in bean, which show passes to the activity as an extra.
 * show then registers on the default EventBus. The subscriber treats type 4 as a click and type 5
 * as a close, and unregisters after the first close.
 */
package com.calsator.libs.ad;

import android.content.Context;
import android.content.Intent;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.event.DialogCallbackEvent;
import com.calsator.libs.request.AdRequestManager;
import com.calsator.libs.sdks.PackageNameChecker;
import com.calsator.libs.ui.activity.DialogAdvertActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogAdLoader {
    private Context context;
    private String posId;
    private String appKey;
    DialogAdListener callback;
    FlashBean bean;
    /**
     * Ensures the close is delivered once per show; it is reset in show.
     */
    private boolean closed = false;
    private int width;
    private int height;

    /**
     * Here appKey comes before posId, the reverse of the banner and media loaders. This form
     * passes zero width and height on to the request.
     */
    public DialogAdLoader(Context context, String appKey, String posId, DialogAdListener callback) {
        this(context, appKey, posId, callback, 0, 0);
    }

    public DialogAdLoader(Context context, String appKey, String posId, DialogAdListener callback, int width, int height) {
        this.width = width;
        this.height = height;
        this.context = context;
        this.appKey = appKey;
        this.posId = posId;
        this.callback = callback;
    }

    /**
     * 请求广告
     */
    public void load() {
        // 检查参数
        ErrorCode pcError = PackageNameChecker.checkPackageName();
        if (pcError != null) {
            if (callback != null) {
                callback.onError(pcError.getCode(), pcError.getMessage());
            }
            return;
        }
        AdRequestManager.getInstance().requestDialog(appKey, posId, width, height, new DialogRequestCallback(this));
    }

    public void show() {
        // On a failed check, show returns without any callback, unlike load.
        ErrorCode pcError = PackageNameChecker.checkPackageName();
        if (pcError != null) {
            return;
        }
        Intent i = new Intent(context, DialogAdvertActivity.class);
        i.putExtra("bean", bean);
        context.startActivity(i);
        closed = false;
        // Registering after starting the activity is harmless, because the subscriber gets events
        // delivered on the main thread. EventBus allows one registration per subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(DialogCallbackEvent event) {
        if (event == null || callback == null) {
            return;
        }
        // Event types other than 4 and 5 are ignored.
        switch (event.getType()) {
            case 4:
                callback.onClick();
                break;
            case 5:
                // Unregistering here also stops click events from being forwarded until the next
                // show registers this loader again.
                if (!closed) {
                    callback.onClose();
                    closed = true;
                    EventBus.getDefault().unregister(this);
                }
                break;
        }
    }
}
