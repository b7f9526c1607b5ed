/*
 * Shows a confirm screen for a single ad app: icon, title, download count and size, description, a
 * download button and a cancel button. The AppInfo and ad type come from the fragment arguments;
 * showConfirmActivity puts the same two keys into an intent for AppWidgetContainerActivity.
 * setAppInfo stores the result of AppInfo.copyOf and tags its click and download URLs with the
 * confirm ad format. When the view is created, fillViews fills the views, refreshes download
 * status, logs the dialog and sends a request to the tagged click URL on a Volley queue that lives
 * until onDestroyView.
 */
package com.brarofen.ads.sdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brarofen.ads.sdk.AppWidgetContainerActivity;
import com.brarofen.ads.sdk.loader.AdViewHelper;
import com.brarofen.ads.sdk.loader.AppInfo;
import com.brarofen.ads.sdk.loader.DownloadManager;
import com.brarofen.ads.sdk.loader.Fetcher;
import com.brarofen.ads.sdk.log.LogHelper;
import com.brarofen.ads.sdk.log.LogHelper.AdAction;
import com.brarofen.ads.sdk.log.LogHelper.AdType;
import com.brarofen.ads.sdk.utils.AdRequest;
import com.brarofen.ads.sdk.utils.ResUtils;
import com.brarofen.ads.sdk.utils.ThreadPoolHelper;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.brarofen.ads.sdk.widget.AdImpressionTracker;

public class AdWidgetFragment extends Fragment implements View.OnClickListener {
  private View rootView;

  private RequestQueue requestQueue;
  protected ImageLoader imageLoader;

  private NetworkImageView iconView;
  private TextView titleView;
  private TextView subTitleView;
  private TextView descriptionView;
  private TextView cancelView;
  private Button downloadButton;

  private AppInfo appInfo;

  /**
   * Default used only until onCreate reads arguments; when arguments exist it is replaced, and a
   * missing adType key reads as 0, the first AdType constant.
   */
  private AdType adType = LogHelper.AdType.list;

