/*
 * Client-side front end for downloads. init stores a Context, makes sure the download folder
 * exists, prepares the database and starts DownloadService. start, pause, resume and remove then
 * send that service an Intent carrying an action code plus either the whole Downloadable or just
 * its id. Reads go straight to the service's static queue in the same process.
 */
package com.dormenix.agentapp.download;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.util.List;

/**
 * 多任务下载管理器
 */

public class DownloadManager {
    /**
     * Values of the "download_action" extra that DownloadService.onStartCommand switches on. 0,
     * the default it reads with, matches none of them.
     */
    public static final int DOWNLOAD_ACTION_START = 10000;
    public static final int DOWNLOAD_ACTION_PAUSE = 10001;
    public static final int DOWNLOAD_ACTION_RESUME = 10002;
    public static final int DOWNLOAD_ACTION_REMOVE = 10003;

    /**
     * Built once at class load from the external storage root.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "/yqwb/apps";

    private Context context;

    /**
     * Eager singleton. Its context stays null until init, so every send below requires init first.
     */
    private static DownloadManager ourInstance = new DownloadManager();

    public static DownloadManager getInstance() {
        return ourInstance;
    }

    private DownloadManager() {
    }

    public void init(Context context) {
        this.context = context;
        createDownloadPath();
        // The database is initialised before the service starts, because the service's handlers
        // write through DownLoadDataBase.
        DownLoadDataBase.getInstance().init(context);
        context.startService(new Intent(context, DownloadService.class));
    }

    public void createDownloadPath() {
        File file = new File(DOWNLOAD_PATH);
        if (!file.exists()) {
            // mkdirs also creates missing parent folders; nothing happens when the folder already
            // exists.
            file.mkdirs();
        }
    }

    public void start(Downloadable downloadable) {
        sendToDownloadService(downloadable, DOWNLOAD_ACTION_START);
    }

    public void pause(String downloadableId) {
        sendToDownloadService(downloadableId, DOWNLOAD_ACTION_PAUSE);
    }

    public void resume(String downloadableId) {
        sendToDownloadService(downloadableId, DOWNLOAD_ACTION_RESUME);
    }

    public void remove(String downloadableId) {
        sendToDownloadService(downloadableId, DOWNLOAD_ACTION_REMOVE);
    }

    private void sendToDownloadService(Downloadable downloadable, int action) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_action", action);
        // Sent as a Serializable extra, which the service reads back with getSerializableExtra.
        intent.putExtra("downloadable", downloadable);
        context.startService(intent);
    }

    private void sendToDownloadService(String downloadableId, int action) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_action", action);
        intent.putExtra("id", downloadableId);
        context.startService(intent);
    }

    public List<Downloadable> getDownloadables() {
        // Bypasses the service, so the result is whatever the queue holds at the moment of the
        // call.
        return DownloadService.downloadableQueue.getListOfDownloadables();
    }

    public Downloadable getDownloadable(String downloadableId) {
        return DownloadService.downloadableQueue.getDownloadable(downloadableId);
    }

}
