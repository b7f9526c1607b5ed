/*
 * Logs one impression for a view through a pre-draw listener. The listener fires at the first draw
 * where the view is shown, logs, and unregisters itself.
 */
package com.brarofen.ads.sdk.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import com.brarofen.ads.sdk.loader.AppInfo;
import com.brarofen.ads.sdk.log.LogHelper;

/** Logs one impression when the ad's view is first drawn on screen. */
public final class AdImpressionTracker {
  private AdImpressionTracker() {
  }

  public static void track(final View view, final AppInfo appInfo, final LogHelper.AdType adType,
      final LogHelper.RequestStatus status, final String extra) {
    if (view == null) {
      return;
    }
    view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // Pre-draws while the view is hidden are ignored and the listener stays; a view that is
        // never shown never logs.
        if (view.isShown()) {
          view.getViewTreeObserver().removeOnPreDrawListener(this);
          LogHelper.log(view.getContext(), appInfo, adType, status, LogHelper.AdAction.impression, extra);
        }
        // Returning true lets every draw proceed, whether or not it logged.
        return true;
      }
    });
  }
}
