/*
 * Resolves a click through the network: redirect fills macros into the bean's downUrl,
 * requestRedirect stores the listener and queues a GET, and FlashHttpCallback later calls
 * parseResponse, which reads dstlink and clickid from the JSON data object and informs the
 * listener. applyFlashParams then writes a resolved link and fsname into a FlashBean.
 */
package com.calsator.libs.redirect;

import android.widget.Toast;

import com.calsator.libs.AppContext;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.http.HttpDispatcher;
import com.calsator.libs.http.HttpRequest;
import com.calsator.libs.report.ReportMacros;
import com.calsator.libs.util.Logger;
import com.calsator.libs.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 开屏点击重定向的网络请求
 * 
 */
public class FlashRedirector {
    /**
     * Set by requestRedirect before the request is queued and read later, on the main thread, by
     * parseResponse and FlashHttpCallback.
     */
    RedirectListener listener;

    /**
     * Mutates and returns the same bean: cType becomes 4 and each report URL goes through
     * replaceActionMacros with its own action code and fsname.
     */
    public static FlashBean applyFlashParams(FlashBean innerBean,String downUrl,String fsname,String apkPackageName){
        innerBean.cType = 4;
        innerBean.downUrl = downUrl;
        innerBean.appPackageName = apkPackageName;
        innerBean.reportDownStart = ReportMacros.replaceActionMacros(innerBean.reportDownStart,5,fsname);
        innerBean.reportDownSuccess = ReportMacros.replaceActionMacros(innerBean.reportDownSuccess,7,fsname);
        innerBean.reportInstallSuccess = ReportMacros.replaceActionMacros(innerBean.reportInstallSuccess,6,fsname);
        innerBean.reportInstallStart = ReportMacros.replaceActionMacros(innerBean.reportInstallStart,8,fsname);

        return innerBean;
    }

    public interface RedirectListener {
        void onSuccess(String url, String actionType,String fsname);
        void onFailure();
    }

    public static String extractFsname(String clickUrl) {
        if (clickUrl == null || clickUrl.trim().length() < 1) {
            return null;
        }
        // The lazy group stops at the first "apk", and group() returns the whole match, including
        // the seven-character "fsname=" prefix.
        Pattern p = Pattern.compile("fsname=(.*?)apk");
        Matcher m = p.matcher(clickUrl);
        if (m.find()) {
            String fsname = m.group();
            // For "fsname=abc_1.apk" the underscore is at 10, so "abc" is returned;
            // "fsname=a_1.apk" has it at 8 and gives null.
            if (fsname != null && fsname.indexOf("_") > 8) {
                fsname = fsname.substring(7, fsname.indexOf("_"));
                return fsname;
            }
        }
        return null;
    }

    /**
     * 执行重定向。无论成功失败，都应该处理后续逻辑
     */
    public static void redirect(FlashBean indexBean,RedirectListener listener) {
        String clickUrl = ReportMacros.replaceFlashRelativeMacros(indexBean.downUrl, indexBean);
        // A new instance per call keeps each request's listener apart.
        new FlashRedirector().requestRedirect(clickUrl, listener);
    }

    public static boolean needsRedirect(FlashBean flashBean) {
        if (flashBean == null) {
            return false;
        }
        return flashBean.cType == 8 && !StringUtils.isBlank(flashBean.downUrl);
    }

    final void parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            // A missing data object throws here and missing keys give empty strings, both ending
            // in onFailure; an exception thrown from onSuccess also reaches the catch and calls
            // onFailure.
            String url = data.optString("dstlink");
            String actionType = data.optString("clickid");
             String fsname = extractFsname(url);

            if (StringUtils.isBlank(url) || StringUtils.isBlank(actionType)) {//返回值为空
                if (listener != null) {
                    listener.onFailure();
                }
            }else{
                if (listener != null) {
                    listener.onSuccess(url, actionType,fsname);
                }
            }
        } catch (Exception e) {
                if (listener != null) {
                    listener.onFailure();
                }
        }
    }

    public void requestRedirect(String url, RedirectListener listener) {
        this.listener = listener;
        if (StringUtils.isBlank(url)) {
            // A blank URL returns with neither listener method called.
            return;
        }
        Logger.log("MyHTTP:url", url);

        HttpRequest req = new HttpRequest();
        req.url = url;
        req.method= "GET";
        HttpDispatcher.getInstance().submitRequest(req, new FlashHttpCallback(this));

        Toast.makeText(AppContext.getContext(),"正在请求,请稍后",Toast.LENGTH_SHORT).show();
    }

}
