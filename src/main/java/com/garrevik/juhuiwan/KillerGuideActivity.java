/*
 * Steps the player through a thirteen-page guide to the killer game, each page an image and a
 * text. onCreate shows page 1 itself and sets currentPage to 1. Tapping the image or the next
 * button advances currentPage, and showPage swaps in the drawable and string for pages 2 to 13. A
 * further tap on page 13 opens the killer home, as do the ignore button and the back key on any
 * page. Advancing, ignoring and the back key each call setGuideShown(false) first, while the final
 * tap on page 13 goes home without it.
 */
package com.garrevik.juhuiwan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.juhuiwan.listener.DeleteCallback;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.util.Settings;
import com.garrevik.juhuiwan.util.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * 杀人游戏规则说明
 */
public class KillerGuideActivity extends BaseActivity implements View.OnClickListener, DeleteCallback {
	
	private int currentPage;
	private ImageView nextButton;
	private ImageView guideImage;
	private ImageView ignoreButton;
	private TextView guideText;
	/**
	 * Static, yet onCreate assigns a new Settings to it on every creation.
	 */
	private static Settings guidePrefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.killer_list_guide;
		super.onCreate(savedInstanceState);

		MobclickAgent.onEvent(activity, "killer_guide_first_page");
		
		guidePrefs = new Settings(this);
		
		// Page 1 is set up here because showPage has no case for it.
		currentPage = 1;
		nextButton = (ImageView)findViewById(R.id.killer_guide_next);
		nextButton.setOnClickListener(this);
		guideImage = (ImageView)findViewById(R.id.killer_guide_img);
		guideImage.setOnClickListener(this);
		guideImage.setBackgroundResource(R.drawable.killer_guide_1);
		ignoreButton = (ImageView)findViewById(R.id.killer_guide_ignores);
		ignoreButton.setOnClickListener(this);
		guideText = (TextView)findViewById(R.id.killer_guide_text);
		guideText.setText(getResources().getText(R.string.killer_guide_one));
	}

	@Override
	public void onDeleted(View v) { }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.killer_guide_img:
			// 点击图片，切换到下一张图片
			Logger.log("killer_guide_img");
			// Page 13 is the last page, so a tap there leaves the guide instead of advancing.
			if (currentPage == 13) {
				Navigator.openKillerHome(this);
			} else {
				guidePrefs.setGuideShown(false);
				currentPage++;
				showPage(currentPage);
			}
			break;
		// Same logic as the image tap, so either control steps through the pages.
		case R.id.killer_guide_next:
			Logger.log("killer_guide_next");
			// 按钮切换到下一张图片
			if (currentPage == 13) {
				Navigator.openKillerHome(this);
			} else {
				guidePrefs.setGuideShown(false);
				currentPage++;
				showPage(currentPage);
			}
			break;
		case R.id.killer_guide_ignores:
			MobclickAgent.onEvent(activity, "killer_ignore");
			guidePrefs.setGuideShown(false);
			Navigator.openKillerHome(activity);
			
			break;
		
		default:
			Logger.log("Undefined tag found!");
			break;
		}
		
	}
	
	/**
	 * Pages 3, 4 and 8 to 12 use lettered drawables and strings (3a, 3b, 7a to 8c), so page
	 * numbers run ahead of drawable numbers; for example, page 13 shows killer_guide_9. Page 13
	 * also logs the last-page event, and any page outside 2 to 13 leaves the view unchanged.
	 */
	private void showPage(int page) {
		switch(page) {
		case 2:
			guideImage.setBackgroundResource(R.drawable.killer_guide_2);
			guideText.setText(getResources().getText(R.string.killer_guide_two));
			break;
		case 3:
			guideImage.setBackgroundResource(R.drawable.killer_guide_3a);
			guideText.setText(getResources().getText(R.string.killer_guide_three_a));
			break;
		case 4:
			guideImage.setBackgroundResource(R.drawable.killer_guide_3b);
			guideText.setText(getResources().getText(R.string.killer_guide_three_b));
			break;
		case 5:
			guideImage.setBackgroundResource(R.drawable.killer_guide_4);
			guideText.setText(getResources().getText(R.string.killer_guide_four));
			break;
		case 6:
			guideImage.setBackgroundResource(R.drawable.killer_guide_5);
			guideText.setText(getResources().getText(R.string.killer_guide_five));
			break;
		case 7:
			guideImage.setBackgroundResource(R.drawable.killer_guide_6);
			guideText.setText(getResources().getText(R.string.killer_guide_six));
			break;
		case 8:
			guideImage.setBackgroundResource(R.drawable.killer_guide_7a);
			guideText.setText(getResources().getText(R.string.killer_guide_seven_a));
			break;
		case 9:
			guideImage.setBackgroundResource(R.drawable.killer_guide_7b);
			guideText.setText(getResources().getText(R.string.killer_guide_seven_b));
			break;
		case 10:
			guideImage.setBackgroundResource(R.drawable.killer_guide_8a);
			guideText.setText(getResources().getText(R.string.killer_guide_eight_a));
			break;
		case 11:
			guideImage.setBackgroundResource(R.drawable.killer_guide_8b);
			guideText.setText(getResources().getText(R.string.killer_guide_eight_b));
			break;
		case 12:
			guideImage.setBackgroundResource(R.drawable.killer_guide_8c);
			guideText.setText(getResources().getText(R.string.killer_guide_eight_c));
			break;
		case 13:
			MobclickAgent.onEvent(activity, "killer_guide_last_page");
			guideImage.setBackgroundResource(R.drawable.killer_guide_9);
			guideText.setText(getResources().getText(R.string.killer_guide_nine));
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key leaves the guide from any page, the same way the ignore button does.
		guidePrefs.setGuideShown(false);
		Navigator.openKillerHome(activity);
	}

}
