/*
 * Shows one prize. The screen has a header with a back button, the prize name and the user's
 * V-money, then an image gallery. Below that are the cost, exchange count and remaining stock with
 * an exchange button, and three tabs that switch between description, rules and exchange history.
 * Prize data comes from AppState's current prize, or, when the intent carries a prizeid, from a
 * request whose callback receives this activity. bindData fills the views from prizeData and needs
 * that field set before it runs. onResume rereads the balance and stock, onDestroy clears the
 * shared current prize, and startExchange checks phone binding and balance before opening the
 * exchange page.
 */
package com.rennovio.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class PrizeDetailActivity extends VTimeBaseActivity implements View.OnClickListener {

	/**
	 * Balance shown in the header; it is set from getUserInfo in onCreate, bindData and onResume.
	 */
	private TextView vmoneyText;
	private TextView prizeName;
	private TextView detailTab, rulesTab, historyTab, detailText, rulesText;
	private LinearLayout historyLayout;
	ImageView bannerImage;
	/**
	 * Image gallery; its adapter, selection listener and starting selection are set in bindData.
	 */
	private ADGrally gallery;
	/**
	 * Cost, exchange count and stock labels, all rewritten by bindData from prizeData.
	 */
	private TextView costView, exchangeCountView, remainView;
	/**
	 * Package-visible so the static startExchange can read cost and prizeid from it. It is
	 * assigned from AppState in onCreate and set to null in onDestroy.
	 */
	JsonData prizeData;
	/**
	 * Comma-split parts of the prizeimages value, filled by bindData before the gallery gets its
	 * adapter.
	 */
	String[] prizeImages;

	@Override
	public void onClick(View view) {

		// Only one of the three panels is shown at a time, and the selected tab is drawn black on
		// white. Hidden panels become GONE, so the wrap-content frame takes the height of the
		// panel that is shown.
		if (detailTab == view) {

			detailTab.setTextColor(Color.BLACK);
			detailTab.setBackgroundColor(Color.WHITE);
			rulesTab.setTextColor(Color.WHITE);
			rulesTab.setBackgroundColor(Color.LTGRAY);
			historyTab.setTextColor(Color.WHITE);
			historyTab.setBackgroundColor(Color.LTGRAY);

			detailText.setVisibility(View.VISIBLE);
			rulesText.setVisibility(View.GONE);
			historyLayout.setVisibility(View.GONE);
		} else if (rulesTab == view) {
			rulesTab.setTextColor(Color.BLACK);
			rulesTab.setBackgroundColor(Color.WHITE);
			detailTab.setTextColor(Color.WHITE);
			detailTab.setBackgroundColor(Color.LTGRAY);
			historyTab.setTextColor(Color.WHITE);
			historyTab.setBackgroundColor(Color.LTGRAY);
			rulesText.setVisibility(View.VISIBLE);
			detailText.setVisibility(View.GONE);
			historyLayout.setVisibility(View.GONE);
		} else if (historyTab == view) {
			historyTab.setTextColor(Color.BLACK);
			historyTab.setBackgroundColor(Color.WHITE);

			detailTab.setTextColor(Color.WHITE);
			detailTab.setBackgroundColor(Color.LTGRAY);
			rulesTab.setTextColor(Color.WHITE);
			rulesTab.setBackgroundColor(Color.LTGRAY);

			historyLayout.setVisibility(View.VISIBLE);
			detailText.setVisibility(View.GONE);
			rulesText.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout relativeLayout = new RelativeLayout(this);
		// Header row is 44dp high and uses LinearLayout params because it sits in the vertical
		// root layout.
		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(44.0F)));
		relativeLayout.setBackgroundColor(0xff5582bd);
		LinearLayout titleLine = new LinearLayout(this);
		titleLine.setBackgroundColor(0xff466996);
		// Divider pinned to the header bottom; its height of 1 is raw pixels, not dp.
		RelativeLayout.LayoutParams titleLineLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		titleLineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		titleLine.setLayoutParams(titleLineLayoutParams);

		LinearLayout leftTitleButton = new LinearLayout(this);
		RelativeLayout.LayoutParams leftTitleButtonLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(44.0F),
				DensityUtil.dpToPx(44.0F));
		leftTitleButton.setLayoutParams(leftTitleButtonLayoutParams);
		leftTitleButton.setGravity(Gravity.CENTER);
		leftTitleButton.setOrientation(LinearLayout.HORIZONTAL);
		ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(7.0F), DensityUtil.dpToPx(15.0F)));
		imageView.setImageResource(ResourceUtil.getDrawableId(this, "vtime_title_back"));
		leftTitleButton.addView(imageView);
		// The back control is a 44dp square around a 7x15dp arrow, giving a larger touch area than
		// the icon.
		leftTitleButton.setOnClickListener(new BackClickListener(this));

		prizeName = new TextView(this);
		RelativeLayout.LayoutParams titleTextViewStyle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleTextViewStyle.addRule(RelativeLayout.CENTER_IN_PARENT);
		prizeName.setLayoutParams(titleTextViewStyle);
		prizeName.setTextColor(Color.WHITE);
		prizeName.setTextSize(14);

		// Balance group is pinned to the right edge and centered vertically, holding a prefix
		// label, the logo, then the amount.
		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout vmoneyNumberLayout = new LinearLayout(this);
		vmoneyNumberLayout.setLayoutParams(layoutParams4);
		vmoneyNumberLayout.setOrientation(LinearLayout.HORIZONTAL);
		vmoneyNumberLayout.setGravity(Gravity.CENTER_VERTICAL);
		ImageView vmoneyNumberLeftViewLogo = new ImageView(this);
		vmoneyNumberLeftViewLogo.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(15.0F), DensityUtil
				.dpToPx(15.0F)));
		vmoneyNumberLeftViewLogo.setImageResource(ResourceUtil.getDrawableId(this, "vtime_logo_white"));
		vmoneyText = DensityUtil.createTextView(this, getUserInfo("vmoney"), Color.WHITE);
		// Left padding 5 is raw pixels, while the right padding is 5dp converted to pixels.
		vmoneyText.setPadding(5, 0, DensityUtil.dpToPx(5.0F), 0);
		TextView textView = DensityUtil.createTextView(this, "你有", Color.WHITE);
		textView.setPadding(0, 0, 5, 0);
		vmoneyNumberLayout.addView(textView);
		vmoneyNumberLayout.addView(vmoneyNumberLeftViewLogo);
		vmoneyNumberLayout.addView(vmoneyText);

		relativeLayout.addView(titleLine);
		relativeLayout.addView(leftTitleButton);
		relativeLayout.addView(prizeName);
		relativeLayout.addView(vmoneyNumberLayout);

		LinearLayout bodyLayout = new LinearLayout(this);
		// Body holds everything under the header and is later wrapped in a ScrollView, so long
		// content scrolls while the header stays fixed.
		bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		bodyLayout.setOrientation(LinearLayout.VERTICAL);

		gallery = new ADGrally(this);
		gallery.setPadding(0, DensityUtil.dpToPx(5.0F), 0, 0);
		gallery.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		bodyLayout.addView(gallery);

		// Banner image is centered horizontally with a 15dp top margin.
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams1.setMargins(0, DensityUtil.dpToPx(15.0F), 0, 0);
		bannerImage = new ImageView(this);
		bannerImage.setLayoutParams(layoutParams1);
		bodyLayout.addView(bannerImage);
		bodyLayout.addView(DensityUtil.createHorizontalLine(this));

		LinearLayout priceLayout = DensityUtil.createRow(this);
		priceLayout.setBackgroundColor(Color.WHITE);
		priceLayout.setPadding(DensityUtil.dpToPx(15.0F), 0, DensityUtil.dpToPx(5.0F), 0);
		ImageView vLogoView = new ImageView(this);
		vLogoView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(16.0F), DensityUtil.dpToPx(16.0F)));
		vLogoView.setImageResource(ResourceUtil.getDrawableId(this, "vtime_logo_blue"));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		costView = new TextView(this);
		costView.setPadding(DensityUtil.dpToPx(5.0F), 0, DensityUtil.dpToPx(15.0F), 0);
		costView.setLayoutParams(layoutParams);
		costView.setTextColor(0xff5582bd);
		costView.setTextSize(14);
		LinearLayout countLayout = new LinearLayout(this);
		// Weight 1 makes the count column take the width left between the cost label and the 150dp
		// button.
		countLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1));
		countLayout.setOrientation(LinearLayout.VERTICAL);
		// Both texts start at zero and bindData overwrites them with the prize's counts.
		exchangeCountView = DensityUtil.createTextView(this, "0人兑换", 0xff515151);
		remainView = DensityUtil.createTextView(this, "剩余0件", 0xff515151);
		countLayout.addView(exchangeCountView);
		countLayout.addView(remainView);
		TextView tijianbtn = new TextView(this);
		tijianbtn.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(150.0F), DensityUtil.dpToPx(30.0F)));
		tijianbtn.setText("立即兑换");
		tijianbtn.setGravity(Gravity.CENTER);
		tijianbtn.setTextSize(16);
		tijianbtn.setTextColor(Color.WHITE);
		tijianbtn.setBackgroundColor(0xff5582bd);
		tijianbtn.setOnClickListener(new ExchangeClickListener(this));
		priceLayout.addView(vLogoView);
		priceLayout.addView(costView);
		priceLayout.addView(countLayout);
		priceLayout.addView(tijianbtn);
		bodyLayout.addView(priceLayout);
		bodyLayout.addView(DensityUtil.createHorizontalLine(this));

		// Empty 19dp strip separating the price row from the tabs, with a line above and below it.
		LinearLayout shrink = new LinearLayout(this);
		shrink.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(19.0F)));
		bodyLayout.addView(shrink);
		bodyLayout.addView(DensityUtil.createHorizontalLine(this));

		LinearLayout detailTitleLayout = new LinearLayout(this);
		detailTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		detailTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		detailTitleLayout.setBackgroundColor(Color.LTGRAY);
		// The 1px padding on the light-gray container shows as a gray border around the tabs, and
		// the vertical lines added later split the cells.
		detailTitleLayout.setPadding(1, 1, 1, 1);
		// One weight-1 params object is shared by all three tabs so they split the width equally;
		// changing it changes every tab.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1);
		detailTab = new TextView(this);
		detailTab.setLayoutParams(buttonParams);
		detailTab.setText("商品详情");
		// These starting colors match what onClick sets for the detail tab, so the page opens on
		// the description.
		detailTab.setBackgroundColor(Color.WHITE);
		detailTab.setTextColor(Color.BLACK);
		detailTab.setGravity(Gravity.CENTER);
		rulesTab = new TextView(this);
		rulesTab.setLayoutParams(buttonParams);
		rulesTab.setText("兑换规则");
		rulesTab.setBackgroundColor(Color.LTGRAY);
		rulesTab.setTextColor(Color.WHITE);
		rulesTab.setGravity(Gravity.CENTER);
		historyTab = new TextView(this);
		historyTab.setLayoutParams(buttonParams);
		historyTab.setText("兑换记录");
		historyTab.setBackgroundColor(Color.LTGRAY);
		historyTab.setTextColor(Color.WHITE);
		historyTab.setGravity(Gravity.CENTER);

		detailTab.setOnClickListener(this);
		rulesTab.setOnClickListener(this);
		historyTab.setOnClickListener(this);

		// Tab strip is 40dp high with 5dp padding around the bordered container.
		LinearLayout tab = new LinearLayout(this);
		tab.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(40.0F)));
		tab.setBackgroundColor(Color.WHITE);
		tab.setPadding(DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F));
		tab.addView(detailTitleLayout);

		detailTitleLayout.addView(detailTab);

		detailTitleLayout.addView(DensityUtil.createVerticalLine(this));

		detailTitleLayout.addView(rulesTab);
		detailTitleLayout.addView(DensityUtil.createVerticalLine(this));

		detailTitleLayout.addView(historyTab);

		bodyLayout.addView(tab);

		bodyLayout.addView(DensityUtil.createHorizontalLine(this));

		detailText = new TextView(this);
		detailText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		detailText.setTextColor(0xff515151);
		detailText.setTextSize(14);
		// Starting state has only the description visible; rules and history begin GONE and
		// onClick switches among the three.
		detailText.setVisibility(View.VISIBLE);
		rulesText = new TextView(this);
		rulesText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rulesText.setTextColor(0xff515151);
		rulesText.setTextSize(14);
		rulesText.setVisibility(View.GONE);
		historyLayout = new LinearLayout(this);
		historyLayout
				.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		historyLayout.setOrientation(LinearLayout.VERTICAL);
		historyLayout.setVisibility(View.GONE);
		// The frame stacks the three panels in one spot inside the scrolled body.
		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				1));
		frameLayout.addView(detailText);
		frameLayout.addView(rulesText);
		frameLayout.addView(historyLayout);
		bodyLayout.addView(frameLayout);
		// Weight 1 in the root lets the ScrollView fill the height below the 44dp header.
		ScrollView contentLayout = new ScrollView(this);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1));
		contentLayout.addView(bodyLayout);

		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 1 is LinearLayout.VERTICAL.
		layout.setOrientation(1);
		layout.setBackgroundColor(0xfff5f5f5);
		layout.addView(relativeLayout);
		layout.addView(contentLayout);
		this.setContentView(layout);

		// The shared current prize is read before the intent is checked, and the field keeps this
		// value even when a prizeid is present.
		prizeData = AppState.getInstance().currentPrize;
		String prizeid = getIntent().getStringExtra("prizeid");
		// With no prizeid and no current prize there is nothing to show, so the activity finishes.
		// The return stops onCreate before bindData would read a null prizeData.
		if (TextUtils.isEmpty(prizeid)) {
			if (prizeData == null) {
				this.finish();
				return;
			}
			bindData();
		} else {
			// With a prizeid the prize is fetched by id. The progress dialog is shown before the
			// request, and the callback is given this activity.
			showProgressDialog();
			// LinkedHashMap keeps the request parameters in insertion order.
			HashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("prizeid", prizeid);
			VTimeSDKManager.getIntence(this).httpClient.request("010303", params, new PrizeDetailCallback(this));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared current prize keeps a later opening without a prizeid from showing
		// this prize again.
		AppState.getInstance().currentPrize = null;
		prizeData = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The balance is reread on every resume, so changes made while another screen was on top
		// appear here.
		vmoneyText.setText(getUserInfo("vmoney"));
		// prizeData is null when the activity was opened by prizeid with no current prize set.
		// getData would throw then, so stock is only refreshed once data exists.
		if (prizeData != null) {
			remainView.setText("剩余 " + getData("restamount") + " 件");
		}
	}

	final void bindData() {
		// split(",") on an empty value returns one empty string, so prizeImages always has at
		// least one element.
		prizeImages = getData("prizeimages").split(",");
		gallery.setOnItemSelectedListener(new GalleryItemSelectListener(this));
		gallery.setAdapter(new GalleryAdapter(this));
		gallery.setSelection(0);
		prizeName.setText(getData("prizename"));
		vmoneyText.setText(getUserInfo("vmoney"));
		remainView.setText("剩余 " + getData("restamount") + " 件");
		exchangeCountView.setText(" " + getData("numberofpart") + " 人已兑换");
		costView.setText(getData("costvmoney"));
		// Description and rules are parsed as HTML markup by Html.fromHtml before display.
		detailText.setText(Html.fromHtml(getData("prizedesc")));
		rulesText.setText(Html.fromHtml(getData("rules")));

		// 兑换记录每行两列，号码中间四位用XXXX遮挡
		String[] entries = getData("history").split(",");
		// Old rows are cleared first, so calling bindData again does not append duplicates.
		historyLayout.removeAllViewsInLayout();
		// Entries are taken two per row: i=0 uses entries 0 and 1, and i=2 uses entries 2 and 3.
		// With five entries, the last row holds entry 4 and an empty right cell. With no history,
		// split yields one empty entry, and no row is added.
		for (int i = 0; i < entries.length; i += 2) {
			String left = entries[i];
			if (TextUtils.isEmpty(left)) {
				continue;
			}
			LinearLayout line = DensityUtil.createRow(this);
			// Characters 0 to 2 and from 7 on are kept, and 3 to 6 become XXXX, so abcdefghijk
			// shows as abcXXXXhijk. Each shown entry must have at least seven characters, or
			// substring throws.
			line.addView(createHistoryCell(left.substring(0, 3) + "XXXX" + left.substring(7, left.length())));

			String right = "";
			// Bounds check for an odd number of entries.
			if (i + 1 < entries.length) {
				right = entries[i + 1];
			}
			if (TextUtils.isEmpty(right)) {
				// An empty cell still takes its weighted half, so the left column keeps the same
				// width as in full rows.
				line.addView(createHistoryCell(""));
			} else {
				line.addView(createHistoryCell(right.substring(0, 3) + "XXXX"
						+ right.substring(7, right.length())));
			}
			historyLayout.addView(line);
		}
	}

	// 未绑定手机或V币不足时弹出提示，否则打开兑换页面
	static void startExchange(PrizeDetailActivity activity) {
		// getUserInfo is called here without an instance, so it is static. Only the exact string
		// "1" counts as verified; null or any other value opens the bind-phone dialog.
		if (!"1".equals(getUserInfo("isverified"))) {
			DensityUtil.createDialogBuilder(activity).setMessage("绑定手机才能拿奖品哦！")
					.setPositiveButton("现在就去", new BindPhoneDialogListener(activity))
					.setNegativeButton("下次再说", null).show();
		} else if (Integer.parseInt(getUserInfo("vmoney"))
				- Integer.parseInt(activity.prizeData.getString("costvmoney")) < 0) {
			// Reached when balance minus cost is negative: balance 80 and cost 100 give -20 and
			// land here, while 100 and 100 give 0 and go on to the exchange. Both strings must
			// parse as int, or parseInt throws NumberFormatException, and prizeData must be
			// non-null.
			DensityUtil.createDialogBuilder(activity).setMessage("残念！（-_-）您的V币不足！")
					.setNegativeButton("下次再说", null)
					.setPositiveButton("去赚V币", new EarnVmoneyDialogListener(activity)).show();
		} else {
			// The exchange page URL is built from the prize id and the app id, then opened in
			// WebActivity with a fixed title.
			HashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("prizeid", activity.prizeData.getString("prizeid"));
			params.put("appid", AppState.getInstance().appId);
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("url", VTimeSDKManager.getIntence(activity).httpClient
					.buildUrl("https://track.rewards.example/api2/sdkhtm/addrwrt.php", params));
			intent.putExtra("title", "奖品兑换");
			activity.startActivity(intent);
		}
	}

	/**
	 * Builds one history cell with weight 1, so two cells split a row evenly. The text is
	 * single-line, centered and gray.
	 */
	private TextView createHistoryCell(String string) {
		TextView tv = new TextView(this);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		tv.setSingleLine();
		tv.setText(string);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(0xffa6a6a6);
		tv.setTextSize(14);
		return tv;
	}

	private String getData(String key) {
		// Every prize field is read through here, so prizeData must be set before any caller runs.
		return prizeData.getString(key);
	}
}
