/*
 * Shows an H5 page in a WebView with a JavaScript bridge, switching to the loading or empty panel
 * inherited from BaseListFragment. The url comes from the arguments or from loadUrl; loadPage
 * loads it, or shows the no-network panel when offline. H5WebViewClient keeps SDK pages in the
 * view and records failures in the view tag. When a page finishes, the client either shows an
 * error or reveals the WebView through setItemCount, which also sets hasLoaded. httpHandler, whose
 * success results go to onLoadSuccess, is handed to the MiroRoJS bridge; onLoadSuccess opens a new
 * page, closes the host activity or reloads the page with a token.
 */
package tv.miroro.playsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.JSInterface;
import tv.miroro.playsdk.login.LoginManager;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdklib.params.ApiClient;

public class H5Fragment extends BaseListFragment{
	
	public String url;
	private boolean pageFinished = false;
	public boolean goBackEnabled = false;
	/**
	 * When false, onCreateView loads nothing and the caller must call loadUrl.
	 */
	public boolean loadOnCreate = true;
	private WebView wv_h5_page;
	public boolean hardwareAccelerated = true;

	/**
	 * The url travels in the arguments bundle, so onCreate reads it back even when the system
	 * recreates the fragment.
	 */
	public static H5Fragment newInstance(String url) {
		H5Fragment fragment = new H5Fragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle bundle = getArguments();
		if(bundle != null) {
			url = bundle.getString("url");
		}
		hasLoaded = false;
		pageFinished = false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.cstv_view_h5_page, null);
		bindViews(rootView);
		// The spinner is shown only while no page has finished in this fragment instance.
		if(!pageFinished) {
			showLoading();
		}
		if(loadOnCreate) {
			loadPage(false);
		}
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Logger.debug("View_H5", "View_H5 onStart");
	}
	
	@Override
	protected void onLoadStart() {
		
	}
	
	@Override
	protected void onLoadFailure(int code, String message) {
		
	}
	
	@Override
	protected void onLoadSuccess(JSONObject result) {
		// A result carrying a url is opened as a new H5 page
		if(result.has("url")) {
			try {
				String newUrl = result.getString("url");
				// For the pay record page the currency unit is appended with '?' or '&', depending
				// on whether a query already exists. For example, a url with no query becomes
				// record.htm?unit=U. A JSONException skips the return and falls through to the
				// handling of the current url.
				if(newUrl.contains("xapp/pay/record.htm")) {
					String unit = MiroRoTVSDK.instance().mCpCurrencyUnit;
					if(!TextUtils.isEmpty(unit)) {
						if(newUrl.contains("?")) {
							newUrl = newUrl + "&unit=" + unit;
						}else {
							newUrl = newUrl + "?unit=" + unit;
						}
					}
				} 
				KasUtil.openH5Page(getActivity(), newUrl, null);
				return ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if(!KasUtil.isEmpty(url)) {
			// Register and verify pages report RESULT_OK to the caller and close the host
			// activity.
			if(url.contains("m/register.htm")) {
				((Activity) context).setResult(Activity.RESULT_OK);
				((Activity) context).finish();
			}else if(url.contains("verify.htm")) {
				((Activity) context).setResult(Activity.RESULT_OK);
				((Activity) context).finish();
			}else {
				String newUrl = url;
				// Pay and discovery pages are reloaded with the user token appended. For example,
				// m/pay.htm becomes m/pay.htm?token=T, while m/pay.htm?a=1 becomes
				// m/pay.htm?a=1&token=T. Any other url is reloaded unchanged.
				if(url.contains("m/pay.htm")) {
					if(newUrl.contains("?")) {
						newUrl = newUrl + "&token=" + LoginManager.getInstance().getUserData().token;
					}else {
						newUrl = newUrl + "?token=" + LoginManager.getInstance().getUserData().token;
					}
				}else if(url.contains("m-discovery.htm")) {
					if(newUrl.contains("?")) {
						newUrl = newUrl + "&token=" + LoginManager.getInstance().getUserData().token;
					}else {
						newUrl = newUrl + "?token=" + LoginManager.getInstance().getUserData().token;
					}
				}
				Logger.debug("View_H5", "dealSuccess url=" + newUrl);
				wv_h5_page.loadUrl(newUrl);
			}
		}
	}
	
	@Override
	protected void onLoadMore() {
		
	}

	/**
	 * Called by refresh gestures and the retry tap. It reloads the current WebView page rather
	 * than calling loadPage, and shows the no-network panel when offline.
	 */
	@Override
	public void loadData() {
		Logger.debug("View_H5", "refresh()");
		if(KasUtil.isNetworkAvailable()) {
			if(wv_h5_page != null) {
				wv_h5_page.reload();
			}
		}else {
			showEmptyMessage(getString(R.string.cstv_s_no_available_network));
		}
	}

	/**
	 * The base call binds the empty and loading views before the WebView is configured with
	 * JavaScript enabled and the MiroRoJS bridge attached.
	 */
	@Override
	public void bindViews(View rootView) {
		Logger.debug("View_H5", "init() <-----");
		this.rootView = rootView;
		super.bindViews(rootView);
		wv_h5_page = (WebView) this.rootView.findViewById(R.id.cstv_web_view);
		if(getActivity() instanceof Activity_H5) {
			wv_h5_page.setWebChromeClient(new WebChromeClient() {

				@Override
				public void onReceivedTitle(WebView view, String title) {
				}
			});
		}
		wv_h5_page.setWebViewClient(new H5WebViewClient());
		wv_h5_page.getSettings().setJavaScriptEnabled(true);
		wv_h5_page.addJavascriptInterface(new JSInterface(context, httpHandler), "MiroRoJS");
		wv_h5_page.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		if(hardwareAccelerated) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {  
				wv_h5_page.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
		// Downloads are handed to any app that can view the url; if no app can, the download is
		// ignored.
		wv_h5_page.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Logger.info("View_H5", "mimetype is " + mimetype + " , url is " + url);
				if(url != null) {
					Uri uri = Uri.parse(url);  
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					if(KasUtil.canHandleIntent(context, intent)) {
						startActivity(intent);
					}
				}
			}
		});
		Logger.debug("View_H5", "init() ----->");
	}
	
	/**
	 * pauseTimers pauses timers for every WebView in the process, not only this one, and onResume
	 * undoes it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		if(wv_h5_page != null) {
			wv_h5_page.pauseTimers();
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {  
				wv_h5_page.onPause();
			}  
		}
	}
	
	public void setGoBackEnabled(boolean goBackEnabled) {
		this.goBackEnabled = goBackEnabled;
	}
	
	public boolean canGoBack() {
		return goBackEnabled && wv_h5_page != null ? wv_h5_page.canGoBack() : false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		if(wv_h5_page != null) {
			wv_h5_page.resumeTimers();
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {  
				wv_h5_page.onResume();
			}  
		}
	}

	public void loadUrl(String url) {
		this.url = url;
		loadPage(true);
	}
	
	/**
	 * Must run after bindViews, because the online branch loads into the WebView directly. A null
	 * or empty url loads the empty string. When offline, the WebView is hidden behind the
	 * no-network panel.
	 */
	private void loadPage(boolean forced) {
		Logger.debug("View_H5", "H5=" + url);
		if(KasUtil.isNetworkAvailable()) {
			if(url != null && url.length() > 0) {
				wv_h5_page.loadUrl(url);
			}else {
				wv_h5_page.loadUrl("");
			}
		}else {
			if(wv_h5_page != null) {
				wv_h5_page.setVisibility(View.GONE);
			}
			showEmptyMessage(getString(R.string.cstv_s_no_available_network));
		}
	}
	
	/**
	 * Back goes to the previous WebView page when going back is enabled and history exists.
	 * Otherwise the base returns false, so the host handles the key.
	 */
	@Override
	public boolean onKey(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& goBackEnabled && wv_h5_page.canGoBack()) {
			wv_h5_page.goBack();
			return true;
		}else {
			return super.onKey(keyCode, event);
		}
	}
	
	private class H5WebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// App scheme links and other sites' pages are handed to the system; only the SDK's own
			// pages stay in this view, which carries the MiroRoJS bridge
			if(url.startsWith("chushoutv") || !isOwnPage(url)) {
				Uri uri = Uri.parse(url);  
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				if(KasUtil.canHandleIntent(context, intent)) {
					startActivity(intent);
				}
			}else {
				view.loadUrl(url);
			}
			// Returning true stops the WebView from loading the url itself; in-view loading is
			// done explicitly above.
			return true;
		}
		
		// The SDK's pages are all served by the API server
		private boolean isOwnPage(String url) {
			// A url with no host, as with some custom schemes, yields null and counts as foreign.
			String host = Uri.parse(url).getHost();
			return host != null && host.equalsIgnoreCase(Uri.parse(ApiClient.baseUrl).getHost());
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Clears any error mark from a previous load, so only an error from this load reaches
			// onPageFinished.
			view.setTag(null);
			// The spinner covers only the first load; once hasLoaded is set, later navigations
			// keep the page visible.
			if(!hasLoaded) {
				showLoading();
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			Logger.error("View_H5", "onPageFinished");
			super.onPageFinished(view, url);
			pageFinished = true;
			String str = (String) view.getTag();
			// Being offline is checked first. Otherwise an error mark shows the busy message, and
			// a clean finish reveals the WebView through setItemCount.
			if(KasUtil.isNetworkAvailable()) {
				if(str != null && str.equals("error")) {
					showEmptyMessage(getString(R.string.cstv_s_network_busy));
				}else {
					setItemCount(0);
				}
			}else {
				showEmptyMessage(getString(R.string.cstv_s_no_available_network));
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Logger.error("View_H5", "onReceivedError code=" + errorCode);
			try {
				view.stopLoading();            
			} catch (Exception e) {            
			}  
			try{
				view.clearView();
			}catch (Exception e) {            
			} 
			// Marks the page as failed for onPageFinished
			view.setTag("error");
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	
	/**
	 * Loads an empty page and removes child views before destroying the WebView, then drops the
	 * reference so the null checks elsewhere skip it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(wv_h5_page != null) {
			wv_h5_page.loadUrl("");
			wv_h5_page.removeAllViews();
			wv_h5_page.destroy();
			wv_h5_page = null;
		}
	}
	
	@Override
	protected void showEmptyMessage(String message) {
		if(wv_h5_page != null) {
			wv_h5_page.setVisibility(View.GONE);
		}
		super.showEmptyMessage(message);
	}
	
	@Override
	protected void showLoading() {
		if(wv_h5_page != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			wv_h5_page.setVisibility(View.GONE);
		}
		super.showLoading();
	}
	
	/**
	 * Replaces the adapter-based version: the count is ignored, all panels are hidden and the
	 * WebView is shown. It also sets hasLoaded, so later page starts skip the spinner.
	 */
	@Override
	protected void setItemCount(int count) {
		if(loadingImage != null) {
			emptyImage.setVisibility(View.GONE);
			loadingImage.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
		}
		if(wv_h5_page != null) {
			if(wv_h5_page.getVisibility() != View.VISIBLE) {
				wv_h5_page.setVisibility(View.VISIBLE);
			}
		}
		if(!hasLoaded) {
			hasLoaded = true;
		}
	}

}
