/*
 * Static helpers for ad cards: filling the subtitle with the download count and formatted size,
 * and launching the advertised app when it is installed already.
 */
package com.brarofen.ads.sdk.loader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.brarofen.ads.sdk.utils.ResUtils;

import java.util.Locale;

public final class AdViewHelper {
  private AdViewHelper() {
  }

  /** "N 次下载  size" under the app's title. */
  public static void setSubTitle(TextView view, AppInfo appInfo) {
    // The format string is the host app's string resource found by name, so ResUtils.init must
    // have run; it receives the download count, followed by two spaces and the size.
    view.setText(String.format(view.getContext().getString(ResUtils.getStringId("download_count")),
        appInfo.downloadCount) + "  " + formatSize(appInfo.size));
  }

  /** Starts the app when it is installed already. */
  public static boolean openIfInstalled(Context context, AppInfo appInfo) {
    // False means nothing was started: either no package name, or no launchable activity for it.
    if (TextUtils.isEmpty(appInfo.packageName)) {
      return false;
    }
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
    if (launch == null) {
      return false;
    }
    // NEW_TASK is required because the context passed in need not be an activity.
    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(launch);
    return true;
  }

  public static String formatSize(long size) {
    // Below 1 MiB sizes show as KB, otherwise as MB, with one decimal and a dot separator because
    // of Locale.US: 1536 gives 1.5KB, 3145728 gives 3.0MB.
    if (size < 1024 * 1024) {
      return String.format(Locale.US, "%.1fKB", size / 1024f);
    }
    return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
  }
}
