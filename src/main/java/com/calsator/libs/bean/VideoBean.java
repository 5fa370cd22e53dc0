package com.calsator.libs.bean;

import android.view.MotionEvent;

import com.calsator.libs.report.VideoReportEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 激励视频广告: one ad of the server's answer. The JSON keys are the names of the fields read in
 * {@link #parseJson(String)} (see the README).
 */
public class VideoBean implements Serializable {
    public String title;
    public String description;
    public String icon;
    /** Cover and end-card image. */
    public String image;
    public String videoUrl;
    /** Video length in seconds, as text. */
    public String videoDuration;
    public int videoWidth;
    public int videoHeight;
    public String landingPageUrl;
    public String deepLink;
    /** Download URL, or the click redirect (see VideoRedirector). */
    public String fileUrl;
    public String buttonText;
    public String channel;
    public String appPackageName;
    public boolean isDownLoadType;
    public boolean isVideoClickable;
    /** 1 image, 2 HTML, 3 web page: what videoEndShowValue holds. */
    public int videoEndShowType;
    public String videoEndShowValue;
    public int clickPosition;
    public String[] reportShowUrl;
    public String[] reportClickUrl;
    public String[] reportVideoStartUrl;
    public String[] reportVideoCompleteUrl;
    public String[] reportDownBeginLoadUrl;
    public String[] reportDownloadCompleteUrl;
    public String[] reportInstallBeginLoadUrl;
    public String[] reportInstallCompleteUrl;
    public String[] reportVideoProgressUrl;
    public String[] reportVideoPauseUrl;
    public String[] reportVideoErrorUrl;
    public String[] reportVideoReplayUrl;
    public String[] reportVideoMuteUrl;
    public String[] reportVideoUnmuteUrl;
    public String[] reportVideoCloseUrl;
    public String[] reportDeepLinkSuccessUrl;
    public String[] reportDeepLinkFailUrl;
    public String[] reportWebOpenUrl;
    public String[] reportWebClickUrl;
    public String[] reportWebCloseUrl;

    /** Set on the device while the video plays. */
    public int my_video_begin_time;
    public String my_video_end_time;
    public int my_video_play_first;
    public int my_video_play_last;
    public int my_video_type;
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
    public static List<VideoBean> parseJson(String body) {
        try {
            JSONArray data = new JSONObject(body).optJSONArray("data");
            List<VideoBean> list = new ArrayList<>();
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                VideoBean b = new VideoBean();
                b.title = o.optString("title", null);
                b.description = o.optString("description", null);
                b.icon = o.optString("icon", null);
                b.image = o.optString("image", null);
                b.videoUrl = o.optString("videoUrl", null);
                b.videoDuration = o.optString("videoDuration", null);
                b.videoWidth = o.optInt("videoWidth");
                b.videoHeight = o.optInt("videoHeight");
                b.landingPageUrl = o.optString("landingPageUrl", null);
                b.deepLink = o.optString("deepLink", null);
                b.fileUrl = o.optString("fileUrl", null);
                b.buttonText = o.optString("buttonText", null);
                b.channel = o.optString("channel");
                b.appPackageName = o.optString("appPackageName", null);
                b.isDownLoadType = o.optBoolean("isDownLoadType");
                b.isVideoClickable = o.optBoolean("isVideoClickable");
                b.videoEndShowType = o.optInt("videoEndShowType");
                b.videoEndShowValue = o.optString("videoEndShowValue", null);
                b.clickPosition = o.optInt("clickPosition");
                b.reportShowUrl = FlashBean.toArray(o.optJSONArray("reportShowUrl"));
                b.reportClickUrl = FlashBean.toArray(o.optJSONArray("reportClickUrl"));
                b.reportVideoStartUrl = FlashBean.toArray(o.optJSONArray("reportVideoStartUrl"));
                b.reportVideoCompleteUrl = FlashBean.toArray(o.optJSONArray("reportVideoCompleteUrl"));
                b.reportDownBeginLoadUrl = FlashBean.toArray(o.optJSONArray("reportDownBeginLoadUrl"));
                b.reportDownloadCompleteUrl = FlashBean.toArray(o.optJSONArray("reportDownloadCompleteUrl"));
                b.reportInstallBeginLoadUrl = FlashBean.toArray(o.optJSONArray("reportInstallBeginLoadUrl"));
                b.reportInstallCompleteUrl = FlashBean.toArray(o.optJSONArray("reportInstallCompleteUrl"));
                b.reportVideoProgressUrl = FlashBean.toArray(o.optJSONArray("reportVideoProgressUrl"));
                b.reportVideoPauseUrl = FlashBean.toArray(o.optJSONArray("reportVideoPauseUrl"));
                b.reportVideoErrorUrl = FlashBean.toArray(o.optJSONArray("reportVideoErrorUrl"));
                b.reportVideoReplayUrl = FlashBean.toArray(o.optJSONArray("reportVideoReplayUrl"));
                b.reportVideoMuteUrl = FlashBean.toArray(o.optJSONArray("reportVideoMuteUrl"));
                b.reportVideoUnmuteUrl = FlashBean.toArray(o.optJSONArray("reportVideoUnmuteUrl"));
                b.reportVideoCloseUrl = FlashBean.toArray(o.optJSONArray("reportVideoCloseUrl"));
                b.reportDeepLinkSuccessUrl = FlashBean.toArray(o.optJSONArray("reportDeepLinkSuccessUrl"));
                b.reportDeepLinkFailUrl = FlashBean.toArray(o.optJSONArray("reportDeepLinkFailUrl"));
                b.reportWebOpenUrl = FlashBean.toArray(o.optJSONArray("reportWebOpenUrl"));
                b.reportWebClickUrl = FlashBean.toArray(o.optJSONArray("reportWebClickUrl"));
                b.reportWebCloseUrl = FlashBean.toArray(o.optJSONArray("reportWebCloseUrl"));
                list.add(b);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The download and install model of this ad.
     */
    public AdvertModel getAiScanAdModel(VideoReportEvent event) {
        AdvertModel model = new AdvertModel();
        model.url = fileUrl;
        model.appPackageName = appPackageName;
        model.advertType = 4;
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
