/*
 * Shows a full-screen interstitial ad for the single AppInfo passed in the launch intent, using
 * one of two layouts: a big poster image when the ad has a big-picture URL, otherwise an app card
 * with icon, title, subtitle, description and install button. show2 stores the caller's listener
 * in a static field and starts the activity. onCreate reads the extras and finishes at once if no
 * AppInfo arrived; otherwise it sets up the download manager, a Volley image loader and the views,
 * logs the show and notifies the listener. Install taps start a download, close taps finish, and
 * other taps open the confirm screen; onDestroy logs the close, notifies the listener and stops
 * the request queue.
 */
package com.brarofen.ads.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brarofen.ads.sdk.fragment.AdWidgetFragment;
import com.brarofen.ads.sdk.loader.AdViewHelper;
import com.brarofen.ads.sdk.loader.AppInfo;
import com.brarofen.ads.sdk.loader.DownloadManager;
import com.brarofen.ads.sdk.loader.Fetcher;
import com.brarofen.ads.sdk.log.LogHelper;
import com.brarofen.ads.sdk.log.LogHelper.AdAction;
import com.brarofen.ads.sdk.log.LogHelper.AdType;
import com.brarofen.ads.sdk.log.LogHelper.RequestStatus;
import com.brarofen.ads.sdk.utils.NetworkUtils;
import com.brarofen.ads.sdk.utils.ResUtils;
import com.brarofen.ads.sdk.utils.ThreadPoolHelper;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.brarofen.ads.sdk.widget.AdImpressionTracker;

public class InterstitialAdActivity extends Activity implements View.OnClickListener {
  private AppInfo appInfo;
  /**
   * Static, so show2 can set it before any instance exists, and every instance reads it; each
   * later show2 call replaces it.
   */
  private static AdListener adListener;
  private String tag;
  private RequestQueue requestQueue;
  private ImageLoader imageLoader;

  private NetworkImageView iconView;
  private TextView titleView;
  private TextView subTitleView;
  private TextView descriptionView;
  private Button nextButton;
  Button installButton;
  private View closeButton;
  private NetworkImageView bigPictureView;
  private View bigCloseButton;

