/*
 * Runs the downloads one at a time. Commands arrive as Intents from DownloadManager and are
 * dispatched by action code to start, pause, resume or remove. These change the shared static
 * queue, save the record through DownLoadDataBase and call next, which hands the queue's next item
 * to the single Downloader only when it is idle. Finished transfers come back through onSuccess or
 * onFailure, which record status 3 or 4, move on and, on success, open the system installer. Each
 * state change also refreshes that download's notification.
 */
package com.dormenix.agentapp.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;

/**
 * 下载服务，维护一个下载任务队列
 */

public class DownloadService extends Service implements DownloadListener {
    /**
     * Static, so DownloadManager can read it directly and it outlives any one service instance
     * within the process.
     */
    public static final DownloadableQueue downloadableQueue = new DownloadableQueue();

    private DownLoadDataBase dataBase;
    private Downloader downloader;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("示例应用", "--------------------------------------");
        // The service is passed in both argument positions; as the DownloadListener it receives
        // the finished-transfer callbacks below.
        downloader = new Downloader(this, this);
        // Assumes DownLoadDataBase.init has already run, as DownloadManager.init does before
        // starting this service.
        dataBase = DownLoadDataBase.getInstance();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service can be given a null intent, which carries no command to run.
        if (intent == null) {
            return super.onStartCommand(null, flags, startId);
        }
        // start reads the downloadable extra and the other actions read the id. An unknown or
        // missing action falls through the switch and does nothing.
        int downloadAction = intent.getIntExtra("download_action", 0);
        Downloadable downloadable = (Downloadable) intent.getSerializableExtra("downloadable");
        String downloadableId = intent.getStringExtra("id");
        switch (downloadAction) {
            case DownloadManager.DOWNLOAD_ACTION_START:
                start(downloadable);
                break;
            case DownloadManager.DOWNLOAD_ACTION_PAUSE:
                pause(downloadableId);
                break;
            case DownloadManager.DOWNLOAD_ACTION_RESUME:
                resume(downloadableId);
                break;
            case DownloadManager.DOWNLOAD_ACTION_REMOVE:
                remove(downloadableId);
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void start(Downloadable downloadable) {
        // Tries resume with the same id first; if it returns true, the item is not pushed again.
        if (resume(downloadable.getId())) {
            return;
        }
        // Only an item that push accepts is given a file path, stored and announced. For the name
        // "game" and a clock of 5000 ms the path ends in "/game_5.apk", so a later start of the
        // same name writes a different file.
        if (downloadableQueue.push(downloadable)) {
            downloadable.setPath(DownloadManager.DOWNLOAD_PATH + "/" + downloadable.getName() + "_"
                    + System.currentTimeMillis() / 1000 + ".apk");
            // Status codes: 0 waiting (set by push until next hands it to the downloader), 1
            // downloading, 2 paused, 3 succeeded, 4 failed.
            dataBase.insertDownloadable(downloadable);
            next();
            sendNotification(downloadable);
        }
    }

    private void pause(String downloadableId) {
        Downloadable downloadable = downloadableQueue.getDownloadable(downloadableId);
        if (downloadable != null) {
            // Only the running item (status 1) needs its transfer stopped; a waiting item just
            // changes status.
            if (downloadable.getStatus() == 1) {
                downloader.stop();
            }
            downloadable.setStatus(2);
            dataBase.updateDownloadable(downloadable);
            downloadableQueue.pause(downloadableId);
            sendNotification(downloadable);
        }
        // Runs even for an unknown id, so an idle downloader picks up the next queued item.
        next();
    }

    private boolean resume(String downloadableId) {
        boolean isSuccess = downloadableQueue.resume(downloadableId);
        // Looked up after the resume call, so the saved row and the notification reflect whatever
        // status the queue left on the item.
        Downloadable downloadable = downloadableQueue.getDownloadable(downloadableId);
        if (downloadable != null) {
            dataBase.updateDownloadable(downloadable);
            sendNotification(downloadable);
        }
        next();
        return isSuccess;
    }

    /**
     * Pausing first stops an active transfer and saves status 2 before the partial file and the
     * database row are deleted.
     */
    private void remove(String downloadableId) {
        Downloadable downloadable = downloadableQueue.getDownloadable(downloadableId);
        if (downloadable != null) {
            pause(downloadableId);
            new File(downloadable.getPath()).delete();
            dataBase.deleteDownloadable(downloadable);
        }
        downloadableQueue.remove(downloadableId);
    }

    private void next() {
        // Only one transfer runs at a time; while the downloader is busy the queue is left
        // untouched.
        if (downloader.isDownloading) {
            return;
        }
        Downloadable downloadable = downloadableQueue.next();
        if (downloadable != null) {
            // Status 1 is set before the transfer starts, so that pause can tell this item is the
            // active one.
            downloadable.setStatus(1);
            downloader.download(downloadable);
        }
    }

    @Override
    public void onSuccess(Downloadable downloadable) {
        downloadable.setStatus(3);
        dataBase.updateDownloadable(downloadable);
        next();
        sendNotification(downloadable);

        File file = new File(downloadable.getPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        /* 给目标应用一个临时授权 */
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // For apps targeting N or later a file URI cannot be handed to another app. A FileProvider
        // content URI with a read grant is used instead, and its authority must match the provider
        // declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // The FLAG_ACTIVITY_NEW_TASK set above is needed to start an activity from a Service
        // context.
        startActivity(intent);
    }

    @Override
    public void onFailure(Downloadable downloadable) {
        downloadable.setStatus(4);
        dataBase.updateDownloadable(downloadable);
        next();
        sendNotification(downloadable);
    }

    private void sendNotification(Downloadable downloadable) {
        // The title is the name plus a status suffix. 0 and 1 both read as downloading, 3 also
        // switches the text to an install prompt, and any other status leaves the bare name.
        String title=downloadable.getName();
        String text = "点击查看";
        switch (downloadable.getStatus()) {
            case 0:
            case 1:
                title+="正在下载";
                break;
            case 3:
                title+="下载成功";
                text = "点击安装";
                break;
            case 2:
                title+="已暂停下载";
                break;
            case 4:
                title+="下载失败";
                break;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        Intent managerIntent = new Intent(this, DownloadableManagerActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every download's notification share one
        // PendingIntent opening DownloadableManagerActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, managerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Each download has its own notification id, so its single notification is replaced on
        // every status change instead of stacking.
        notificationManager.notify(downloadable.getNotificationId(), builder.build());
    }
}
