/*
 * Reports ad events as GET requests to the ad's log URL, with the ad type, optional status, action
 * and extra appended as query parameters. One Volley queue is created lazily from the application
 * context and shared by every call. Each event is also written to logcat, even when the ad has no
 * log URL and nothing is sent.
 */
package com.brarofen.ads.sdk.log;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brarofen.ads.sdk.loader.AppInfo;
import com.brarofen.ads.sdk.utils.AdRequest;

/** Reports ad events (shows, clicks, downloads, closes) to the ad's log address. */
public final class LogHelper {
  /**
   * Enum names are sent verbatim as parameter values, so renaming a constant changes what the
   * server receives.
   */
  public enum AdType {
    list, interstitial_fullscreen, confirmDialog
  }

  public enum AdAction {
    impression, close, download, showConfirmDialog, downloadInConfirm
  }

  public enum RequestStatus {
    succeedInShow
  }

  private static RequestQueue queue;

  private LogHelper() {
  }

  /**
   * Synchronized so that racing callers cannot create two queues.
   */
  public static synchronized void init(Context context) {
    if (queue == null) {
      queue = Volley.newRequestQueue(context.getApplicationContext());
    }
  }

  public static void log(Context context, AppInfo appInfo, AdType adType, RequestStatus status, AdAction action,
      String extra) {
    Log.d("LogHelper", adType + " " + status + " " + action + (appInfo == null ? "" : " " + appInfo.title));
    if (appInfo == null || TextUtils.isEmpty(appInfo.logUrl)) {
      return;
    }
    // Calling init here lets log work even if no screen initialised the queue.
    init(context);
    Uri.Builder url = Uri.parse(appInfo.logUrl).buildUpon().appendQueryParameter("type", adType.name());
    if (status != null) {
      url.appendQueryParameter("status", status.name());
    }
    if (action != null) {
      url.appendQueryParameter("action", action.name());
    }
    if (extra != null) {
      url.appendQueryParameter("extra", extra);
    }
    // Null params make this a GET; with no listeners, both the answer and any error are discarded.
    queue.add(new AdRequest(url.build().toString(), null, null, null));
  }
}
