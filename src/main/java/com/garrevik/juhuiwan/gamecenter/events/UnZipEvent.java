/*
 * Reports the unzip state of a download: start or end, a token, and the extracted file, all set
 * through setters after construction.
 */
package com.garrevik.juhuiwan.gamecenter.events;

import java.io.File;

public class UnZipEvent {
    public static final byte START_UNZIP = 0;
    public static final byte END_UNZIP = 1;

    private byte mState;

    private File unZipedFile;

    /**
     * GameMoreViewHolder reads this token as a game id and maps it to a download token through
     * GameDataHelper.
     */
    private String mToken;

    public File getUnZipedFile() {
        return unZipedFile;
    }

    public void setUnZipedFile(File unZipedFile) {
        this.unZipedFile = unZipedFile;
    }

    public byte getState() {
        return mState;
    }

    public String getToken() {
        return mToken;
    }

    public void setState(byte state) {
        this.mState = state;
    }

    public void setToken(String token) {
        this.mToken = token;
    }
}
