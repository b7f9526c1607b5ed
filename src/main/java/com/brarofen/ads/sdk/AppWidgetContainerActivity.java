/*
 * Full-screen host for the ad's download-confirm fragment. It builds a bare FrameLayout with a
 * fixed id, initialises the SDK's static helpers, and then accepts only the confirm action. On
 * first creation it adds the confirm fragment, built from the parcelled AppInfo and ad type in the
 * intent.
 */
package com.brarofen.ads.sdk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.brarofen.ads.sdk.fragment.AdWidgetFragment;
import com.brarofen.ads.sdk.loader.AppInfo;
import com.brarofen.ads.sdk.loader.DownloadManager;
import com.brarofen.ads.sdk.log.LogHelper;
import com.brarofen.ads.sdk.log.LogHelper.AdType;
import com.brarofen.ads.sdk.utils.ResUtils;

/** Hosts the download-confirm card of an ad. */
public class AppWidgetContainerActivity extends FragmentActivity {
  /**
   * A fixed id lets the fragment transaction target a container created in code, with no layout
   * resource.
   */
  private static final int CONTAINER_ID = 0x7f0affff;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FrameLayout container = new FrameLayout(this);
    container.setId(CONTAINER_ID);
    setContentView(container);
    // The helpers are initialised before the action check and before any fragment exists, so the
    // fragment never sees them uninitialised.
    ResUtils.init(this);
    DownloadManager.init(this);
    LogHelper.init(this);
    if (!"show_ad_widget_to_confirm".equals(getIntent().getAction())) {
      finish();
      return;
    }
    // After recreation the fragment manager restores the fragment itself; adding it again would
    // stack a second card.
    if (savedInstanceState == null) {
      AppInfo appInfo = getIntent().getParcelableExtra("data_appInfo");
      // The ad type travels as its ordinal and defaults to list when absent; an ordinal outside
      // AdType would throw here.
      AdType adType = AdType.values()[getIntent().getIntExtra("adType", AdType.list.ordinal())];
      getSupportFragmentManager().beginTransaction()
          .add(CONTAINER_ID, AdWidgetFragment.newInstance(appInfo, adType)).commit();
    }
  }
}
