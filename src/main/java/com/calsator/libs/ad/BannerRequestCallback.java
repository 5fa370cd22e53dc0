/*
 * Turns the banner request result into loader state and callback calls. Success parses the body,
 * stores the first item in the loader's bean and reports onStart. A failure or an empty result
 * reports onError.
 */
package com.calsator.libs.ad;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.event.DialogCallbackEvent;
import com.calsator.libs.request.RequestCallback;
import com.calsator.libs.util.ErrorCodeMapper;

import java.util.List;

class BannerRequestCallback implements RequestCallback {
    final BannerAdLoader loader;

    BannerRequestCallback(final BannerAdLoader loader) {
        this.loader = loader;
    }

    private DialogCallbackEvent event;

    /**
     * Action 1 maps to onStart and action 2 to onError, which needs a non-null errorCode. Other
     * values reach no callback. With no callback set, it returns at once.
     */
    private void dispatch(int action, String msg, ErrorCode errorCode) {
        if (loader.callback == null) {
            return;
        }
        if (event == null) {
            event = new DialogCallbackEvent();
        }
        event.setType(action);
        event.setMessage(msg);
        switch (action) {
            case 1:
                loader.callback.onStart();
                break;
            case 2:
                loader.callback.onError(errorCode.getCode(), errorCode.getMessage());
                break;
        }
    }

    @Override
    public void onFail(int type, int errorCode, String reason) {
        dispatch(2, reason, ErrorCodeMapper.toErrorCode(errorCode, reason));
    }

    @Override
    public void onSuccess(int type, String msgBody) {
        // A null or empty list, or a null first element, ends as NO_DATA. Later elements are
        // ignored.
        List<FlashBean> list = FlashBean.parseJson(msgBody);
        if (list == null || list.isEmpty()) {
            dispatch(2, "无数据", ErrorCode.NO_DATA);
            return;
        }
        loader.bean = list.get(0);
        if (loader.bean == null) {
            dispatch(2, "无数据", ErrorCode.NO_DATA);
            return;
        }
        dispatch(1, null, null);
    }
}
