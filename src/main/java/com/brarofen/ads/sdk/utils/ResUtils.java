/*
 * Looks up resource ids by name and type in the host app's own package, so the SDK can use
 * layouts, ids, dimensions and strings supplied by the host. init must run first, or every lookup
 * fails on the null context.
 */
package com.brarofen.ads.sdk.utils;

import android.content.Context;

/** Finds the SDK's resources by name in the host application. */
public final class ResUtils {
  private static Context context;

  private ResUtils() {
  }

  public static void init(Context context) {
    ResUtils.context = context.getApplicationContext();
  }

  public static int getLayoutId(String name) {
    return getIdentifier(name, "layout");
  }

  public static int getId(String name) {
    return getIdentifier(name, "id");
  }

  public static int getDimenId(String name) {
    return getIdentifier(name, "dimen");
  }

  public static int getStringId(String name) {
    return getIdentifier(name, "string");
  }

  private static int getIdentifier(String name, String type) {
    // getIdentifier returns 0 when no such resource exists, so a misspelt name yields 0 rather
    // than an exception.
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }
}
