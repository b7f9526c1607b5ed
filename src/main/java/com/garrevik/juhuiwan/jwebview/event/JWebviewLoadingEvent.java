package com.garrevik.juhuiwan.jwebview.event;

/**
 * Loading state of the web view: 0 start, 1 progress, 2 done, 3 error, 4 close.
 */
public class JWebviewLoadingEvent {
    public byte currentStatus;
    public int progress;

    public JWebviewLoadingEvent(byte status, int progress) {
        this.currentStatus = status;
        this.progress = progress;
    }
}
