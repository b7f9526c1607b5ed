/*
 * Hosts a single web page in a layout built in code: a title bar, the web view filling the
 * remaining height, a one-pixel divider and a bottom bar with back and refresh links. The page
 * address must come in the intent extras under "url"; without it the activity finishes. The
 * activity is exposed to page scripts as "vtimesdk", and a PageLoadCallback receives load events;
 * both are set before the first load.
 */
package com.rennovio.sdk;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WebActivity extends VTimeBaseActivity {  
	VTimeWebView webView;
	TextView titleText;
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState); 
        TitleBar2 titleBar = new TitleBar2(this);
        titleText = titleBar.getTitleView();
        
        
        webView = new VTimeWebView(this);
	     // Weight 1 with MATCH_PARENT lets the web view take whatever height the title bar,
	     // divider and bottom bar leave in the vertical layout.
	     LinearLayout.LayoutParams webViewparams = new LinearLayout.LayoutParams(  
	             LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  
	     webViewparams.weight = 1.0f;
	     webView.setLayoutParams(webViewparams);
	     
	     LinearLayout bottomBar = new LinearLayout(this);
	     LinearLayout.LayoutParams bottomBarLayoutParams = new LinearLayout.LayoutParams(  
	    		 LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(44.0f));  
	     bottomBar.setLayoutParams(bottomBarLayoutParams);
	     bottomBar.setOrientation(LinearLayout.HORIZONTAL);
	     bottomBar.setBackgroundColor(0xffe1e1e1);
	     
	     TextView tvBack = new TextView(this);
	     // Shares the web view's params object; with MATCH_PARENT width and weight 1 on both
	     // links, the horizontal bar splits its width evenly between back and refresh.
	     tvBack.setLayoutParams(webViewparams);
	     tvBack.setGravity(Gravity.CENTER);
	     tvBack.setPadding(DensityUtil.dpToPx(15.0f), 0, DensityUtil.dpToPx(10.0f), 0);
	     tvBack.setTextSize(14);
	     tvBack.setTextColor(0xff5582bd);
	     tvBack.setText("后退");
	     tvBack.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	     tvBack.setOnClickListener(new BackClickListener(this));
	     
	     TextView tvRefresh = new TextView(this);
	     tvRefresh.setLayoutParams(webViewparams);
	     tvRefresh.setGravity(Gravity.CENTER);
	     tvRefresh.setPadding(DensityUtil.dpToPx(15.0f), 0, DensityUtil.dpToPx(10.0f), 0);
	     tvRefresh.setTextSize(14);
	     tvRefresh.setTextColor(0xff5582bd);
	     tvRefresh.setText("刷新");
	     tvRefresh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	     tvRefresh.setOnClickListener(new RefreshClickListener(this));
	     
	     bottomBar.addView(tvBack);
	     bottomBar.addView(tvRefresh);
	     
	     
	     LinearLayout linearLayout = new LinearLayout(this);  
	     LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(  
	             LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  
	     linearLayout.setLayoutParams(linearLayoutParams);  
	     linearLayout.setOrientation(LinearLayout.VERTICAL);  
	  
	    // Children go in the order title bar, web view, divider, bottom bar, so the divider sits
	    // directly above the bottom bar.
	    linearLayout.addView(titleBar);  
	    linearLayout.addView(webView);
	     
	     LinearLayout topGap = new LinearLayout(this);
	     LinearLayout.LayoutParams topGapLayoutParams = new LinearLayout.LayoutParams(  
	             LinearLayout.LayoutParams.MATCH_PARENT, 1);  
	     topGap.setLayoutParams(topGapLayoutParams);
	     topGap.setBackgroundColor(0xffa6a6a6);
	     linearLayout.addView(topGap);
	     
	     linearLayout.addView(bottomBar);  
	     setContentView(linearLayout);  

	     //给webView添加一个本地方法对象，方便JS调用本地方法（JavaScript接口）  
	     webView.addJavascriptInterface(this, "vtimesdk");  
	     //设置页面加载回调接口  
	     webView.setCallback(new PageLoadCallback(this));  
	  
	     // Loading starts only after the script interface and callback are attached, so the first
	     // page already has them.
	     Bundle extras = this.getIntent().getExtras();
	     if(extras != null && extras.containsKey("url")) {
	    	 webView.loadUrl(extras.getString("url"));
	     }
	     else {
	    	 finish();
	     }
    }  
}
