/*
 * Wraps an LxWebView with a title, progress bar, error text and drop-down menu that follow each
 * page load. Construction inflates the layout and binds the fields with ButterKnife. It then
 * registers a state listener that updates these views and posts a JWebviewLoadingEvent to the
 * shared bus. Menu and button handlers reload, navigate back, open the page in another app or
 * share it; back-out and close clicks reach the host through the bus. The public methods pass
 * loading, listeners, settings and lifecycle calls to the inner web view.
 */
package com.garrevik.juhuiwan.jwebview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.balysv.materialripple.MaterialRippleLayout;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.utils.AnalyticsUtils;
import com.garrevik.juhuiwan.base.utils.SocialUtil;
import com.garrevik.juhuiwan.jwebview.event.JWebviewLoadingEvent;
import com.garrevik.juhuiwan.socialsdk.ShareData;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;

import java.util.Map;

/**
 * 游戏平台通用的WebView容器
 */
public class LxWebContainerView extends RelativeLayout {

    /**
     * One fade-out animation is shared by every container instance; each initialize sets its
     * duration to 1000 ms again.
     */
    private static final Animation animation;

    static {
        animation = new AlphaAnimation(1f, 0f);
    }

    @Bind(R.id.web_view)
    LxWebView lxWebView;

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    @Bind(R.id.error_description)
    TextView errorView;

    @Bind(R.id.reload_button)
    Button reloadButton;

    @Bind(R.id.webview_title)
    TextView webviewTitle;

    @Bind(R.id.back_icon)
    MaterialRippleLayout backIcon;

    @Bind(R.id.close_btn)
    MaterialRippleLayout closeBtn;

    @Bind(R.id.menu_btn)
    MaterialRippleLayout menu_btn;

    @Bind(R.id.webview_dropmenu)
    ListView webviewDropMenu;

    private MaterialDialog shareDialog;

    /**
     * This constructor does not call setupWebSettings, so no Lx styleable attributes reach the web
     * view.
     */
    public LxWebContainerView(Context context) {
        super(context);
        initialize();
    }

