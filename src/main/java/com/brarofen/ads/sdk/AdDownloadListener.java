/*
 * Turns DownloadManager status callbacks into labels on the interstitial's install button. It acts
 * only when the activity has a button and the reported app's download URL matches the activity's
 * ad, so callbacks about other ads leave the button alone.
 */
package com.brarofen.ads.sdk;

import com.brarofen.ads.sdk.loader.AppInfo;
import com.brarofen.ads.sdk.loader.DownloadManager;

/** Shows the download state of the interstitial's app on its install button. */
final class AdDownloadListener implements DownloadManager.DownloadListener {
  private final InterstitialAdActivity activity;

  AdDownloadListener(InterstitialAdActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStatusChanged(AppInfo appInfo, int status) {
    if (activity.installButton == null || !activity.matchesUrl(appInfo.downloadUrl)) {
      return;
    }
    if (status == DownloadManager.STATUS_INSTALLED) {
      activity.installButton.setText("打开");
    } else if (status == DownloadManager.STATUS_DOWNLOADING) {
      activity.installButton.setText("下载中");
    } else {
      activity.installButton.setText("立即安装");
    }
  }
}
