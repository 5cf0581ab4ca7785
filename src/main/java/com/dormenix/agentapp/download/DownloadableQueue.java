/*
 * Holds every known download task in memory, keyed by id, plus a first-in first-out list of ids
 * waiting to download. The constructor loads saved tasks from the database. push and resume add
 * ids to the waiting list and post a START event, next hands out the oldest waiting task, and
 * pause removes an id and posts PAUSE. Each task gets a notification id from a counter that only
 * grows.
 */
package com.dormenix.agentapp.download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class DownloadableQueue {

    // 存放所有的下载列表
    private HashMap<String, Downloadable> mapOfDownloadables = new HashMap<>(10);
    // 等待下载的下载队列
    private List<String> listOfWaits = new ArrayList<>(10);
    // 最后分配的通知id，只增不减，删除任务后也不会重复
    private int lastNotificationId = 0;

    /**
     * 初始化下载列表
     */
    DownloadableQueue() {
        // Loaded tasks get notification ids 1 to n in load order. Tasks saved as waiting or
        // downloading become paused, so none looks active until it is resumed.
        for (Downloadable downloadable : DownLoadDataBase.getInstance().getDownloadables()) {
            // 初始化通知
            downloadable.setNotificationId(++lastNotificationId);
            // 初始化状态,如果是下载中(1)或者等待中(0)，那么下次一默认为暂停中(2)
            if (downloadable.getStatus() == 1 ||
                    downloadable.getStatus() == 0) {
                downloadable.setStatus(2);
            }
            // 添加到内存中
            mapOfDownloadables.put(downloadable.getId(), downloadable);
        }
    }

    /**
     * 添加下载任务
     */
    boolean push(Downloadable downloadable) {

        String id = downloadable.getId();
        // 判断当前任务id是否为空或者正在等待下载
        if (id.isEmpty() || listOfWaits.contains(id)) {
            return false;
        }
        // 初始化当前任务的通知
        downloadable.setNotificationId(++lastNotificationId);
        // 设置当前任务为等待状态
        downloadable.setStatus(0);
        // 添加到等待队列中
        listOfWaits.add(id);
        // 添加到内存中
        if (!mapOfDownloadables.containsKey(id)) {
            mapOfDownloadables.put(id, downloadable);
        }
        // 发送下载消息
        EventBus.getDefault().post(new DownloadMessageEvent(DownloadMessageEvent.START, id));
        return true;
    }

    /**
     * 获取下一个下载任务
     */
    Downloadable next() {
        // Returns null when nothing is waiting. Ids leave the list in the order they were added.
        if (listOfWaits.size() > 0) {
            // 获取第一个下载任务
            String id = listOfWaits.get(0);
            // 从任务中删除
            listOfWaits.remove(0);
            // 返回该任务
            return mapOfDownloadables.get(id);
        }
        return null;
    }

    /**
     * 暂停下载任务
     */
    void pause(String id) {
        // 从等待列表中删除当前任务
        listOfWaits.remove(id);
        // 查找内存中的任务，并设置为暂停中
        Downloadable downloadable = mapOfDownloadables.get(id);
        // Unknown ids are skipped here, but the PAUSE event below is still posted.
        if (downloadable != null)
            downloadable.setStatus(2);
        // 发送下载提示消息
        EventBus.getDefault().post(new DownloadMessageEvent(DownloadMessageEvent.PAUSE, id));
    }

    /**
     * 继续下载任务
     */
    boolean resume(String id) {
        // 查找当前任务的状态
        Downloadable downloadable = mapOfDownloadables.get(id);
        // 是否存在于内存中
        if (downloadable != null) {
            // 下载中或已下载的任务不再加入等待列表，以免同一文件重复下载到自身
            if (downloadable.getStatus() == 1 || downloadable.getStatus() == 3) {
                // Returns true without queueing or posting an event, so callers cannot tell this
                // case from a real resume.
                return true;
            }
            // 加入到等待列表中
            if (!listOfWaits.contains(id)) {
                listOfWaits.add(id);
            }
            // 是否为下载中
            if (downloadable.getStatus() != 1) {
                downloadable.setStatus(0);
            }
            // 发送下载提示消息
            EventBus.getDefault().post(new DownloadMessageEvent(DownloadMessageEvent.START, id));
            return true;
        }
        // Returns false only for ids not held in memory.
        return false;
    }

    /**
     * 移除当前任务
     */
    void remove(String id) {
        // No event is posted on removal, and the notification counter is not reduced, so later ids
        // never reuse this one.
        listOfWaits.remove(id);
        mapOfDownloadables.remove(id);
    }

    /**
     * 获取当前的下载任务
     */
    Downloadable getDownloadable(String id) {
        return mapOfDownloadables.get(id);
    }

    /**
     * 获取下载任务的列表
     */
    List<Downloadable> getListOfDownloadables() {
        // Returns a fresh list in HashMap iteration order, not insertion order. Changing it leaves
        // the map untouched.
        return new ArrayList<>(mapOfDownloadables.values());
    }

}
