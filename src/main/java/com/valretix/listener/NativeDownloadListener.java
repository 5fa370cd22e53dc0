/*
 * Both outcomes hand back the same NativeAdBean, so the caller can tell which ad finished.
 */
package com.valretix.listener;

import com.valretix.adutil.parser.NativeAdBean;

/**
 * Result of downloading a self-rendered ad's icon and image.
 */
public interface NativeDownloadListener {
    void onDownloadSucceeded(NativeAdBean bean);

    void onDownloadFailed(NativeAdBean bean);
}
