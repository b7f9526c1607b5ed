/*
 * Setup screen for the spy game, where the player picks a word category, sets a level and starts
 * play. Four fixed category tabs and one custom tab sit in five equal pages inside a horizontal
 * scroll view. The arrow buttons scroll by one page width, and a GestureDetector handles swipes.
 * The inherited settings object holds the chosen tab, level, blank flag and one-time prompt flags.
 * GameData supplies the category word counts, and the level, its word count and the blank flag
 * together give the count shown in leftCountText.
 */
package com.garrevik.juhuiwan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garrevik.juhuiwan.b.GameData;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.view.CancelDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpyActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {
	static Activity currentActivity;

	/**
	 * Lower level bound from settings; seek bar progress is always level minus minLevel.
	 */
	int minLevel;
	private int maxLevel;
	/**
	 * One quarter of the screen width left over after a 50 dp margin, so four pages show at once;
	 * the arrow buttons also scroll by this amount.
	 */
	private int pageWidth;
	private TextView levelText;
	private TextView leftCountText;
	private TextView totalCountText;
	private TextView rightCountText;

	private RelativeLayout pageLayout0, pageLayout1;
	private RelativeLayout pageLayout2, pageLayout3;
	private RelativeLayout pageLayout4;

	private TextView title0, count0, title1, count1;
	private TextView specialTitle, count2, title2, count3, title3;

	private ToggleButton blankSwitch;
	private SeekBar seekBar;
	private ImageButton tabButton0;
	private ImageButton tabButton1;
	private ImageButton tabButton2;
	private ImageButton tabButton3;
	private ImageButton tabButtonSpecial;
	private ImageButton tabIndicator;
	private LinearLayout.LayoutParams pageParams;
	/**
	 * The five page layouts in tab order 0 to 4; findVisiblePage returns indexes into this list.
	 */
	ArrayList pageLayouts;
	List cateList;
	HorizontalScrollView scrollView;
	private ImageView scrollLeftButton;
	private ImageView scrollRightButton;

	int scrollPosition;
	private GestureDetector gestureDetector = null;

	/**
	 * Starts at 20 times density and lowers the size in 0.5 steps, re-measuring the text each
	 * time, until its width is no more than maxWidth.
	 */
	private static void fitTextSize(TextView textView, float maxWidth) {
		// A width of zero or less comes up when the tab button is not laid out yet, since its
		// width minus 20 dp is then negative.
		if (maxWidth <= 0) {
			return;
		}
		float defaultSize = 20 * AppConfig.density;
		textView.setTextSize(defaultSize);
		TextPaint paint = textView.getPaint();
		while (true) {
			String text = textView.getText().toString();
			float width = paint.measureText(text);
			if (width > maxWidth) {
				defaultSize -= 0.5F;
				textView.setTextSize(defaultSize);
			} else {
				break;
			}
		}
	}

	/**
	 * Moves the level shown in levelText by one within the fixed range 3 to 16, moves the seek bar
	 * by the same step and recomputes the counts.
	 */
	private void changeLevel(boolean increase) {
		int currentLevel = Integer.parseInt(levelText.getText().toString());
		if (increase) {
			// At 16 an increase does nothing, so neither the text nor the seek bar changes.
			if (currentLevel == 16) {
				return;
			}
			currentLevel++;
			seekBar.setProgress(seekBar.getProgress() + 1);
		} else {
			if (currentLevel == 3) {
				return;
			}
			currentLevel--;
			seekBar.setProgress(seekBar.getProgress() - 1);
		}
		levelText.setText(String.valueOf(currentLevel));
		updateLevelViews(currentLevel);
	}

	/**
	 * Marks one tab as active with the on background and dark grey title and count. The custom tab
	 * is the only one that also shows the indicator button; an unknown id changes nothing.
	 */
	private void highlightTab(int tabId) {
		switch (tabId) {
		case 0:
			tabButton0.setBackgroundResource(R.drawable.tab_on_bg);
			title0.setTextColor(getResources().getColor(R.color.dark_grey));
			count0.setTextColor(getResources().getColor(R.color.dark_grey));
			tabIndicator.setVisibility(View.INVISIBLE);
			break;
		case 1:
			tabButton1.setBackgroundResource(R.drawable.tab_on_bg);
			title1.setTextColor(getResources().getColor(R.color.dark_grey));
			count1.setTextColor(getResources().getColor(R.color.dark_grey));
			tabIndicator.setVisibility(View.INVISIBLE);
			break;
		case 2:
			tabButton2.setBackgroundResource(R.drawable.tab_on_bg);
			title2.setTextColor(getResources().getColor(R.color.dark_grey));
			count2.setTextColor(getResources().getColor(R.color.dark_grey));
			tabIndicator.setVisibility(View.INVISIBLE);
			break;
		case 3:
			tabButton3.setBackgroundResource(R.drawable.tab_on_bg);
			title3.setTextColor(getResources().getColor(R.color.dark_grey));
			count3.setTextColor(getResources().getColor(R.color.dark_grey));
			tabIndicator.setVisibility(View.INVISIBLE);
			break;
		case GameData.CUSTOM_CATEGORY:
			tabButtonSpecial.setBackgroundResource(R.drawable.tab_on_bg);
			specialTitle.setTextColor(getResources().getColor(R.color.dark_grey));
			totalCountText.setTextColor(getResources().getColor(R.color.dark_grey));
			tabIndicator.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the custom category's word count with the 词 suffix; on a JSON error the previous text
	 * stays.
	 */
	private void showCateCount() {
		try {
			JSONObject words = GameData.getCateInfo(currentActivity);
			int totalWords = words.getInt("cateCount");
			totalCountText.setText(totalWords + "词");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Un-highlights the tab that settings still holds, then highlights tabId and saves it.
	 */
	private void selectTab(int tabId) {
		// The old tab has to be read before setTab below, because that call overwrites it.
		switch (settings.getTab()) {
		case 0:
			tabButton0.setBackgroundResource(R.drawable.tab_nor_bg);
			resetTabText(tabId, title0, count0);
			break;
		case 1:
			tabButton1.setBackgroundResource(R.drawable.tab_nor_bg);
			resetTabText(tabId, title1, count1);
			break;
		case 2:
			tabButton2.setBackgroundResource(R.drawable.tab_nor_bg);
			resetTabText(tabId, title2, count2);
			break;
		case 3:
			tabButton3.setBackgroundResource(R.drawable.tab_nor_bg);
			resetTabText(tabId, title3, count3);
			break;
		case GameData.CUSTOM_CATEGORY:
			tabButtonSpecial.setBackgroundResource(R.drawable.tab_nor_bg);
			resetTabText(tabId, specialTitle, totalCountText);
			break;
		default:
			break;
		}
		highlightTab(tabId);
		settings.setTab(tabId);
	}

	/**
	 * Gives the old tab's title and count the colours of the not yet highlighted new tab.
	 */
	private void resetTabText(int newTab, TextView oldTitle, TextView oldCount) {
		TextView newTitle = tabText(newTab, true);
		TextView newCount = tabText(newTab, false);
		if (newTitle != null && newCount != null) {
			oldTitle.setTextColor(newTitle.getTextColors());
			oldCount.setTextColor(newCount.getTextColors());
		}
	}

	/**
	 * Maps a tab id to its title view, or to its count view when title is false; the custom tab's
	 * count is totalCountText, and any other id gives null, so resetTabText then leaves the
	 * colours alone.
	 */
	private TextView tabText(int tabId, boolean title) {
		switch (tabId) {
		case 0:
			return title ? title0 : count0;
		case 1:
			return title ? title1 : count1;
		case 2:
			return title ? title2 : count2;
		case 3:
			return title ? title3 : count3;
		case GameData.CUSTOM_CATEGORY:
			return title ? specialTitle : totalCountText;
		default:
			return null;
		}
	}

	/**
	 * The prompt's cancel listener opens SpyGuideActivity.
	 */
	private void showCancelDialog() {
		CancelDialog cancelDialog = new CancelDialog(currentActivity,
				R.drawable.alertback1, R.drawable.alert_buttonback1);
		cancelDialog.setMessage(getResources().getString(R.string.exit_prompt));
		cancelDialog.setOnCancelListener(new CancelListener(this));
		cancelDialog.show();
	}

	/**
	 * Example: level 6 with getWordCount(6) = 1 and blank on gives left count 6 - 1 - 1 = 4.
	 */
	final void updateLevelViews(int level) {
		int rightCount = this.settings.getWordCount(level);
		boolean isBlank = this.settings.isBlank();
		int blank = (isBlank) ? 1 : 0;
		int leftCount = level - rightCount - blank;
		levelText.setText(String.valueOf(level));
		rightCountText.setText(String.valueOf(rightCount));
		leftCountText.setText(String.valueOf(leftCount));
		blankSwitch.setChecked(isBlank);
	}

	/**
	 * Walks the pages in order and checks each with getLocalVisibleRect. For "left" it gives the
	 * first page with a visible part. For "right" it gives the second visible page, or the only
	 * one if just one shows. Example: pages 1 to 4 visible give 1 for "left" and 2 for "right". It
	 * gives 0 when no page shows or side is neither string.
	 */
	public final int findVisiblePage(String side) {
		Rect rect = new Rect();

		int page = 0;
		int visible = 0;
		for (int i = 0; i < pageLayouts.size(); i++) {
			RelativeLayout pageLayout = (RelativeLayout) pageLayouts.get(i);
			 boolean result = pageLayout.getLocalVisibleRect(rect);
			if (result) {
				if (side.equals("left")) {
					page = i;
					break;
				} else if (side.equals("right")) {
					visible++;
					if (visible == 2) {
						page = i;
						break;
					} else {
						page = i;
					}
				}
			}
		}
		return page;
	}

	@Override
	public void onBackPressed() {
		Navigator.exit(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_exit:	
			Navigator.exit(currentActivity);
			break;
		case R.id.btn_tab_0:
			selectTab(0);
			break;
		case R.id.btn_tab_1:
			selectTab(1);
			break;
		case R.id.btn_tab_2:
			selectTab(2);
			break;
		case R.id.btn_tab_3:
			selectTab(3);
			break;
		case R.id.btn_tab_special:
			// A JSON error leaves totalWords at 0, which also ends in the word list.
			int totalWords = 0;
			try {
				JSONObject words = GameData.getCateInfo(currentActivity);
				totalWords = words.getInt("cateCount");
			} catch (JSONException e) {
				AppUtils.logError(currentActivity, AppUtils.getLogTag(), e);
			}
			if (totalWords != 0) {
				selectTab(GameData.CUSTOM_CATEGORY);
				break;
			}
			// no words of its own yet: open the word list instead
		case R.id.btn_tab_indicator:
			Navigator.openMyWords(currentActivity);
			break;
		case R.id.scroll_left:
			// Scrolls by exactly one page width; HorizontalScrollView keeps the target within its
			// scroll range at either end.
			scrollView.smoothScrollTo(scrollView.getScrollX() - pageWidth,
					scrollView.getScrollY());
			break;
		case R.id.scroll_right:
			scrollView.smoothScrollTo(scrollView.getScrollX() + pageWidth,
					scrollView.getScrollY());
			break;
		case R.id.btn_blank:
			String switchLog = "spy_switch_blank:" + blankSwitch.isChecked();
			// The left count is moved by one in place instead of being recomputed, matching the
			// one-unit blank term in updateLevelViews: 4 becomes 3 when blank is turned on and 5
			// when it is turned off.
			settings.setBlank(blankSwitch.isChecked());
			if (blankSwitch.isChecked()) {
				leftCountText.setText(String.valueOf(Integer
						.parseInt(leftCountText.getText().toString()) - 1));
			} else {
				leftCountText.setText(String.valueOf(Integer
						.parseInt(leftCountText.getText().toString()) + 1));
			}
			break;
		case R.id.tab_normal:
			// tab_normal raises the level by one and tab_flash lowers it.
			changeLevel(true);
			break;
		case R.id.tab_flash:
			changeLevel(false);
			break;
		case R.id.btn_start:
			// An empty level text skips the save, but the result screen still opens.
			if (!levelText.getText().toString().equals("")) {
				int level = Integer.parseInt(levelText.getText().toString());
				if (level != settings.getLevel()) {
					// Cleared only when the chosen level differs from the stored one.
					AppConfig.levelDirty = false;
					settings.setLevel(level);
				}
			}
			Navigator.openResult(currentActivity);
			break;
		case R.id.btn_more:
			showCancelDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		currentActivity = this;

		setContentView(R.layout.activity_spy);

		scrollLeftButton = (ImageView) findViewById(R.id.scroll_left);
		scrollLeftButton.setOnClickListener(this);

		scrollRightButton = (ImageView) findViewById(R.id.scroll_right);
		scrollRightButton.setOnClickListener(this);

		ImageView exitButton = (ImageView) findViewById(R.id.btn_exit);
		exitButton.setOnClickListener(this);

		blankSwitch = (ToggleButton) findViewById(R.id.btn_blank);
		blankSwitch.setOnClickListener(this);

		seekBar = (SeekBar) findViewById(R.id.seekbar_level);
		seekBar.setOnSeekBarChangeListener(new LevelSeekBarListener(this));

		ImageView startButton = (ImageView) findViewById(R.id.btn_start);
		startButton.setOnClickListener(this);
		
		ImageView moreButton = (ImageView) findViewById(R.id.btn_more);
		moreButton.setOnClickListener(this);
		// The more button is hidden for three listed distribution channels.
		String channel = AppUtils.getChannel(currentActivity);
		if (channel.equalsIgnoreCase("ChinaUnicom")
				|| channel.equalsIgnoreCase("ChinaTelecom")
				|| channel.equalsIgnoreCase("DuoKu")) {
			moreButton.setVisibility(View.GONE);
		}

		// 增减LEVEL按钮
		ImageView flashButton = (ImageView) findViewById(R.id.tab_flash);
		flashButton.setOnClickListener(this);

		ImageView normalButton = (ImageView) findViewById(R.id.tab_normal);
		normalButton.setOnClickListener(this);

		levelText = (TextView) findViewById(R.id.level_text);
		leftCountText = (TextView) findViewById(R.id.left_count);
		rightCountText = (TextView) findViewById(R.id.right_count);

		pageLayout0 = (RelativeLayout) findViewById(R.id.page_stage_0);
		pageLayout1 = (RelativeLayout) findViewById(R.id.page_stage_1);
		pageLayout2 = (RelativeLayout) findViewById(R.id.page_stage_2);
		pageLayout3 = (RelativeLayout) findViewById(R.id.page_stage_3);
		pageLayout4 = (RelativeLayout) findViewById(R.id.page_stage_4);

		tabButton0 = (ImageButton) findViewById(R.id.btn_tab_0);
		tabButton0.setOnClickListener(this);

		tabButton1 = (ImageButton) findViewById(R.id.btn_tab_1);
		tabButton1.setOnClickListener(this);

		tabButton2 = (ImageButton) findViewById(R.id.btn_tab_2);
		tabButton2.setOnClickListener(this);

		tabButton3 = (ImageButton) findViewById(R.id.btn_tab_3);
		tabButton3.setOnClickListener(this);

		tabButtonSpecial = (ImageButton) findViewById(R.id.btn_tab_special);
		tabButtonSpecial.setOnClickListener(this);

		tabIndicator = (ImageButton) findViewById(R.id.btn_tab_indicator);
		tabIndicator.setOnClickListener(this);

		scrollView = (HorizontalScrollView) findViewById(R.id.scroll_tabs);
		scrollView.setOnTouchListener(this);

		title0 = (TextView) findViewById(R.id.tab_title_0);
		specialTitle = (TextView) findViewById(R.id.tab_special_title);
		title2 = (TextView) findViewById(R.id.tab_title_2);
		title1 = (TextView) findViewById(R.id.tab_title_1);
		title3 = (TextView) findViewById(R.id.tab_title_3);

		count0 = (TextView) findViewById(R.id.tab_count_0);
		count2 = (TextView) findViewById(R.id.tab_count_2);
		count1 = (TextView) findViewById(R.id.tab_count_1);
		count3 = (TextView) findViewById(R.id.tab_count_3);

		totalCountText = (TextView) findViewById(R.id.tab_cateCount);

		gestureDetector = new GestureDetector(currentActivity,
				new GestureListener(this));

		float margin = 50.0F;
		float space = margin * AppConfig.density;
		// Example: 1080 px wide at density 3 gives space 150 and (1080 - 150) / 4 = 232.5, cut to
		// a page width of 232.
		float onePageWidth = (currentActivity.getResources().getDisplayMetrics().widthPixels - space) / 4.0F;
		pageWidth = (int) onePageWidth;

		// One LayoutParams object serves all five pages, so each gets the same width.
		pageParams = new LinearLayout.LayoutParams(pageWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pageLayouts = new ArrayList();
		pageLayout0.setLayoutParams(pageParams);
		pageLayout1.setLayoutParams(pageParams);
		pageLayout2.setLayoutParams(pageParams);
		pageLayout3.setLayoutParams(pageParams);
		pageLayout4.setLayoutParams(pageParams);

		pageLayouts.add(pageLayout0);
		pageLayouts.add(pageLayout1);
		pageLayouts.add(pageLayout2);
		pageLayouts.add(pageLayout3);
		pageLayouts.add(pageLayout4);

		// Takes the first four entries of the category list in order as tabs 0 to 3; after a JSON
		// error the counts keep their layout text.
		try {
			cateList = GameData.getCateList(currentActivity);
			JSONObject cate0 = (JSONObject) cateList
					.get(0);
			JSONObject cate1 = (JSONObject) cateList
					.get(1);
			JSONObject cate2 = (JSONObject) cateList
					.get(2);
			JSONObject cate3 = (JSONObject) cateList
					.get(3);
			count0.setText(cate0.getInt("cateCount") + "词");
			count1.setText(cate1.getInt("cateCount") + "词");
			count2.setText(cate2.getInt("cateCount") + "词");
			count3.setText(cate3.getInt("cateCount") + "词");
			showCateCount();
		} catch (JSONException e) {
			AppUtils.logError(currentActivity, AppUtils.getLogTag(), e);
		}
		int numberForInit = settings.getLevel();
		this.minLevel = settings.getMinLevel();
		this.maxLevel = settings.getMaxLevel();
		// Example: minLevel 3, maxLevel 16 and a saved level 6 give progress 3 on a bar whose max
		// is 13.
		seekBar.setProgress(numberForInit - minLevel);
		seekBar.setMax(maxLevel - minLevel);
		updateLevelViews(numberForInit);

		int loadWordTipCount = settings.getTipCount();
		boolean shown = settings.isTipShown();
		// The loaded-words toast appears once: only with a positive tip count and only until the
		// shown flag is set.
		if (loadWordTipCount > 0 && !shown) {
			String words = String.format(getResources().getString(R.string.has_loadwords_tip), loadWordTipCount);
			showToast(words);
			settings.setTipShown(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The flag is set before the dialog opens, so the prompt comes up on the first resume
		// only.
		if (!settings.isCancelShown()) {
			settings.markCancelShown();
			showCancelDialog();
		}
		int tab = settings.getTab();
		// A saved id above the page count is kept only for the custom tab, and only while it has
		// words. The scroll view is then asked to bring the special tab on the last page into
		// view. Otherwise tab 0 becomes the saved tab.
		if (tab > pageLayouts.size()) {
			if (tab == GameData.CUSTOM_CATEGORY && GameData.getWordTotal(currentActivity) != 0) {
				scrollView.requestChildFocus(pageLayout4,
						tabButtonSpecial);
			} else {
				highlightTab(0);
				settings.setTab(0);
				return;
			}		
		}
		highlightTab(tab);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean result = false;
		switch (view.getId()) {
		case R.id.scroll_tabs: {
			// Returning true when the detector used the event stops the scroll view from also
			// handling it.
			if (gestureDetector.onTouchEvent(event)) {
				result = true;
			}
		}
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Titles may use the tab button width minus 20 dp; widths are known only after layout, so
		// this is done when window focus changes.
		float singlePage = tabButton0.getWidth()
				- 20.0F * AppConfig.density;
		fitTextSize(specialTitle, singlePage);
		fitTextSize(title0, singlePage);
		fitTextSize(title2, singlePage);
		fitTextSize(title1, singlePage);
		fitTextSize(title3, singlePage);
		// Called again here so the custom count is up to date after returning from another screen.
		showCateCount();
	}

	/**
	 * Confirming the "how to play?" prompt opens the spy guide.
	 */
	static class CancelListener implements DialogInterface.OnCancelListener {
		private final SpyActivity activity;

		CancelListener(SpyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// Fires on each cancel of a dialog made in showCancelDialog, whether from the first
			// resume or from the more button.
			activity.startActivity(new Intent(activity, SpyGuideActivity.class));
		}
	}
}