  /**
   * 显示广告确认页面
   * 
   * @param context
   *          包含的activity
   * @param adType
   *          广告类型
   * @param appInfo
   *          应用信息
   */
  public static void showConfirmActivity(Context context, AdType adType, AppInfo appInfo) {
    // The ad type travels as its ordinal and is turned back into an enum through AdType.values()
    // in onCreate, so both sides depend on the constant order of AdType.
    Intent intent = new Intent("show_ad_widget_to_confirm");
    intent.putExtra("adType", adType.ordinal());
    intent.setClass(context, AppWidgetContainerActivity.class);
    intent.putExtra("data_appInfo", appInfo);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  private static AdWidgetFragment newInstance(Bundle args) {
    AdWidgetFragment f = new AdWidgetFragment();
    f.setArguments(args);
    return f;
  }

  public static AdWidgetFragment newInstance(AppInfo appInfo, AdType adType) {
    Bundle args = new Bundle();
    args.putParcelable("data_appInfo", appInfo);
    args.putInt("adType", adType.ordinal());
    return newInstance(args);
  }

  /**
   * After this call, the request in fillViews and startDownload in onClick both use the
   * confirm-tagged URLs.
   */
  public void setAppInfo(AppInfo packedAppInfo) {
    this.appInfo = AppInfo.copyOf(packedAppInfo);

    appendAdFormatToUrls();
  }

  private void appendAdFormatToUrls() {
    // 两个URL都使用confirm这个Format
    this.appInfo.clickUrl = Fetcher.AdFormat.tagUrlWithAdFormat(this.appInfo.clickUrl, Fetcher.AdFormat.confirm);
    this.appInfo.downloadUrl = Fetcher.AdFormat.tagUrlWithAdFormat(this.appInfo.downloadUrl, Fetcher.AdFormat.confirm);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();

    if (bundle != null) {
      appInfo = bundle.getParcelable("data_appInfo");
      int adTypeInt = bundle.getInt("adType");
      adType = AdType.values()[adTypeInt];
      setAppInfo(appInfo);
    }

    // Without arguments, or without an AppInfo in them, the hosting activity is closed, since the
    // view methods below read appInfo.
    if (appInfo == null) {
      getActivity().finish();
      Log.e("AdWidgetFragment", "No appInfo provided, close the UI.");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so the root's layout params are not resolved against a
    // container; the fragment framework attaches the returned view itself.
    rootView = inflater.inflate(ResUtils.getLayoutId("wdj_fragment_ad_widget"), null);

    // Created here and stopped in onDestroyView, so the queue lives as long as this fragment's
    // view.
    requestQueue = Volley.newRequestQueue(getActivity());
    imageLoader = new ImageLoader(requestQueue, ThreadPoolHelper.getImageCache());

    iconView = (NetworkImageView) rootView.findViewById(ResUtils.getId("wdj_ad_widget_icon"));
    titleView = (TextView) rootView.findViewById(ResUtils.getId("wdj_ad_widget_title"));
    subTitleView = (TextView) rootView.findViewById(ResUtils.getId("wdj_ad_widget_sub_title"));

    descriptionView = (TextView) rootView.findViewById(ResUtils.getId("wdj_ad_widget_description"));
    cancelView = (TextView) rootView.findViewById(ResUtils.getId("wdj_ad_widget_cancel"));
    downloadButton = (Button) rootView.findViewById(ResUtils.getId("wdj_ad_widget_download"));

    cancelView.setOnClickListener(this);

    downloadButton.setOnClickListener(this);

    // Runs after every view field is bound, because fillViews uses them without null checks.
    fillViews();

    AdImpressionTracker.track(rootView, appInfo, AdType.confirmDialog, null, null);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    if (requestQueue != null) {
      requestQueue.stop();
      // Set to null so a stopped queue is never reused; onCreateView builds a new one if the view
      // is created again.
      requestQueue = null;
    }
    super.onDestroyView();
  }

  public void fillViews() {
    iconView.setImageUrl(appInfo.iconUrl, imageLoader);

    titleView.setText(getActivity().getString(ResUtils.getStringId("wdj_ad_confirm_title"), appInfo.title));

    // The download_count string is a format filled with downloadCount; the subtitle joins it and
    // the formatted size with two spaces.
    String downloadCountText = String.format(getActivity().getString(ResUtils.getStringId("download_count")), appInfo.downloadCount);
    String sizeText = AdViewHelper.formatSize(appInfo.size);

    subTitleView.setText(downloadCountText + "  " + sizeText);

    String description = appInfo.summary;

    // Uses the same fallback rule as the interstitial card, except that the description here goes
    // through Html.fromHtml to drop markup.
    if (TextUtils.isEmpty(description) || description.contains("null"))
      description = Html.fromHtml(appInfo.description).toString();

    descriptionView.setText(description);

    // A null listener refreshes the status without callbacks to this fragment.
    DownloadManager.getInstance().updateStatus(appInfo, null);

    LogHelper.log(getActivity(), appInfo, adType, null, AdAction.showConfirmDialog, null);

    // The click URL already carries the confirm format from setAppInfo; ConfirmResponseListener
    // receives the response.
    AdRequest request = new AdRequest(appInfo.clickUrl, null, new ConfirmResponseListener(this), null);
    requestQueue.add(request);
  }

  @Override
  public void onClick(View v) {
    int vid = v.getId();

    if (ResUtils.getId("wdj_ad_widget_download") == vid) {
      // An installed app is opened instead of downloaded, and in that case no download is logged.
      if (!AdViewHelper.openIfInstalled(v.getContext(), appInfo)) {
        LogHelper.log(getActivity(), appInfo, adType, null, AdAction.downloadInConfirm, null);
        appInfo.setIconView(iconView);
        DownloadManager.getInstance().startDownload(appInfo, null);
      }
      // Goes back whether the app was opened or a download started, so the confirm screen closes
      // either way.
      getActivity().onBackPressed();
    } else if (ResUtils.getId("wdj_ad_widget_cancel") == vid) {
      getActivity().onBackPressed();
    }
  }
}
