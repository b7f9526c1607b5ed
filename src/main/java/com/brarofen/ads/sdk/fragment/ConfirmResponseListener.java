package com.brarofen.ads.sdk.fragment;

import android.util.Log;

import com.android.volley.Response;

/** The ad server's answer to the click that showing the confirm card reports. */
final class ConfirmResponseListener implements Response.Listener<String> {
  private final AdWidgetFragment fragment;

  ConfirmResponseListener(AdWidgetFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(String response) {
    Log.d("AdWidgetFragment", "click reported" + (fragment.isAdded() ? "" : " after close"));
  }
}