    /**
     * initialize has to run before setupWebSettings because lxWebView is only assigned once the
     * views are bound.
     */
    public LxWebContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
        setupWebSettings(attrs);
    }

    public LxWebContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
        setupWebSettings(attrs);
    }

    private void setupWebSettings(AttributeSet attrs) {
        // Reads the Lx styleable attributes from the layout XML; the TypedArray is handed to
        // LxWebView and is recycled only after it has read them.
        TypedArray args = getContext().obtainStyledAttributes(attrs, R.styleable.Lx);

        // WebView settings
        lxWebView.setupWebSettings(args);

        // recycle
        args.recycle();
    }

    /**
     * Binding comes first because bindWebViewState dereferences the fields that binding fills.
     */
    private void initialize() {
        bindViews();
        bindWebViewState();
        animation.setDuration(1000);
    }

    private void bindWebViewState() {
        // Each callback updates the chrome and posts one bus event: code 0 with 0 on start, 1 with
        // the current progress, 2 with 100 on finish and 3 with -1 on error.
        lxWebView.addOnWebViewStateListener(new WebViewStateListener() {
            @Override
            public void onStartLoading(String url, Bitmap favicon) {
                // Clearing a fade still running from the previous finish lets the bar reset to 0
                // and show at once for the new load.
                progressBar.clearAnimation();
                progressBar.setProgress(0);
                progressBar.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                webviewTitle.setText(R.string.webview_loading);
                BusProvider.getBus().post(new JWebviewLoadingEvent((byte) 0, 0));
            }

            @Override
            public void onError(int errorCode, String description, String failingUrl) {
                progressBar.setVisibility(GONE);
                // The page is hidden so the error text shows in its place; onProgressChanged or
                // onFinishLoaded of a later load makes it visible again.
                lxWebView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                webviewTitle.setText(R.string.webview_error);
                BusProvider.getBus().post(new JWebviewLoadingEvent((byte) 3, -1));
            }

            @Override
            public void onFinishLoaded(String loadedUrl) {
                progressBar.startAnimation(animation);
                progressBar.setVisibility(GONE);
                lxWebView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                // Replaces the loading text set in onStartLoading with the page's own title.
                webviewTitle.setText(lxWebView.getTitle());
                BusProvider.getBus().post(new JWebviewLoadingEvent((byte) 2, 100));
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Shows the page before loading completes once progress passes 80. For example,
                // after an error has hidden it, a reload reaching 85 makes it visible, while 80
                // itself does not.
                if (lxWebView.getVisibility() != VISIBLE && progress > 80) {
                    lxWebView.setVisibility(VISIBLE);
                }

                progressBar.setProgress(progress);
                BusProvider.getBus().post(new JWebviewLoadingEvent((byte) 1, progress));
            }
        });
    }

    private void bindViews() {
        // Inflates the container layout into this view itself, which the ButterKnife binding then
        // searches for every bound id.
        inflate(getContext(), R.layout.view_lx_web_container, this);
        ButterKnife.bind(this);

        // The order of this string array decides what each position does in onMenuClicked, through
        // the ITEM_ constants.
        String[] menus = getContext().getResources().getStringArray(R.array.webview_menu_items);
        webviewDropMenu.setAdapter(new JWebViewMenuAdapter(getContext(), menus));

        // The close button stays hidden until a back navigation has happened inside the web view.
        closeBtn.setVisibility(GONE);
    }

    private void shareToSocial() {
        // The dialog is built and shown once, then kept; later calls only show it again, so its
        // items and callbacks are fixed from the first build.
        if (shareDialog == null) {
            MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(getContext());
            // The order of these four items gives the which index in onSelection: 0 wechat, 1
            // wechat_moment, 2 qq_friend, 3 qq_zone.
            adapter.add(new MaterialSimpleListItem.Builder(getContext())
                    .content(R.string.wechat)
                    .icon(R.drawable.invite_code_transpond_wechat)
                    .backgroundColor(Color.WHITE)
                    .build());
            adapter.add(new MaterialSimpleListItem.Builder(getContext())
                    .content(R.string.wechat_moment)
                    .icon(R.drawable.invite_code_transpond_moment)
                    .backgroundColor(Color.WHITE)
                    .build());

            adapter.add(new MaterialSimpleListItem.Builder(getContext())
                    .content(R.string.qq_friend)
                    .icon(R.drawable.qq_login_btn)
                    .backgroundColor(Color.WHITE)
                    .build());

            adapter.add(new MaterialSimpleListItem.Builder(getContext())
                    .content(R.string.qq_zone)
                    .icon(R.drawable.invite_code_transpond_qzone)
                    .backgroundColor(Color.WHITE)
                    .build());

            shareDialog = new MaterialDialog.Builder(getContext())
                    .title(R.string.share_with)
                    .adapter(adapter, new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            Resources res = getContext().getResources();
                            // get share content
                            String shareTitle = "我发现这个游戏超级好玩！";
                            String shareDetail = "你和我一起来玩吧～";
                            String imgurl = "http://storage.example/icons/square-180.png";
                            // Title, text and image link are fixed; only the target link varies,
                            // read from the web view when an item is picked, so it is the page
                            // shown at that moment.
                            String shareUrl = lxWebView.getUrl();

                            final ShareData sharedata = SocialUtil.genShareData(shareTitle, shareDetail, imgurl, shareUrl);
                            // The local share_icon bitmap is attached only when the drawable is a
                            // BitmapDrawable; any other drawable type leaves the image bitmap
                            // unset.
                            Drawable shareIcon = res.getDrawable(R.drawable.share_icon);
                            if (shareIcon instanceof BitmapDrawable) {
                                sharedata.setImageBit(((BitmapDrawable) shareIcon).getBitmap());
                            }

                            switch (which) {
                                case 0://wx
                                    // to share
                                    UserCenterManager.getInstance().getWXOpenApiHelper().shareToWx(getContext(), sharedata, (byte) 1);
                                    AnalyticsUtils.onEvent(getContext(), "webview_menu_share_to", "WX-Friends");
                                    break;

                                case 1://wx Moment
                                    // to share
                                    UserCenterManager.getInstance().getWXOpenApiHelper().shareToWx(getContext(), sharedata, (byte) 0);
                                    AnalyticsUtils.onEvent(getContext(), "webview_menu_share_to", "WX-Moment");
                                    break;

                                case 2: //qq
                                    // to share
                                    UserCenterManager.getInstance().getQQApiHelper().shareToQQ((Activity) getContext(), sharedata);
                                    AnalyticsUtils.onEvent(getContext(), "webview_menu_share_to", "QQ");
                                    break;

                                case 3://qq zone
                                    // to share
                                    UserCenterManager.getInstance().getQQApiHelper().shareToQzone((Activity) getContext(), sharedata);
                                    AnalyticsUtils.onEvent(getContext(), "webview_menu_share_to", "QQ-Zone");
                                    break;
                            }
                            dialog.dismiss();
                        }
                    })
                    .positiveText(R.string.common_cancle)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            shareDialog.show();
        }
    }

    @OnItemClick(R.id.webview_dropmenu)
    void onMenuClicked(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 reloads, 1 opens the page in another app and 2 shares; any other position
        // does nothing, and the list is hidden afterwards in every case.
        if (lxWebView != null) {
            switch (position) {
                case JWebViewMenuAdapter.ITEM_REFRESH:
                    lxWebView.reload();
                    break;

                case JWebViewMenuAdapter.ITEM_SHARE:
                    AnalyticsUtils.onEvent(getContext(), "webview_menu_share");
                    shareToSocial();
                    break;

                case JWebViewMenuAdapter.ITEM_OPEN_IN_BROWSER:
                    AnalyticsUtils.onEvent(getContext(), "webview_menu_open_in_browser");
                    try {
                        // The current URL goes to any app that handles ACTION_VIEW; if none
                        // exists, the exception is logged and the menu still closes.
                        String openurl = lxWebView.getUrl();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openurl));
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        DebugLog.e("no activity handle intent");
                    }
                    break;

                default:
                    break;
            }

            webviewDropMenu.setVisibility(GONE);
        }
    }

    @OnClick(R.id.reload_button)
    void onReloadClick(View v) {
        if (lxWebView != null) {
            lxWebView.reload();
        }
    }

    @OnClick(R.id.close_btn)
    void onCloseClicked(View v) {
        // Posts code 4 with value 0, the same event the back button posts when the web view has no
        // history left.
        BusProvider.getBus().post(new JWebviewLoadingEvent((byte) 4, 0));
    }

    @OnClick(R.id.back_icon)
    void onGobackClicked(View v) {
        if (lxWebView != null) {
            // With history, back stays inside the web view and reveals the close button, whose
            // click posts code 4 directly; without history, the event goes to the bus instead.
            if (lxWebView.canGoBack()) {
                lxWebView.goBack();
                closeBtn.setVisibility(VISIBLE);
            } else {
                BusProvider.getBus().post(new JWebviewLoadingEvent((byte) 4, 0));
            }
        }
    }

    @OnClick(R.id.menu_btn)
    void onMenuBtnClicked(View v) {
        // Toggles the drop-down between VISIBLE and GONE; picking a menu item also hides it.
        if (webviewDropMenu.getVisibility() == VISIBLE) {
            webviewDropMenu.setVisibility(GONE);
        } else {
            webviewDropMenu.setVisibility(VISIBLE);
        }
    }

    /**
     * Extra listeners attach to the inner web view alongside the container's own one from
     * bindWebViewState.
     */
    public void addOnWebViewStateListener(WebViewStateListener webViewStateListener) {
        lxWebView.addOnWebViewStateListener(webViewStateListener);
    }

    public void addLoadingInterceptor(LoadingInterceptor loadingInterceptor) {
        lxWebView.addLoadingInterceptor(loadingInterceptor);
    }

    public void loadUrl(String url) {
        lxWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        lxWebView.loadUrl(url, additionalHttpHeaders);
    }

    public boolean canGoBack() {
        return lxWebView.canGoBack();
    }

    /**
     * Does not check canGoBack itself; the close button is shown after the call either way.
     */
    public void goBack() {
        lxWebView.goBack();
        if (closeBtn.getVisibility() != VISIBLE) {
            closeBtn.setVisibility(View.VISIBLE);
        }
    }

    public String getTitle() {
        return lxWebView.getTitle();
    }

    public String getUrl() {
        return lxWebView.getUrl();
    }

    public String getUserAgentString() {
        return lxWebView.getSettings().getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        lxWebView.getSettings().setUserAgentString(ua);
    }

    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        // Passed through unchanged; the host's own onActivityResult has to call it for results
        // meant for the web view.
        lxWebView.onActivityResult(reqCode, resultCode, intent);
    }

    public WebSettings getSettings() {
        return lxWebView.getSettings();
    }

    public void setTitle(String title) {
        webviewTitle.setText(title);
    }

    public void setTitle(int titleRes) {
        webviewTitle.setText(titleRes);
    }

    /**
     * After destroy, the inner web view accepts no further calls, so this ends the container's
     * use.
     */
    public void onDestory() {
        if (lxWebView != null) {
            lxWebView.destroy();
        }
    }

    public void onPause() {
        // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
        // process, not just this one, so it needs a matching onResume.
        if (lxWebView != null) {
            lxWebView.pauseTimers();
            lxWebView.onPause();
        }
    }

    public void onResume() {
        if (lxWebView != null) {
            lxWebView.resumeTimers();
            lxWebView.onResume();
        }
    }
}
