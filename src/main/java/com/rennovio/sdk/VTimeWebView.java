/*
 * WebView with JavaScript on and SDK-specific clients, used to pass data between SDK pages and the
 * app. The static handleUrl routes a URL by its path: it merges prize results or vmoney into
 * AppState, replaces the user info, or finishes the hosting activity, and it tells the view's
 * PageCallback when vmoney changes. loadUrl remembers the last URL so that reload loads it again.
 */
package com.rennovio.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;

import org.json.JSONObject;

public class VTimeWebView extends WebView {
	public interface PageCallback {
		/**
		 * 当vmoney数据发生变更时回调此方法
		 */
		void onVmoneyUpdated();

		void onPageMessage(String msg);
	}

	/**
	 * Optional; set through setCallback and read only by the updatevmoney branch of handleUrl.
	 */
	PageCallback callback;
	/**
	 * The last URL given to loadUrl, which reload uses instead of WebView's own reload.
	 */
	String currentUrl = "";

	public VTimeWebView(Context context) {
		super(context);

		initSettings();
	}

	public VTimeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initSettings();
	}

	public VTimeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initSettings();
	}

	private void initSettings() {
		setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		WebChromeClient wvcc = new WebChromeClient();
		this.setWebChromeClient(wvcc);

		WebSettings settings = this.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false); // 不显示缩放工具

		settings.setUseWideViewPort(true); // html viewport

		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		this.setWebViewClient(new VTimeWebViewClient(this));
		// This replaces the plain WebChromeClient set at the top of the method, so
		// VTimeWebChromeClient is the one in effect.
		this.setWebChromeClient(new VTimeWebChromeClient(this));
	}

	// 按页面路径处理网页传回的数据
	static void handleUrl(VTimeWebView view, String url) {
		Uri uri = Uri.parse(url);
		String path = uri.getPath();
		// For example, a path of /prizesuccess.html with data {"vmoney":"120","restamount":"3"}
		// sets the user's vmoney to 120 and the current prize's restamount to 3. With no curprize,
		// the won-prize list is left as it was.
		if ("/prizesuccess.html".equals(path)) {
			String data = uri.getQueryParameter("data");
			if (data != null) {
				try {
					JsonData result = new JsonData(new JSONObject(data));
					AppState.getInstance().userInfo.put("vmoney", result.getString("vmoney"));
					AppState.getInstance().currentPrize.put("restamount", result.getString("restamount"));
					Object prize = result.get("curprize");
					// Only a nested JSON object counts as a won prize. It is appended to a lazily
					// created wonPrizes list, and Config.prizeListChanged is set.
					if (prize != null && prize instanceof JsonData) {
						if (AppState.getInstance().wonPrizes == null) {
							AppState.getInstance().wonPrizes = new ArrayList<>();
						}
						AppState.getInstance().wonPrizes.add((JsonData) prize);
						Config.prizeListChanged = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if ("/closepage.html".equals(path)) {
			if (view.getContext() instanceof Activity) {
				((Activity) view.getContext()).finish();
			}
		} else if ("/userinfo.html".equals(path)) {
			String data = uri.getQueryParameter("data");
			try {
				JsonData userInfo = new JsonData(new JSONObject(data));
				// The whole user info object is replaced, not merged.
				AppState.getInstance().userInfo = userInfo;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("/updatevmoney.html".equals(path)) {
			String data = uri.getQueryParameter("data");
			try {
				JSONObject object = new JSONObject(data);
				AppState.getInstance().userInfo.put("vmoney", object.optString("vmoney"));
				if (view.callback != null) {
					PageCallback pageCallback = view.callback;
					object.optString("vmoney");
					pageCallback.onVmoneyUpdated();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected final void setCallback(PageCallback callback) {
		this.callback = callback;
	}

	@Override
	public void loadUrl(String urlx) {
		currentUrl = urlx;
		super.loadUrl(urlx);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// On each touch down the view scrolls one pixel down and straight back, so its final
			// position is unchanged.
			int lastY = this.getScrollY();
			scrollTo(this.getScrollX(), this.getScrollY() + 1);
			scrollTo(this.getScrollX(), lastY);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void reload() {
		// Reloads through loadUrl with the remembered URL, which leaves currentUrl unchanged.
		loadUrl(currentUrl);
	}
}
