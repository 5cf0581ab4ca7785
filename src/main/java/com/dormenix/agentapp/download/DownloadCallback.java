package com.dormenix.agentapp.download;

/**
 * Progress values are given in total and current order.
 */
public interface DownloadCallback {
    void onStart();

    void onProgress(long total, long current);

    void onSuccess();

    void onFailure();
}
