/*
 * Builds ad requests as JSON and POSTs them through HttpDispatcher. Every body starts from
 * deviceJson, with the device, screen, network and location fields. Then it adds app and position
 * ids, ad type and size for a list, or advert id and key for a detail. send turns the HTTP result
 * into one RequestCallback call: onSuccess with the whole body when the JSON code is 0, otherwise
 * onFail with the server code, -101 for an unreadable body, or -100 for a transport error. The
 * type is echoed back so one callback can serve several ad types.
 */
package com.calsator.libs.request;

import android.content.Context;
import android.os.Build;

import com.calsator.libs.AppContext;
import com.calsator.libs.config.ServerConfig;
import com.calsator.libs.http.HttpCallback;
import com.calsator.libs.http.HttpDispatcher;
import com.calsator.libs.http.HttpRequest;
import com.calsator.libs.util.DeviceInfo;
import com.calsator.libs.util.NetworkUtils;
import com.calsator.libs.util.ScreenUtils;

import org.json.JSONObject;

/**
 * 广告请求: POSTs one JSON request per ad to ServerConfig and hands the answer to the callback.
 * The request and answer keys are listed in the README. Every loader passes the app id first and
 * the position id second, whatever its own names for them.
 */
public class AdRequestManager {
    /**
     * These adType values are sent to the server and echoed in callbacks; the apply type 6 that
     * reports use is never requested here.
     */
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_DIALOG = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_MEDIA = 5;

    private static final AdRequestManager instance = new AdRequestManager();

    public static AdRequestManager getInstance() {
        return instance;
    }

    public void requestAd(String appId, String posId, RequestCallback callback) {
        // Splash and reward video ads use the full screen size in pixels, while banner, dialog and
        // media ads take the caller's size.
        requestList(TYPE_SPLASH, appId, posId, ScreenUtils.getWidthPx(), ScreenUtils.getHeightPx(), callback);
    }

    public void requestBanner(String appId, String posId, int width, int height, RequestCallback callback) {
        requestList(TYPE_BANNER, appId, posId, width, height, callback);
    }

    public void requestDialog(String appId, String posId, int width, int height, RequestCallback callback) {
        requestList(TYPE_DIALOG, appId, posId, width, height, callback);
    }

    public void requestMedia(String appId, String posId, int width, int height, RequestCallback callback) {
        requestList(TYPE_MEDIA, appId, posId, width, height, callback);
    }

    public void requestRewardVideo(String appId, String posId, RequestCallback callback) {
        requestList(TYPE_VIDEO, appId, posId, ScreenUtils.getWidthPx(), ScreenUtils.getHeightPx(), callback);
    }

    /**
     * 详情页数据: one video ad by its id and key.
     */
    public void requestAdvert(String advertId, String advertKey, RequestCallback callback) {
        try {
            JSONObject body = deviceJson();
            body.put("advertId", advertId);
            body.put("advertKey", advertKey);
            // The detail request is tagged TYPE_VIDEO, so by type alone the callback cannot tell
            // it from requestRewardVideo.
            send(TYPE_VIDEO, ServerConfig.url(ServerConfig.detailUrl), body, callback);
        } catch (Exception e) {
            // A failure while building the body is reported right away on the calling thread as
            // -101, and no request is sent.
            callback.onFail(TYPE_VIDEO, -101, e.getMessage());
        }
    }

    private void requestList(int type, String appId, String posId, int width, int height, RequestCallback callback) {
        try {
            // deviceJson can throw, for example from a device lookup, and the catch below turns
            // that into onFail with -101 before any request is made.
            JSONObject body = deviceJson();
            body.put("appId", appId);
            body.put("posId", posId);
            body.put("adType", type);
            body.put("width", width);
            body.put("height", height);
            send(type, ServerConfig.url(ServerConfig.listUrl), body, callback);
        } catch (Exception e) {
            callback.onFail(type, -101, e.getMessage());
        }
    }

    /**
     * A fresh object is built on each call, so fields added for one request never carry over to
     * another.
     */
    private JSONObject deviceJson() throws Exception {
        // AppContext must be set up first; a null context throws here and ends as the -101
        // failure.
        Context context = AppContext.getContext();
        JSONObject json = new JSONObject();
        json.put("appKey", AppContext.getAppKey());
        json.put("packageName", context.getPackageName());
        json.put("os", "android");
        json.put("osVersion", Build.VERSION.RELEASE);
        json.put("brand", Build.BRAND);
        json.put("model", Build.MODEL);
        json.put("imei", DeviceInfo.getImei(context));
        json.put("androidId", DeviceInfo.getAndroidId(context));
        json.put("mac", DeviceInfo.getMacAddress(context));
        json.put("userAgent", DeviceInfo.getUserAgent(context));
        json.put("language", DeviceInfo.getLanguage2());
        json.put("orientation", DeviceInfo.getOrientation(context));
        json.put("screenWidth", ScreenUtils.getWidthPx());
        json.put("screenHeight", ScreenUtils.getHeightPx());
        json.put("density", ScreenUtils.getDensity());
        json.put("networkType", NetworkUtils.getNetworkType2(context));
        json.put("operatorType", NetworkUtils.getOperatorType(NetworkUtils.getSimOperatorName2(context)));
        json.put("latitude", DeviceInfo.getLatitude(context));
        json.put("longitude", DeviceInfo.getLongitude());
        return json;
    }

    private void send(final int type, String url, JSONObject body, final RequestCallback callback) {
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.method = "POST";
        request.contentType = "application/json; charset=utf-8";
        // The body is turned into text once here, so later changes to the JSONObject are not sent.
        request.body = body.toString();
        HttpDispatcher.getInstance().submitRequest(request, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                int code;
                String msg;
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing code defaults to -101, so valid JSON without a code is reported as
                    // a parse failure rather than a success. A missing msg becomes an empty
                    // string.
                    code = json.optInt("code", -101);
                    msg = json.optString("msg");
                } catch (Exception e) {
                    callback.onFail(type, -101, e.getMessage());
                    return;
                }
                // Only code 0 counts as success. For example, a code of 408 calls onFail(type,
                // 408, msg), which matches ErrorCode.SERVICE_TIMEOUT.
                if (code == 0) {
                    callback.onSuccess(type, response);
                } else {
                    callback.onFail(type, code, msg);
                }
            }

            @Override
            public void onError(String msg) {
                // Transport failures use -100, which matches ErrorCode.NETWORK_ERROR.
                callback.onFail(type, -100, msg);
            }
        });
    }
}
