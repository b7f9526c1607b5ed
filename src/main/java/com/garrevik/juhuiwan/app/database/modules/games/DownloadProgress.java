/*
 * Local Realm record of one file download: a uuid key, a numeric state and the file name. It has
 * no Gson annotations, so app code builds it directly, and all access goes through the
 * realmGet$/realmSet$ methods.
 */
package com.garrevik.juhuiwan.app.database.modules.games;

import io.realm.DownloadProgressRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DownloadProgress extends RealmObject implements DownloadProgressRealmProxyInterface {

    /**
     * uuid is the primary key, so writing a second record with the same uuid through
     * copyToRealmOrUpdate replaces the first.
     */
    @PrimaryKey
    private String uuid;

    /**
     * Primitive int, so it is never null and a fresh instance starts at 0. Which number means
     * which stage is decided by the code that writes it.
     */
    private int state;

    private String file_name;

    public String getFile_name() {
        return realmGet$file_name();
    }

    public int getState() {
        return realmGet$state();
    }

    public String getUuid() {
        return realmGet$uuid();
    }

    public void setFile_name(String file_name) {
        realmSet$file_name(file_name);
    }

    public void setState(int state) {
        realmSet$state(state);
    }

    public void setUuid(String uuid) {
        realmSet$uuid(uuid);
    }

    @Override
    public String realmGet$file_name() {
        return file_name;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    @Override
    public void realmSet$file_name(String file_name) {
        this.file_name = file_name;
    }

    @Override
    public void realmSet$state(int state) {
        this.state = state;
    }

    @Override
    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }
}
