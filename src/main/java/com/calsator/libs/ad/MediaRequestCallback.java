/*
 * Converts the media request result for the loader. A parsed body stores its first item in the
 * loader's bean and reports onStart. A failure, an empty list or a null first item reports
 * onError.
 */
package com.calsator.libs.ad;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.event.DialogCallbackEvent;
import com.calsator.libs.request.RequestCallback;
import com.calsator.libs.util.ErrorCodeMapper;

import java.util.List;

class MediaRequestCallback implements RequestCallback {
    final MediaAdLoader loader;

    MediaRequestCallback(final MediaAdLoader loader) {
        this.loader = loader;
    }

    private DialogCallbackEvent event;

    /**
     * Action 1 calls onStart and action 2 calls onError, which then needs a non-null errorCode.
     * Nothing runs without a callback.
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
        // The server code and reason are mapped to an ErrorCode. The caller sees that ErrorCode's
        // code and message, not the raw values.
        dispatch(2, reason, ErrorCodeMapper.toErrorCode(errorCode, reason));
    }

    @Override
    public void onSuccess(int type, String msgBody) {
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
