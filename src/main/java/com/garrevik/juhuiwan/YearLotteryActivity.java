/*
 * Shows a web page whose URL comes from Settings, in a WebView with JavaScript, file access, zoom
 * controls and a wide viewport turned on. The back key first steps back through the WebView
 * history and leaves the screen only when there is none. onActivityResult passes results on to the
 * share library's SSO handler.
 */
package com.garrevik.juhuiwan;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.garrevik.juhuiwan.util.Settings;
import com.garrevik.juhuiwan.d.Navigator;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

public class YearLotteryActivity extends BaseActivity implements View.OnClickListener{
    private WebView webView;
    private ImageView back;
    private ImageView share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_layout);
        webView = (WebView) findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(0);
        WebSettings webSet = webView.getSettings();
        webSet.setAllowFileAccess(true);
        webSet.setBuiltInZoomControls(true);
        webSet.setUseWideViewPort(true);
        webSet.setLoadWithOverviewMode(true);
        String path=new Settings(activity).getWebUrl();
        webView.loadUrl(path);
        webView.setWebViewClient(new WebPageClient(this));
        back=(ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        share=(ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        // Both buttons are hidden right after their listeners are set, so their click paths run
        // only if the buttons are later made visible.
        back.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.share:
        	MobclickAgent.onEvent(activity, "anniversal_share_btn");
        	// Opens sharing through Navigator and logs an analytics event first; back does the
        	// same and then finishes the activity.
        	Navigator.share(activity, 10, "anniversal", true);
            break;
        case R.id.back:
        	MobclickAgent.onEvent(activity, "anniversal_back_btn");
            finish();
            break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
         // The handler is looked up by request code; when none matches, nothing is forwarded.
         UMSsoHandler ssoHandler = Navigator.getShareManager()
    			.with(activity).getConfig().getSsoHandler(requestCode) ;
         if(ssoHandler != null){
    		ssoHandler.authorizeCallBack(requestCode, resultCode, data);
         }
    }
}
