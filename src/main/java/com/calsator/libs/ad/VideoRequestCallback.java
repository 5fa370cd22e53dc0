/*
 * Turns the reward video request result into loader state. A parsed body stores the first video
 * item in the loader's bean and reports onStart. A failure, an empty list or a null first item
 * reports onError through an ErrorCode.
 */
package com.calsator.libs.ad;

import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.event.RewardVideoCallbackEvent;
import com.calsator.libs.request.RequestCallback;
import com.calsator.libs.util.ErrorCodeMapper;

import java.util.List;

class VideoRequestCallback implements RequestCallback {
    final VideoAdLoader loader;

    VideoRequestCallback(final VideoAdLoader loader) {
        this.loader = loader;
    }

    private RewardVideoCallbackEvent event;

    /**
     * Action 1 maps to onStart and action 2 to onError, which requires errorCode to be non-null.
     * Other actions, and a missing callback, do nothing.
     */
    private void dispatch(int action, String msg, ErrorCode errorCode) {
        if (loader.callback == null) {
            return;
        }
        if (event == null) {
            event = new RewardVideoCallbackEvent();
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
        // Only the first parsed item is kept; later ones are dropped.
        List<VideoBean> list = VideoBean.parseJson(msgBody);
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
