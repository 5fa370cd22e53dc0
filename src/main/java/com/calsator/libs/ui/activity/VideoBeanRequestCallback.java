/*
 * Handles the reply to VideoActivity.loadAdvert. A failure, or a null or empty parsed list,
 * switches the page to error state 2. On success only the first VideoBean is used: it gets the
 * screen size as its view size, then state 3 is shown and the bean is bound.
 */
package com.calsator.libs.ui.activity;

import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.request.RequestCallback;
import com.calsator.libs.util.ScreenUtils;

import java.util.List;

class VideoBeanRequestCallback implements RequestCallback {
    final VideoActivity activity;

    VideoBeanRequestCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(int adId, int errorCode, String errorMsg) {
        activity.setViewState(2);
    }

    @Override
    public void onSuccess(int adId, String response) {
        List<VideoBean> list = VideoBean.parseJson(response);
        if (list == null || list.isEmpty()) {
            activity.setViewState(2);
        } else {
            activity.setViewState(3);
            activity.bean = list.get(0);
            activity.bean.view_width = ScreenUtils.getWidthPx();
            activity.bean.view_height = ScreenUtils.getHeightPx();
            activity.bindBean(activity.bean);
        }
    }
}
