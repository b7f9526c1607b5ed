package com.brarofen.ads.sdk.loader;

import android.net.Uri;
import android.text.TextUtils;

/** Ad loading; the ad server learns through each URL in which format the ad was shown. */
public final class Fetcher {
  private Fetcher() {
  }

  public enum AdFormat {
    list, interstitial, confirm;

    private static final String PARAM = "ad_format";

    /** The URL with its ad_format parameter set to the format. */
    public static String tagUrlWithAdFormat(String url, AdFormat format) {
      if (TextUtils.isEmpty(url)) {
        return url;
      }
      String plain = stripAdFormat(url);
      return plain + (plain.contains("?") ? "&" : "?") + PARAM + "=" + format.name();
    }

    public static boolean compareUrlIgnoreAdFormat(String url, String other) {
      return !TextUtils.isEmpty(other) && stripAdFormat(url).equals(stripAdFormat(other));
    }

    private static String stripAdFormat(String url) {
      Uri uri = Uri.parse(url);
      if (uri.getQuery() == null || uri.getQueryParameter(PARAM) == null) {
        return url;
      }
      Uri.Builder builder = uri.buildUpon().clearQuery();
      for (String name : uri.getQueryParameterNames()) {
        if (!PARAM.equals(name)) {
          for (String value : uri.getQueryParameters(name)) {
            builder.appendQueryParameter(name, value);
          }
        }
      }
      return builder.build().toString();
    }
  }
}
