/*
 * Fetches a task's URL into its local path, forwarding start and progress to the Downloadable, and
 * success or failure to both the Downloadable and the DownloadListener. isDownloading is set when
 * download begins and cleared on success, failure or stop. All requests share one client, which
 * stop cancels as a whole for the context.
 */
package com.dormenix.agentapp.download;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class Downloader {

    private Context context;
    private DownloadListener downloadListener;
    private AsyncHttpClient client = new AsyncHttpClient();
    public boolean isDownloading = false;

    public Downloader(Context context, DownloadListener downloadListener) {
        this.context = context;
        this.downloadListener = downloadListener;
        // Redirects are followed, so URLs that forward to the real file still download.
        client.setEnableRedirects(true);
    }

    public void download(final Downloadable downloadable) {
        isDownloading = true;
        File downloadFile = new File(downloadable.getPath());
        String url = downloadable.getUrl();
        // The range handler appends to an existing file by requesting bytes from its current
        // length onward, which lets a paused task continue where it stopped.
        client.get(context, url, null, new RangeFileAsyncHttpResponseHandler(downloadFile) {
            @Override
            public void onProgress(long currentProgress, long maxProgress) {
                downloadable.onProgress(currentProgress, maxProgress);
            }

            @Override
            public void onStart() {
                downloadable.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                isDownloading = false;
                downloadable.onFailure();
                // The Downloadable is notified before the listener, so row updates happen before
                // the listener acts on the end state.
                downloadListener.onFailure(downloadable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                isDownloading = false;
                downloadable.onSuccess();
                downloadListener.onSuccess(downloadable);
            }

        });
    }

    public void stop() {
        // Cancels every request this client made for the context, interrupting ones already
        // running.
        client.cancelRequests(context, true);
        isDownloading = false;
    }

}