  /**
   * The listener travels through the static field rather than the intent, so it is set before the
   * start request; the AppInfo goes in as a Parcelable under the "appInfo" key that onCreate reads
   * back.
   */
  public static void show2(Context context, String tag, AppInfo appInfo, AdListener listener) {
    InterstitialAdActivity.adListener = listener;
    Intent i = new Intent();
    // Starting an activity from a non-Activity context, such as an application context, needs a
    // new task, so the flag is added only in that case.
    if (!(context instanceof Activity)) {
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    i.setClass(context, InterstitialAdActivity.class);
    i.putExtra("appInfo", appInfo);

    i.putExtra("tag", tag);
    context.startActivity(i);
  }

  /**
   * A single listener instance is passed to updateStatus in onResume and bindViews, and to
   * startDownload on install taps.
   */
  DownloadManager.DownloadListener downloadListener = new AdDownloadListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ResUtils.init(this);
    setContentView(ResUtils.getLayoutId("wdj_interstitial_activity_layout"));

    final Intent intent = getIntent();
    if (intent != null) {
      appInfo = intent.getParcelableExtra("appInfo");
      tag = intent.getStringExtra("tag");
      Ads.checkTag(tag);
    }
    // A missing intent or Parcelable leaves appInfo null, and the activity closes before any
    // loader or view is set up; onResume and onDestroy check appInfo for the same reason.
    if (appInfo == null) {
      finish();
      return;
    }

    DownloadManager.getInstance();
    DownloadManager.init(this);
    requestQueue = Volley.newRequestQueue(this);
    imageLoader = new ImageLoader(requestQueue, ThreadPoolHelper.getImageCache());

    // bindViews reads imageLoader and appInfo, so it must run after both are set.
    bindViews();

    LogHelper.init(this);
    LogHelper.log(this, appInfo, AdType.interstitial_fullscreen, RequestStatus.succeedInShow, null, null);

    if (adListener != null)
      adListener.onAdPresent();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // After a configuration change the horizontal margin dimension is read again, so left and
    // right padding follow the resource value for the new configuration while top and bottom
    // padding are kept.
    View containerLayout = findViewById(ResUtils.getId("wdj_ad_interstitial_layout"));
    int pxLeft = getResources().getDimensionPixelSize(ResUtils.getDimenId("wdj_ad_container_horizontal_margin"));
    int pxRight = getResources().getDimensionPixelSize(ResUtils.getDimenId("wdj_ad_container_horizontal_margin"));
    containerLayout.setPadding(pxLeft, containerLayout.getPaddingTop(), pxRight,
        containerLayout.getPaddingBottom());
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (appInfo != null) {
      // Resets the label that onClick changes when a download starts, then asks the download
      // manager for the current status, so returning to the screen does not keep an old label.
      installButton.setText("立即安装");
      DownloadManager.getInstance().updateStatus(appInfo, downloadListener);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (appInfo != null)
      LogHelper.log(this, appInfo, AdType.interstitial_fullscreen, null, AdAction.close, null);

    if (adListener != null)
      adListener.onAdDismiss();

    if (requestQueue != null)
      requestQueue.stop();
  }

  private void bindViews() {
    iconView = (NetworkImageView) findViewById(ResUtils.getId("app_widget_icon"));
    titleView = (TextView) findViewById(ResUtils.getId("app_widget_title"));
    subTitleView = (TextView) findViewById(ResUtils.getId("app_widget_sub_title"));
    descriptionView = (TextView) findViewById(ResUtils.getId("app_widget_description"));
    nextButton = (Button) findViewById(ResUtils.getId("app_widget_next_button"));
    installButton = (Button) findViewById(ResUtils.getId("app_widget_install_button"));
    closeButton = findViewById(ResUtils.getId("app_widget_close_button"));

    // The install button, the close button and the whole card body all report to onClick, which
    // tells them apart by view id.
    findViewById(ResUtils.getId("app_widget_install_button")).setOnClickListener(this);
    findViewById(ResUtils.getId("app_widget_close_button")).setOnClickListener(this);
    findViewById(ResUtils.getId("wdj_app_widget_content_view")).setOnClickListener(this);

    // showBigPicture chooses the layout and hides the card when it shows a poster, so the card
    // text and download status are filled only for the card layout.
    if (!showBigPicture()) {
      findViewById(ResUtils.getId("wdj_app_widget_content_view")).setVisibility(View.VISIBLE);
      titleView.setText(appInfo.title);

      AdViewHelper.setSubTitle(subTitleView, appInfo);

      iconView.setImageUrl(appInfo.iconUrl, imageLoader);
      // The summary is used unless it is empty or contains the text "null"; for example, a summary
      // of "null" falls back to the full description.
      descriptionView.setText(TextUtils.isEmpty(appInfo.summary) || appInfo.summary.contains("null") ? appInfo.description
          : appInfo.summary);
      installButton.setText("立即安装");
      DownloadManager.getInstance().updateStatus(appInfo, downloadListener);
    }

    // Impression tracking is attached to the outer layout, whichever of the two layouts is
    // showing.
    AdImpressionTracker.track(findViewById(ResUtils.getId("wdj_ad_interstitial_layout")), appInfo,
        LogHelper.AdType.interstitial_fullscreen, null, null);
  }

  /**
   * Returns false for a null or empty URL; otherwise it delegates the comparison with the ad's
   * download URL to Fetcher.AdFormat.compareUrlIgnoreAdFormat. Requires appInfo to be set.
   */
  boolean matchesUrl(String url) {
    return (!TextUtils.isEmpty(url) && Fetcher.AdFormat.compareUrlIgnoreAdFormat(url, appInfo.downloadUrl));
  }

  /**
   * 显示大海报
   * 
   * @return 是否显示了大海报
   */
  private boolean showBigPicture() {
    boolean showBigPicture = false;
    // A null AppInfo or an empty poster URL hides the poster layout and returns false, so the card
    // stays in use.
    if (appInfo == null || TextUtils.isEmpty(appInfo.getBigPictureUrl())) {
      findViewById(ResUtils.getId("wdj_big_interstitial_layout")).setVisibility(View.GONE);
    } else {
      findViewById(ResUtils.getId("wdj_app_widget_content_view")).setVisibility(View.GONE);
      findViewById(ResUtils.getId("wdj_big_interstitial_layout")).setVisibility(View.VISIBLE);
      bigPictureView = (NetworkImageView) findViewById(ResUtils.getId("wdj_ad_interstitial_big_picture"));
      bigPictureView.setImageUrl(appInfo.getBigPictureUrl(), imageLoader);
      // The poster has neither the install id nor a close id, so a tap on it falls through to the
      // confirm screen in onClick.
      bigPictureView.setOnClickListener(this);
      bigCloseButton = findViewById(ResUtils.getId("wdj_big_interstitial_close_button"));
      bigCloseButton.setOnClickListener(this);
      showBigPicture = true;
    }

    return showBigPicture;
  }

  @Override
  public void onClick(View v) {
    int vid = v.getId();

    // Ids are resolved by name through ResUtils at click time, so these names must match the
    // layout loaded in onCreate.
    if (ResUtils.getId("app_widget_install_button") == vid) {
      TextView button = (TextView) v;
      // Nothing happens when DownloadManager reports the button as not ready to download, or when
      // openIfInstalled opened the already-installed app instead.
      if (DownloadManager.isReadyToDownload(button, appInfo) && !AdViewHelper.openIfInstalled(this, appInfo)) {
        if (NetworkUtils.isNetworkAvailable(this)) {
          button.setText("下载中");
          LogHelper.log(this, appInfo, AdType.interstitial_fullscreen, null, AdAction.download, null);
          // The card's icon view is handed to the AppInfo before the download starts.
          appInfo.setIconView(iconView);
          DownloadManager.getInstance().startDownload(appInfo, downloadListener);
        } else {
          Toast.makeText(this, ResUtils.getStringId("netop_network_error"), Toast.LENGTH_SHORT).show();
        }
      }
    } else if (ResUtils.getId("app_widget_close_button") == vid || ResUtils.getId("wdj_big_interstitial_close_button") == vid) {
      finish();
    } else {
      // Reached for the card body and the poster image; the confirm screen receives the AppInfo
      // through its own intent.
      AdWidgetFragment.showConfirmActivity(this, AdType.interstitial_fullscreen, appInfo);
    }
  }

}
