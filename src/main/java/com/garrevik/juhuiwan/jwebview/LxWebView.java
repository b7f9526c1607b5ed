/*
 * Wraps a WebView so callers add behaviour through two lists instead of their own clients. State
 * listeners receive page start, finish, error and progress callbacks in registration order.
 * Interceptors can claim link navigations and are told of file chooser openings and downloads. A
 * page's file chooser request is stored and its intent launched from the hosting activity, which
 * must forward its result to onActivityResult to answer the page.
 */
package com.garrevik.juhuiwan.jwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrevik.juhuiwan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's web view: reports loading states to its listeners, lets interceptors take over links
 * and downloads, and hands a page's file chooser the picked file.
 */
public class LxWebView extends WebView {
    /**
     * Request code for the chooser launch; onActivityResult ignores results with any other code.
     */
    public static final int FILE_CHOOSER_REQUEST = 0x4c78;

    private final List<WebViewStateListener> mStateListeners = new ArrayList<>();
    private final List<LoadingInterceptor> mInterceptors = new ArrayList<>();
    /**
     * Pending answer for the page's file chooser. Only one is held, so a second request replaces
     * the first before the first is answered.
     */
    private ValueCallback<Uri[]> mFileCallback;

    public LxWebView(Context context) {
        this(context, null);
    }

    public LxWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                for (WebViewStateListener l : mStateListeners) {
                    l.onStartLoading(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                for (WebViewStateListener l : mStateListeners) {
                    l.onFinishLoaded(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                for (WebViewStateListener l : mStateListeners) {
                    l.onError(errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The first interceptor in registration order whose validate accepts the URI runs
                // it, and the WebView does not load the URL. When none accepts, returning false
                // lets the WebView load it itself.
                Uri uri = Uri.parse(url);
                for (LoadingInterceptor i : mInterceptors) {
                    if (i.validate(uri)) {
                        i.exec(uri);
                        return true;
                    }
                }
                return false;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                for (WebViewStateListener l : mStateListeners) {
                    l.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                mFileCallback = callback;
                for (LoadingInterceptor i : mInterceptors) {
                    i.onOpenFileChooser();
                }
                // With a non-Activity context nothing is launched, yet true is still returned and
                // the callback stays pending.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
                }
                return true;
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                for (LoadingInterceptor i : mInterceptors) {
                    // Every interceptor is told of the download; unlike link loading, no
                    // interceptor stops the others from seeing it.
                    i.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
    }

    /**
     * Settings from the Lx attributes: 0 JavaScript (on), 1 zoom (off), 2 DOM storage (on).
     */
    public void setupWebSettings(TypedArray args) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(args.getBoolean(R.styleable.Lx_lx_a_javascript, true));
        // Zoom support and the built-in zoom controls both follow the single zoom attribute.
        settings.setSupportZoom(args.getBoolean(R.styleable.Lx_lx_b_zoom, false));
        settings.setBuiltInZoomControls(args.getBoolean(R.styleable.Lx_lx_b_zoom, false));
        settings.setDomStorageEnabled(args.getBoolean(R.styleable.Lx_lx_c_dom_storage, true));
    }

    public void addOnWebViewStateListener(WebViewStateListener listener) {
        mStateListeners.add(listener);
    }

    public void addLoadingInterceptor(LoadingInterceptor interceptor) {
        mInterceptors.add(interceptor);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other requests, or results arriving with no pending chooser, are ignored, so
        // this can be called for every activity result.
        if (requestCode != FILE_CHOOSER_REQUEST || mFileCallback == null) {
            return;
        }
        // parseResult gives null when the chooser was cancelled. The callback is cleared
        // afterwards, so a second result with the same code is ignored.
        mFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        mFileCallback = null;
    }
}
