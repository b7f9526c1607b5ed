/*
 * Singleton over the system download service that enqueues APK downloads for ads and reports one
 * of three statuses to a listener. Status is worked out on every call: an installed package wins;
 * otherwise a remembered download id counts only while the system still reports it unfinished, and
 * stale ids are dropped. init must set the application context first. The id map lives only in
 * memory and is empty after a process restart.
 */
package com.brarofen.ads.sdk.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/** Downloads the advertised apps through the system download manager. */
public final class DownloadManager {
  public static final int STATUS_NONE = 0;
  public static final int STATUS_DOWNLOADING = 1;
  public static final int STATUS_INSTALLED = 2;

  public interface DownloadListener {
    void onStatusChanged(AppInfo appInfo, int status);
  }

  private static DownloadManager instance;
  private Context context;
  /** Download id by download URL (ad format ignored). */
  private final Map<String, Long> downloads = new HashMap<String, Long>();

  /**
   * Synchronized, so concurrent first calls cannot create two instances.
   */
  public static synchronized DownloadManager getInstance() {
    if (instance == null) {
      instance = new DownloadManager();
    }
    return instance;
  }

  public static void init(Context context) {
    // The application context is stored, so no activity is held by this singleton.
    getInstance().context = context.getApplicationContext();
  }

  public void updateStatus(AppInfo appInfo, DownloadListener listener) {
    if (listener != null) {
      listener.onStatusChanged(appInfo, statusOf(appInfo));
    }
  }

  public void startDownload(AppInfo appInfo, DownloadListener listener) {
    // Only STATUS_NONE enqueues, so tapping again while downloading or after install just
    // re-reports the status.
    if (statusOf(appInfo) == STATUS_NONE) {
      android.app.DownloadManager.Request request =
          new android.app.DownloadManager.Request(Uri.parse(appInfo.downloadUrl));
      request.setTitle(appInfo.title);
      request.setMimeType("application/vnd.android.package-archive");
      long id = ((android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
      // The key normalises ad_format, so the same download URL shown in interstitial or confirm
      // format maps to one entry.
      downloads.put(key(appInfo.downloadUrl), id);
    }
    updateStatus(appInfo, listener);
  }

  /** A download may start unless this app is downloading already. */
  public static boolean isReadyToDownload(TextView button, AppInfo appInfo) {
    // True for both NONE and INSTALLED.
    return getInstance().statusOf(appInfo) != STATUS_DOWNLOADING;
  }

  private int statusOf(AppInfo appInfo) {
    // Without a context the installed check is skipped and only the download map is consulted.
    if (context != null && appInfo.packageName != null
        && context.getPackageManager().getLaunchIntentForPackage(appInfo.packageName) != null) {
      return STATUS_INSTALLED;
    }
    Long id = downloads.get(key(appInfo.downloadUrl));
    // Finished, failed or forgotten ids are removed, so a later startDownload enqueues anew.
    if (id != null && !isActive(id)) {
      downloads.remove(key(appInfo.downloadUrl));
      id = null;
    }
    return id != null ? STATUS_DOWNLOADING : STATUS_NONE;
  }

  private boolean isActive(long id) {
    Cursor cursor = ((android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
        .query(new android.app.DownloadManager.Query().setFilterById(id));
    // A null cursor or an empty result means the system no longer knows the id, which is treated
    // as inactive.
    if (cursor == null) {
      return false;
    }
    try {
      if (!cursor.moveToFirst()) {
        return false;
      }
      int status = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));
      // Pending, running and paused downloads all count as active.
      return status != android.app.DownloadManager.STATUS_FAILED
          && status != android.app.DownloadManager.STATUS_SUCCESSFUL;
    } finally {
      cursor.close();
    }
  }

  private static String key(String url) {
    return Fetcher.AdFormat.tagUrlWithAdFormat(url, Fetcher.AdFormat.list);
  }
}
