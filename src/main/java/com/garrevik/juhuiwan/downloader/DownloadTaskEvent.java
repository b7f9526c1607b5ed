/*
 * Holds one message that DownloadTask posts on the bus, with a state code, a percent, the task
 * uuid (exposed as the token) and the absolute target path. Fields are set only in the
 * constructor.
 */
package com.garrevik.juhuiwan.downloader;

public class DownloadTaskEvent {
    private byte mState;
    private short mProgress;
    private String mTargetFile;
    private String mUUid;

    public static final byte DOWNLOAD_START = 0;
    public static final byte DOWNLOAD_FINISHED = 1;
    public static final byte DOWNLOAD_PROGRESS = 2;
    public static final byte DOWNLOAD_SUSPEND = 3;

    public DownloadTaskEvent(byte state, short progress, String uuid, String file_path){
        mState = state;
        mProgress = progress;
        mTargetFile = file_path;
        mUUid = uuid;
    }

    public String getToken(){
        return mUUid;
    }
    public String getTargetFile(){
        return mTargetFile;
    }
    public byte getState(){
        return mState;
    }
    /**
     * The short percent is widened to int; DownloadTask posts values from 0 to 100 here.
     */
    public int getProgress(){
        return mProgress;
    }
}
