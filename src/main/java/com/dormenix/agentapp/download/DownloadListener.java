/*
 * Outcome callbacks for one download, each handed the record that finished.
 */
package com.dormenix.agentapp.download;

interface DownloadListener {
    void onSuccess(Downloadable downloadable);
    void onFailure(Downloadable downloadable);
}
