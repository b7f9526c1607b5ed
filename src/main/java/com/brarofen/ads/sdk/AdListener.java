package com.brarofen.ads.sdk;

/** Told when an ad screen appears and when it goes away. */
public interface AdListener {
  void onAdPresent();

  void onAdDismiss();
}
