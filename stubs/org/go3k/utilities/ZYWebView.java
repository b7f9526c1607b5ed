// Stand-in for the Cocos-side web view helper: a real WebView overlaid on the activity at the given rectangle; back goes back in its history, then closes it.
package org.go3k.utilities;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class ZYWebView {
    private static Activity sActivity;
    private static ZYWebView sInstance = new ZYWebView();
    private WebView mWebView;

    public static void setActivity(Activity activity) {
        sActivity = activity;
        sInstance = new ZYWebView();
    }

    public static Object getZYWebView() {
        return sInstance;
    }

    public void displayWebView(int x, int y, int width, int height) {
        if (mWebView == null) {
            mWebView = new WebView(sActivity);
            mWebView.setWebViewClient(new WebViewClient());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            lp.leftMargin = x;
            lp.topMargin = y;
            sActivity.addContentView(mWebView, lp);
        }
    }

    public void updateURL(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public void removeWebView() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    public String getWebViewTitle() {
        return mWebView == null ? "" : mWebView.getTitle();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || mWebView == null) {
            return false;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            removeWebView();
        }
        return true;
    }
}
