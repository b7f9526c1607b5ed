/*
 * Defines a view that shows download progress: a downloading flag, an integer percent, and a
 * download token it is given.
 */
package com.garrevik.juhuiwan.gamecenter.widgets;

public interface GameAbsDownloadView {
    boolean isDownloading();

    void setDownloading(boolean isDownloading);

    void setPercent(int percent);

    int getPercent();

    void setDownloadToken(String token);
}
