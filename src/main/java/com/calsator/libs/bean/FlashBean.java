package com.calsator.libs.bean;

import android.view.MotionEvent;

import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片广告 (splash, banner, dialog, media): one ad of the server's answer. The JSON keys are the
 * names of the fields read in {@link #parseJson(String)} (see the README).
 */
public class FlashBean implements Serializable {
    public String title;
    public String description;
    public String imgUrl;
    public List<String> imgUrlList;
    /** Landing page. */
    public String ldp;
    /** Landing page as HTML. */
    public String htmStr;
    /** Download URL, or the click redirect when cType is 8. */
    public String downUrl;
    public String deepLink;
    public String videoUrl;
    public String videoConverUrl;
    public String logo;
    public String iconUrl;
    public String appPackageName;
    /** 5 three pictures, 7 small picture, 8 video, other big picture. */
    public int creativeType;
    /** 4 download, 8 download through the click redirect. */
    public int cType;
    public int showDuration;
    public int videoDuration;
    /** Requested size. */
    public int width;
    public int height;
    public String[] reportShow;
    public String[] reportClick;
    public String[] reportDownStart;
    public String[] reportDownSuccess;
    public String[] reportInstallStart;
    public String[] reportInstallSuccess;
    public String[] reportVideoStart;
    public String[] reportVideoPause;
    public String[] reportVideoComplete;
    public String[] reportVideoError;
    public String[] reportVideoClose;
    public String[] reportDeepLinkSuccess;
    public String[] reportDeepLinkFail;

    /** Set on the device: 1 splash, 2 banner, 3 dialog, 5 media, 6 apply. */
    public int advertType;
    public int view_width;
    public int view_height;
    public float view_down_x;
    public float view_down_y;
    public float view_up_x;
    public float view_up_y;
    public float window_down_x;
    public float window_down_y;
    public float window_up_x;
    public float window_up_y;

    /**
     * @return the ads of an answer {"code":0,"data":[...]}, or null when it cannot be read
     */
    public static List<FlashBean> parseJson(String body) {
        try {
            JSONArray data = new JSONObject(body).optJSONArray("data");
            List<FlashBean> list = new ArrayList<>();
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                FlashBean b = new FlashBean();
                b.title = o.optString("title", null);
                b.description = o.optString("description", null);
                b.imgUrl = o.optString("imgUrl", null);
                b.imgUrlList = toList(o.optJSONArray("imgUrlList"));
                b.ldp = o.optString("ldp", null);
                b.htmStr = o.optString("htmStr", null);
                b.downUrl = o.optString("downUrl", null);
                b.deepLink = o.optString("deepLink", null);
                b.videoUrl = o.optString("videoUrl", null);
                b.videoConverUrl = o.optString("videoConverUrl", null);
                b.logo = o.optString("logo", null);
                b.iconUrl = o.optString("iconUrl", null);
                b.appPackageName = o.optString("appPackageName", null);
                b.creativeType = o.optInt("creativeType");
                b.cType = o.optInt("cType");
                b.showDuration = o.optInt("showDuration");
                b.videoDuration = o.optInt("videoDuration");
                b.width = o.optInt("width");
                b.height = o.optInt("height");
                b.reportShow = toArray(o.optJSONArray("reportShow"));
                b.reportClick = toArray(o.optJSONArray("reportClick"));
                b.reportDownStart = toArray(o.optJSONArray("reportDownStart"));
                b.reportDownSuccess = toArray(o.optJSONArray("reportDownSuccess"));
                b.reportInstallStart = toArray(o.optJSONArray("reportInstallStart"));
                b.reportInstallSuccess = toArray(o.optJSONArray("reportInstallSuccess"));
                b.reportVideoStart = toArray(o.optJSONArray("reportVideoStart"));
                b.reportVideoPause = toArray(o.optJSONArray("reportVideoPause"));
                b.reportVideoComplete = toArray(o.optJSONArray("reportVideoComplete"));
                b.reportVideoError = toArray(o.optJSONArray("reportVideoError"));
                b.reportVideoClose = toArray(o.optJSONArray("reportVideoClose"));
                b.reportDeepLinkSuccess = toArray(o.optJSONArray("reportDeepLinkSuccess"));
                b.reportDeepLinkFail = toArray(o.optJSONArray("reportDeepLinkFail"));
                list.add(b);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    static List<String> toList(JSONArray array) {
        if (array == null) return null;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    static String[] toArray(JSONArray array) {
        List<String> list = toList(array);
        return list == null ? null : list.toArray(new String[0]);
    }

    /**
     * How a click opens the ad: 1 the download service, 2 the landing page, 3 the HTML landing page
     * (or the landing page when there is no HTML).
     */
    public int getUiType() {
        if (cType == 4 || cType == 8) return 1;
        return StringUtils.isBlank(htmStr) ? 2 : 3;
    }

    /**
     * The download and install model of this ad.
     */
    public AdvertModel getAiScanAdModel(FlashReportEvent event) {
        AdvertModel model = new AdvertModel();
        model.url = downUrl;
        model.appPackageName = appPackageName;
        model.advertType = advertType;
        model.reportEvent = event;
        model.reportBean = this;
        return model;
    }

    /**
     * Records where a touch went down or up, in the view and in the window.
     */
    public void setCoordinateXY(MotionEvent event, boolean isDown) {
        if (isDown) {
            view_down_x = event.getX();
            view_down_y = event.getY();
            window_down_x = event.getRawX();
            window_down_y = event.getRawY();
        } else {
            view_up_x = event.getX();
            view_up_y = event.getY();
            window_up_x = event.getRawX();
            window_up_y = event.getRawY();
        }
    }
}
