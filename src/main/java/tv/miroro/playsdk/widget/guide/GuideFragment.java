/*
 * Hosts a WebView that shows one page, whose address is passed in through the fragment arguments,
 * and switches between that page and the base fragment's loading and empty placeholders. The
 * address travels from newInstance through the arguments to onCreate, and onCreateView then builds
 * and configures the WebView in bindViews and starts the first load. H5WebViewClient drives the
 * placeholders: a page start shows loading until the first successful finish, and an error marks
 * the view with an "error" tag. The finish handler turns that tag or a lost network into an empty
 * message, or else reveals the page. The lifecycle callbacks pause, resume and destroy the WebView
 * together with the fragment.
 */
package tv.miroro.playsdk.widget.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.ui.BaseListFragment;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;

public class GuideFragment extends BaseListFragment {
    private WebView webView;
    public String url;

    /**
     * Fragments are meant to be created here, since onCreate reads the "url" key from the
     * arguments this method sets.
     */
    public static GuideFragment newInstance(String url) {

        GuideFragment f = new GuideFragment();

        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = getActivity();
        this.url = getArguments().getString("url");
        // Cleared so that the first page start shows the loading placeholder; setItemCount sets it
        // after the first successful finish.
        hasLoaded = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // When onCreateView runs again, the WebView bound earlier is destroyed before a new one is
        // inflated and bound, so two instances never stay alive.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        rootView = inflater.inflate(R.layout.cstv_view_h5_page, null);
        bindViews(rootView);

        loadPage(false);
        return rootView;
    }

    @Override
    public void onStart() {

        super.onStart();

        Logger.debug("GuideFragment", "View_H5 onStart");
    }

    @Override
    protected void onLoadStart() {

    }

    @Override
    protected void onLoadFailure(int errCode, String errMsg) {

    }

    @Override
    protected void onLoadSuccess(JSONObject data) {

    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    public void loadData() {
        // Called to refresh the page. It loads the page for the first time if the WebView has no
        // address yet, and otherwise reloads it in place.
        if (KasUtil.isNetworkAvailable()) {
            if (webView != null) {
                if (webView.getUrl() == null) {
                    loadPage(true);
                } else {
                    webView.reload();
                }
            }
        } else {
            showEmptyMessage(getString(R.string.cstv_s_no_available_network));
        }
    }

    @Override
    public void bindViews(View holder) {
        Logger.debug("GuideFragment", "init() <-----");
        this.rootView = holder;
        super.bindViews(holder);


        webView = (WebView) holder.findViewById(R.id.cstv_web_view);
        webView.setWebViewClient(new H5WebViewClient());
        configureSettings(webView.getSettings());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // turn off HW acceleration if we can
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        Logger.debug("GuideFragment", "init() ----->");
    }

    @Override
    public void onPause() {
        super.onPause();

        paused = true;

        if (webView != null) {
            // pauseTimers acts on every WebView in the process, not only this one, so it is paired
            // with resumeTimers in onResume.
            webView.pauseTimers();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        paused = false;

        if (webView != null) {
            webView.resumeTimers();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onResume();
            }
        }
    }

    private class H5WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 如果是跳转到app的对象，则由app中交由系统处理，这里直接返回
            if (url.startsWith("chushoutv")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Only loads before the first successful finish show the loading placeholder; later
            // reloads keep the current page visible.
            if (!hasLoaded) {
                showLoading();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The tag is read and cleared in one step, so an error marks only the load that raised
            // it and the next finish starts clean.
            String tag = (String) view.getTag();
            view.setTag(null);
            if (KasUtil.isNetworkAvailable()) {
                if (tag != null && tag.equals("error")) {
                    showEmptyMessage(getString(R.string.cstv_s_network_busy));
                } else {
                    // Zero is passed only to reveal the page, because this class's override
                    // ignores the count.
                    setItemCount(0);
                }
            } else {
                showEmptyMessage(getString(R.string.cstv_s_no_available_network));
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // The two calls are wrapped separately, so a failure in one neither skips the other
            // nor stops the error tag from being set.
            try {
                view.stopLoading();
            } catch (Exception e) {
            }

            try {
                view.clearView();
            } catch (Exception e) {
            }

            // Read by onPageFinished, which then shows the network-busy message instead of the
            // page.
            view.setTag("error");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private void loadPage(boolean refresh) {
        Logger.debug("GuideFragment", "H5=" + url);

        // With no network the WebView is hidden and the empty message shown; a null or empty
        // address loads an empty URL.
        if (KasUtil.isNetworkAvailable()) {
            if (url != null && url.length() > 0) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl("");
            }
        } else {
            if (null != webView) {
                webView.setVisibility(View.GONE);
            }

            showEmptyMessage(getString(R.string.cstv_s_no_available_network));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // Loading an empty URL and removing child views stops the current page before destroy,
            // and clearing the field makes loadData and the pause and resume hooks skip the
            // destroyed view.
            webView.loadUrl("");
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }


    @Override
    protected void showEmptyMessage(String message) {
        // Hides the page first so the base fragment's message is not shown together with it.
        if (webView != null)
            webView.setVisibility(View.GONE);
        super.showEmptyMessage(message);
    }

    @Override
    protected void showLoading() {
        // Hides the page first so only the loading indicator is visible.
        if (webView != null)
            webView.setVisibility(View.GONE);
        super.showLoading();
    }

    @Override
    protected void setItemCount(int count) {

        // Only loadingImage is checked, so the three placeholder views are expected to be bound
        // together by the base bindViews.
        if (loadingImage != null) {
            emptyImage.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
        if (webView != null) {
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
        }
        // Marks the first successful finish, after which onPageStarted no longer shows the loading
        // placeholder.
        if (!hasLoaded) {
            hasLoaded = true;
        }
    }

    /**
     * Uses the context assigned in onCreate, so bindViews must run after onCreate.
     */
    private void configureSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // disable multiple windows
        settings.setSupportMultipleWindows(false);

        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // A maximum of Long.MAX_VALUE leaves the cache size effectively unbounded; the cache and
        // database paths are private app directories that getDir creates if needed.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(context.getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // createInstance has to run before getInstance, which throws otherwise.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
    }
}
