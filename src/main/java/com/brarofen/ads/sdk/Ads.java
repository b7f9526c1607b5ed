package com.brarofen.ads.sdk;

import android.text.TextUtils;
import android.util.Log;

/** Entry of the ads SDK. */
public final class Ads {
  private Ads() {
  }

  /** Every ad placement names itself by a tag; an empty one is reported. */
  public static void checkTag(String tag) {
    if (TextUtils.isEmpty(tag)) {
      Log.w("Ads", "ad shown without a placement tag");
    }
  }
}
