package com.dormenix.agentapp.download;

/**
 * Progress values are given in current and total order.
 */
public interface DownloadCallback {
    void onStart();

    void onProgress(long current, long total);

    void onSuccess();

    void onFailure();
}
