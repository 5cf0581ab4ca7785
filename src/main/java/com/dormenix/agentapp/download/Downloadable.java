package com.dormenix.agentapp.download;

import com.dormenix.agentapp.utils.StringUtil;

import java.io.Serializable;

/**
 * 下载任务。Serializable, because DownloadManager hands it to DownloadService in an Intent; the
 * callback belongs to the screen showing the task and is not serialized.
 * status: 0 等待, 1 下载中, 2 暂停, 3 成功, 4 失败
 */
public class Downloadable implements Serializable {

    private String id;
    private String name;
    private String url;
    private String path;
    private String icon;
    private int status;
    private long startPos;
    private long endPos;
    private long completedSize;
    private int notificationId;
    private transient DownloadCallback downloadCallback;

    public Downloadable() {
    }

    /**
     * The id is derived from the url, so downloading the same url again finds the existing task.
     */
    public Downloadable(String name, String url, String icon) {
        this.id = StringUtil.md5(url);
        this.name = name;
        this.url = url;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartPos() {
        return startPos;
    }

    public void setStartPos(long startPos) {
        this.startPos = startPos;
    }

    public long getEndPos() {
        return endPos;
    }

    public void setEndPos(long endPos) {
        this.endPos = endPos;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * null detaches the screen that was listening.
     */
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    public void onStart() {
        if (downloadCallback != null) {
            downloadCallback.onStart();
        }
    }

    /**
     * Keeps the progress (bytes done, total bytes) so that it is stored with the task.
     */
    public void onProgress(long current, long total) {
        completedSize = current;
        endPos = total;
        if (downloadCallback != null) {
            downloadCallback.onProgress(current, total);
        }
    }

    public void onSuccess() {
        if (downloadCallback != null) {
            downloadCallback.onSuccess();
        }
    }

    public void onFailure() {
        if (downloadCallback != null) {
            downloadCallback.onFailure();
        }
    }
}
