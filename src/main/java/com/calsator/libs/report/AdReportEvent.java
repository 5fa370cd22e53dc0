/*
 * Serves as the base class for per-format reporters. Subclasses map each lifecycle step to the
 * bean's tracking URLs and pass them through send. send logs a label and fires each URL as a GET
 * through HttpDispatcher without waiting for an answer.
 */
package com.calsator.libs.report;

import com.calsator.libs.http.HttpDispatcher;
import com.calsator.libs.http.HttpRequest;
import com.calsator.libs.util.Logger;
import com.calsator.libs.util.StringUtils;

import java.io.Serializable;

/**
 * Reports the download and install steps of an ad (see ReportHelper) by firing its tracking URLs.
 */
public abstract class AdReportEvent implements Serializable {

    /** The ad was shown. */
    public abstract void reportShow(Object bean);

    /** The download started. */
    public abstract void reportStart(Object bean);

    /** The download completed. */
    public abstract void reportComplete(Object bean);

    /** The install started. */
    public abstract void reportInstall(Object bean);

    /** The app was installed. */
    public abstract void reportFinish(Object bean);

    /**
     * Logs the event and sends a GET to each URL, whose macros the caller has filled.
     */
    static void send(String event, String[] urls) {
        Logger.log("report", event);
        // A null array still logs the event, and subclasses use this for log-only steps. Blank
        // entries are skipped, so an array of nulls sends nothing.
        if (urls == null) return;
        for (String url : urls) {
            if (StringUtils.isBlank(url)) continue;
            HttpRequest req = new HttpRequest();
            req.url = url;
            // No callback is passed, so nothing here sees a response or an error.
            HttpDispatcher.getInstance().submitRequest(req, null);
        }
    }
}
