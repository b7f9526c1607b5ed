/*
 * Holds app-wide values in one lazily created instance: three ad switch strings with their
 * defaults, and paths under a juhuiwan folder on external storage. getInstance is synchronized so
 * that concurrent first calls still share one instance. The folder getters only build path strings
 * and never create the folders.
 */
package com.garrevik.juhuiwan.app;

import android.os.Environment;

import com.garrevik.juhuiwan.app.network.ApiManager;

import java.io.File;

/**
 * App-wide settings: the ad switches the online config overrides, and the app's folders.
 */
public class Constants {
    private static Constants sInstance;

    /**
     * These are public mutable fields that default to "0", "0" and "gdt". Nothing in this class
     * changes them.
     */
    public String UMENG_SHOW_CHAPING_AD_LIGHT = "0";
    public String UMENG_SHOW_CHAPING_AD_LITTLE = "0";
    public String UMENT_AD_PROVIDER = "gdt";

    public synchronized static Constants getInstance() {
        if (sInstance == null) {
            sInstance = new Constants();
        }
        return sInstance;
    }

    /**
     * The app's folder on external storage.
     */
    public String getBaseDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "juhuiwan";
    }

    public String getDownloadTempDir() {
        return getBaseDir() + File.separator + "download";
    }

    public String getUpdateTempDir() {
        return getBaseDir() + File.separator + "update";
    }

    public String getJhwClientId() {
        // The client id is read from ApiManager on every call rather than stored here.
        return ApiManager.getInstance().getClientId();
    }
}
