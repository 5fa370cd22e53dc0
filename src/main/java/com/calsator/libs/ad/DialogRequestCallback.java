/*
 * Handles the dialog request result. On success it stores the first parsed item in the loader's
 * bean and reports onStart, provided the item has a non-blank image URL. Otherwise, and on
 * failure, it reports onError.
 */
package com.calsator.libs.ad;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.event.DialogCallbackEvent;
import com.calsator.libs.request.RequestCallback;
import com.calsator.libs.util.ErrorCodeMapper;
import com.calsator.libs.util.StringUtils;

import java.util.List;

class DialogRequestCallback implements RequestCallback {
    final DialogAdLoader loader;

    DialogRequestCallback(final DialogAdLoader loader) {
        this.loader = loader;
    }

    private DialogCallbackEvent event;

    /**
     * Action 1 calls onStart and action 2 calls onError, which needs a non-null errorCode. Other
     * actions reach no callback, and nothing happens when the loader has no callback.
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
        List<FlashBean> list = FlashBean.parseJson(msgBody);
        if (list == null || list.isEmpty()) {
            dispatch(2, "无数据", ErrorCode.NO_DATA);
            return;
        }
        loader.bean = list.get(0);
        // isBlank also treats the literal text "null" as blank. An item whose imgUrl is "null" is
        // therefore reported as NO_DATA, while bean still holds that item.
        if (loader.bean == null || StringUtils.isBlank(loader.bean.imgUrl)) {
            dispatch(2, "无数据", ErrorCode.NO_DATA);
            return;
        }
        dispatch(1, null, null);
    }
}
