/*
 * Shows a URL passed in the launching intent inside an LxWebContainerView, and may first load an
 * interstitial ad depending on a type extra and two config flags. A page-state listener retitles
 * pages from one shop host. A loading interceptor sends one URI scheme and any downloads to other
 * apps through ACTION_VIEW, and opens an image chooser whose result is passed back into the web
 * view. The activity is on the shared bus only while resumed: it finishes on a loading event with
 * status 4 and forwards game-open events. Back navigation walks the web history before leaving.
 */
package com.garrevik.juhuiwan.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.Constants;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.base.utils.AnalyticsUtils;
import com.garrevik.juhuiwan.gamecenter.events.OpenGameEvent;
import com.garrevik.juhuiwan.jwebview.LoadingInterceptor;
import com.garrevik.juhuiwan.jwebview.LxWebContainerView;
import com.garrevik.juhuiwan.jwebview.WebViewStateListener;
import com.garrevik.juhuiwan.jwebview.event.JWebviewLoadingEvent;

import org.greenrobot.eventbus.Subscribe;

public class JWebViewActivity extends BaseActivity {
	/**
	 * Keys for the intent extras read in onCreate; getExtras returns null when no extras were put,
	 * and onCreate calls getString on it directly, so every launch must carry extras.
	 */
	public static final String ARGS_WEBVIEW_URL = "jwebview_url";
	public static final String ARGS_WEBVIEW_TYPE = "jwebview_type";
	@Bind(R.id.mywebview)
	LxWebContainerView mWebview;
	/**
	 * Request code that links the chooser started in onOpenFileChooser to the result forwarded in
	 * onActivityResult.
	 */
	private static final int REQUEST_UPLOAD_FILE_CODE = 12343;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle arguments = getIntent().getExtras();
		String url = arguments.getString(ARGS_WEBVIEW_URL);
		// setContentView must come before ButterKnife.bind so the binder can find mywebview.
		setContentView(R.layout.activity_jwebview);
		ButterKnife.bind(this);

		String type = arguments.getString(ARGS_WEBVIEW_TYPE);
		// An empty or absent type skips the ad; otherwise "light" or "little", in any case, shows
		// it only when the matching flag equals "1".
		if (!TextUtils.isEmpty(type)) {
			if ("1".equals(Constants.getInstance().UMENG_SHOW_CHAPING_AD_LIGHT) && type.equalsIgnoreCase("light")) {
				showInterstitialAD();
			} else if ("1".equals(Constants.getInstance().UMENG_SHOW_CHAPING_AD_LITTLE) && type.equalsIgnoreCase("little")) {
				showInterstitialAD();
			}
		}

		mWebview.loadUrl(url);
		mWebview.addOnWebViewStateListener(new WebViewStateListener() {
			@Override
			public void onStartLoading(String url, Bitmap favicon) {

			}

			@Override
			public void onError(int errorCode, String description, String failingUrl) {

			}

			@Override
			public void onFinishLoaded(String url) {
				// Matches the host anywhere in the URL, so any finished page whose URL contains it
				// gets the shop title.
				if (url.contains("www.wemart.cn")) {
					JWebViewActivity.this.mWebview.setTitle(R.string.shop_title);
				}
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

			}
		});
		mWebview.addLoadingInterceptor(new LoadingInterceptor() {
			// Claims a URI only when its scheme equals the literal here, ignoring case; exec then
			// handles that URI instead of the web view.
			@Override
			public boolean validate(Uri uri) {
				// 使用正则拦截比较合适
				return uri.getScheme().equalsIgnoreCase("weixin");
			}

			@Override
			public void exec(Uri uri) {
				//微信拦截
				final Intent intent = new Intent(
						Intent.ACTION_VIEW, uri);
				// Hands the URI to whichever installed app handles ACTION_VIEW for it;
				// startActivity throws ActivityNotFoundException when no app does.
				startActivity(intent);
			}

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads are not done in the web view; the URL is opened with ACTION_VIEW so
				// that another app, such as a browser, fetches it.
				final Intent intent = new Intent(
						Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}

			@Override
			public void onOpenFileChooser() {
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				// 文件类型
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_UPLOAD_FILE_CODE);


			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebview != null) {
			mWebview.onDestory();
		}
	}

	@Subscribe
	public void onWebViewEvent(JWebviewLoadingEvent event) {
		// Only status 4 is acted on and all other statuses are ignored; events arrive only between
		// onResume and onPause.
		if (event.currentStatus == 4) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The activity closes only when the web view has no earlier page to return to.
		if (mWebview != null && mWebview.canGoBack()) {
			mWebview.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the upload request is forwarded, so other request codes never reach the web view.
		if (requestCode == REQUEST_UPLOAD_FILE_CODE && mWebview != null) {
			mWebview.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairing unregister here with register in onResume keeps bus events away from a paused
		// activity; the isRegistered checks avoid registering twice, which EventBus rejects with
		// an exception.
		if (BusProvider.getBus().isRegistered(this)) {
			BusProvider.getBus().unregister(this);
		}

		if (mWebview != null) {
			mWebview.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!BusProvider.getBus().isRegistered(this)) {
			BusProvider.getBus().register(this);
		}
		if (mWebview != null) {
			mWebview.onResume();

		}
	}

	@Subscribe
	public void onGameOpen(OpenGameEvent event) {
		// Opening the game is delegated to the application's game data helper, with this activity
		// as the context.
		JHWApplication.getInstance().getGameDataHelper().OpenGames(this, event);
	}

	/**
	 * The ad loads asynchronously and is shown only from onADReceive, so a failed load just logs
	 * its code and nothing appears.
	 */
	private void showInterstitialAD() {
		final InterstitialAD iad = new InterstitialAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID");
		iad.setADListener(new AbstractInterstitialADListener() {
			@Override
			public void onNoAD(int code) {
				DebugLog.i("LoadInterstitialAd Fail:" + code);
			}

			@Override
			public void onADReceive() {
				DebugLog.i("onADReceive");
				iad.show();
			}

			@Override
			public void onADClicked() {
				//渠道统计
				AnalyticsUtils.onEvent(JWebViewActivity.this.getApplicationContext(),
						"main_chaping_ad_click");
			}
		});
		iad.loadAD();
	}
}
