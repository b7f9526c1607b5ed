/*
 * Keeps an in-memory map from token to DownloadTask for this manager's lifetime. Tokens survive
 * restarts because getUUid reuses the uuid of an existing Realm record with the same file name.
 * startOneTask either creates a task, which begins downloading at once, or resumes the one already
 * mapped. Suspend, resume and getPercent ignore unknown tokens.
 */
package com.garrevik.juhuiwan.downloader;

import com.garrevik.juhuiwan.app.database.modules.games.DownloadProgress;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DownloadTasksManager {
    private Map<String, DownloadTask> tasks;

    public DownloadTasksManager(){
        tasks = new HashMap<>();
    }

    /**
     * The same file name yields the same token. A second call for a token already in the map
     * resumes that task instead of creating another.
     */
    public String startOneTask(String downloadUrl, String absoluteTarPath, String fileName, String finger){
        String uuid = getUUid(fileName);
        DownloadTask task = tasks.get(uuid);
        if(task == null) {
            tasks.put(uuid, new DownloadTask(downloadUrl, absoluteTarPath, fileName, uuid, finger));
        }
        else{
            resumeTask(uuid);
        }
        return uuid;
    }

    public void suspendTask(String token){
        DownloadTask task = tasks.get(token);
        if(task != null){
            task.unSubscriber();
        }
    }

    public void resumeTask(String token){
        DownloadTask task = tasks.get(token);
        if(task != null) {
            task.resumeSubscriber();
        }
    }

    /**
     * Returns the uuid of the first record whose file_name matches, or a new random UUID. The
     * Realm instance is closed in finally, even on the early return.
     */
    private String getUUid(String fileName){
        Realm realm = Realm.getDefaultInstance();
        try {
            DownloadProgress find = realm.where(DownloadProgress.class).equalTo("file_name", fileName).findFirst();
            if(find != null){
                return find.getUuid();
            }
            else return UUID.randomUUID().toString();
        } finally {
            realm.close();
        }

    }

    public int getPercent(String token){
        DownloadTask task = tasks.get(token);
        if(task != null){
            return task.getPercent();
        }
        else{
            // -1 lets callers tell an unknown token apart from a task at 0 percent.
            return -1;
        }
    }
}
