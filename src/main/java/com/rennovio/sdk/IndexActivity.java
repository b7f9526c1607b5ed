/*
 * Home screen that hosts four fragments in a ViewPager, with four tab buttons and a sliding bar
 * under the tabs. Selecting a page animates the bar from the old currentIndex to the new index,
 * and only then stores the new index. onCreate may open UserActivity for result 11, and the "page"
 * extra in its reply selects a pager page. onResume refreshes the title view and, when
 * Config.refreshPending is set, clears the flag and refreshes the second page.
 */
package com.rennovio.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;

public class IndexActivity extends VTimeBaseActivity{
	
	ViewPager viewPager;
	FirstPageFragment firstPage;
	SecondPageFragment secondPage;
	ThirdPageFragment thirdPage;
	FourthPageFragment fourthPage;

	private ImageView pointImage;//点的图标
	/**
	 * Overwritten in onCreate before the first moveIndicator call.
	 */
	private int indicatorWidth = 480;//点的宽
	private VTimeIndexTitleView titleView;
	
	/**
	 * 指示器的移动动画
	 * @param index
	 */
	private void moveIndicator(int index) {
		
		// Each tab slot is the bar width plus a 20 px gap, and the bar is inset by 10 px. On a
		// 1080 px screen the bar is 250 px and the slot is 270 px, so moving from page 0 to page 2
		// slides x from 10 to 550. This relies on currentIndex still holding the old page.
		Animation an = new TranslateAnimation(currentIndex * (indicatorWidth + 20) + 10, (indicatorWidth + 20) * index + 10, 0, 0);
		an.setFillAfter(true);// True:图片停在动画结束位置
		an.setDuration(300);
		pointImage.startAnimation(an);
		
	}

	int currentIndex = 0;
	boolean requestEnabled = true;

	/**
	 * Posts an empty request to endpoint "010108"; IndexRequestCallback handles the reply.
	 */
	void requestIndexData() {
		VTimeSDKManager.getIntence(this).httpClient.post("010108", new HashMap<String, String>(), new IndexRequestCallback(this));
	}

    protected final void refreshTitle() {
		if (titleView != null) {
			titleView.refreshData();
		}
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Acts only on the user-screen request; without data the current page stays as it is.
    	if (requestCode == 11) {
    		if (requestCode == 11 && data != null) {
    			int item = data.getIntExtra("page", 0);
    			if (viewPager != null) {
    				viewPager.setCurrentItem(item);
    			}
    		}
    	}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("vtime_index_activity", "layout", getPackageName()));
		titleView = (VTimeIndexTitleView) findViewById(2147483645);
		firstPage = new FirstPageFragment();
		secondPage = new SecondPageFragment();
		thirdPage = new ThirdPageFragment();
		fourthPage = new FourthPageFragment();
		
		
		viewPager = (ViewPager) findViewById(ResourceUtil.getId(this, "vtime_index_vp"));
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int index) {
				// Must run before currentIndex is updated, because moveIndicator reads the old
				// value as its start position.
				moveIndicator(index);
				currentIndex = index;
			}
			
		});
		viewPager.setAdapter(new IndexPagerAdapter(this, getSupportFragmentManager()));
		// A limit of 3 keeps all four pages alive: the current page plus the other three.
		viewPager.setOffscreenPageLimit(3);
		
		findViewById(ResourceUtil.getId(this, "vtime_index_tab_1_rb")).setOnClickListener(new FirstTabClickListener(this));
		findViewById(ResourceUtil.getId(this, "vtime_index_tab_2_rb")).setOnClickListener(new SecondTabClickListener(this));
		findViewById(ResourceUtil.getId(this, "vtime_index_tab_3_rb")).setOnClickListener(new ThirdTabClickListener(this));
		findViewById(ResourceUtil.getId(this, "vtime_index_tab_4_rb")).setOnClickListener(new FourthTabClickListener(this));
		
		
		//添加指示器
		pointImage = (ImageView) findViewById(ResourceUtil.getId(this, "vtime_index_point_img"));
		// A quarter of the screen width, less the 20 px gap that moveIndicator puts between slots.
		indicatorWidth = getResources().getDisplayMetrics().widthPixels / 4 - 20;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(indicatorWidth, DensityUtil.dip2px(1.5f));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.setMargins(0, 0, 0, DensityUtil.dip2px(5));
		pointImage.setLayoutParams(lp);
		// currentIndex is 0 at this point, so the bar animates from 10 to 10 and sits under the
		// first tab.
		moveIndicator(0);
		
		// An intent extra "go" = "usercenter" opens the user screen at once, using the same
		// request code 11 that onActivityResult handles.
		if ("usercenter".equals(getIntent().getStringExtra("go"))) {
			Intent intent = new Intent(this, UserActivity.class);
			startActivityForResult(intent, 11);
		}
		
		// The Handler is created on the main thread, so IndexDelayedTask runs there after 3 s.
		new Handler().postDelayed(new IndexDelayedTask(this), 3000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			VTimeSDKManager.getIntence(IndexActivity.this);
			// A back press asks the SDK manager to finish this activity, and the key is still
			// passed to super.
			VTimeSDKManager.finishActivity(IndexActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (titleView != null) {
			titleView.refreshData();
		}
		if (Config.refreshPending && secondPage != null) {
			// The flag is cleared before refreshing, so one pending request causes only one
			// refresh.
			Config.refreshPending = false;
			secondPage.refresh();
		}
	}
}
