/*
 * Callbacks for one HttpHelper download: start, progress, completion, or failure with a reason
 * text.
 */
package com.valretix.adutil.network;

/**
 * The result of one HttpHelper download, told on the main thread.
 */
public interface DownloadListener {

    void onDownloadStarted();

    /** progress 0..1; remainingTime in ms, -1 when unknown. */
    void onDownloadProcess(double progress, long remainingTime);

    void onDownloadCompleted();

    void onDownloadFailed(String reason);
}
