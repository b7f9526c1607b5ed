/*
 * Shows the user's profile page, built entirely in code. It has a header with a home button and
 * title, a V-money row with the rank and an earning tip, and a clickable member block with ID and
 * nickname. Below that are a phone row whose button reads bind or change depending on
 * verification, and a row of three actions. Each clickable view gets its own listener class built
 * with this activity. onCreate fills every value from getUserInfo, and onResume rereads all of
 * them except the ID, so changes made on other screens show on return.
 */
package com.rennovio.sdk;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UserActivity extends VTimeBaseActivity {
	/**
	 * Labels filled from getUserInfo; showIdView is set only in onCreate, while the others are
	 * also refreshed in onResume.
	 */
	private TextView vmoneyView;
	private TextView rankView;
	private TextView showIdView;
	private TextView nicknameView;
	private TextView phoneView;
	private TextView unbindButton;
	private TextView messagesView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout relativeLayout = new RelativeLayout(this);
		// Header is 44dp high and uses LinearLayout params because it sits in the vertical root
		// layout.
		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(44.0F)));
		relativeLayout.setBackgroundColor(0xff5582bd);

		LinearLayout lineLayout = new LinearLayout(this);
		lineLayout.setBackgroundColor(0xff466996);
		// Divider pinned to the header bottom; its height of 1 is raw pixels.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineLayout.setLayoutParams(layoutParams);

		// The home control is a 44dp square text button on the left of the header.
		TextView backButton = new TextView(this);
		RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(44.0F), DensityUtil.dpToPx(44.0F));
		backButton.setLayoutParams(buttonLayoutParams);
		backButton.setGravity(Gravity.CENTER);
		backButton.setText("首页");
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(14);
		backButton.setOnClickListener(new HomeClickListener(this));

		TextView userCenterTextView = new TextView(this);
		RelativeLayout.LayoutParams userCenterTextViewStyle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userCenterTextViewStyle.addRule(RelativeLayout.CENTER_IN_PARENT);
		userCenterTextView.setLayoutParams(userCenterTextViewStyle);
		userCenterTextView.setText("个人中心");
		userCenterTextView.setTextColor(Color.WHITE);
		userCenterTextView.setTextSize(14);

		relativeLayout.addView(lineLayout);
		relativeLayout.addView(backButton);
		relativeLayout.addView(userCenterTextView);

		ImageView vLogoView = new ImageView(this);
		vLogoView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(16.0F), DensityUtil.dpToPx(16.0F)));
		vLogoView.setImageResource(ResourceUtil.getDrawableId(this, "vtime_logo_blue"));
		// This one params object is shared by vmoneyView, the earning tip and the > label, so a
		// change to it affects all three.
		LinearLayout.LayoutParams moneyLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		vmoneyView = new TextView(this);
		vmoneyView.setPadding(DensityUtil.dpToPx(5.0F), 0, DensityUtil.dpToPx(15.0F), 0);
		vmoneyView.setLayoutParams(moneyLayoutParams);
		vmoneyView.setTextColor(0xff5582bd);
		vmoneyView.setTextSize(14);

		TextView textView = new TextView(this);
		textView.setTextSize(18);
		textView.setTextColor(0xff4bb94b);
		textView.setText(" 怎么赚？ ");
		textView.setLayoutParams(moneyLayoutParams);
		rankView = new TextView(this);
		rankView.setTextSize(14);
		rankView.setTextColor(0xff5582bd);
		rankView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The rank text is drawn underlined and is clickable, with clicks going to
		// PhoneBindClickListener.
		rankView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		rankView.setOnClickListener(new PhoneBindClickListener(this));
		textView.setOnClickListener(new EarnTipClickListener(this));

		LinearLayout vmoneyInfoLayout = DensityUtil.createRow(this);
		vmoneyInfoLayout.addView(vLogoView);
		vmoneyInfoLayout.addView(this.vmoneyView);
		vmoneyInfoLayout.addView(this.rankView);
		// A weight-1 spacer takes the leftover width, pushing the earning tip to the right end of
		// the row.
		vmoneyInfoLayout.addView(createSpacer());
		vmoneyInfoLayout.addView(textView);
		RelativeLayout memberRelativeLayout = new RelativeLayout(this);
		// Member block is 89dp high, the same height as its info column.
		memberRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(89.0F)));
		LinearLayout userInfoLayout = new LinearLayout(this);
		userInfoLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(89.0F)));
		userInfoLayout.setOrientation(LinearLayout.VERTICAL);
		// A 44dp right padding keeps the ID and nickname from running under the 44dp > column
		// pinned to the right.
		userInfoLayout.setPadding(0, 0, DensityUtil.dpToPx(44.0F), 0);
		LinearLayout userIdLayout = DensityUtil.createRow(this);
		userIdLayout.addView(DensityUtil.createLabel(this, "ID:"));
		this.showIdView = DensityUtil.createLabel(this, "");
		userIdLayout.addView(this.showIdView);
		LinearLayout userNicknameLayout = DensityUtil.createRow(this);
		userNicknameLayout.addView(DensityUtil.createLabel(this, "昵称："));
		this.nicknameView = DensityUtil.createLabel(this, "");
		userNicknameLayout.addView(this.nicknameView);
		userInfoLayout.addView(userIdLayout);
		// Dashed 1px divider between the ID row and the nickname row.
		DashedLine bottomLayout = new DashedLine(this);
		bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		userInfoLayout.addView(bottomLayout);
		userInfoLayout.addView(userNicknameLayout);

		LinearLayout rightButtonLayout = new LinearLayout(this);
		RelativeLayout.LayoutParams rightButtonLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(44.0F), LayoutParams.WRAP_CONTENT);
		rightButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightButtonLayout.setLayoutParams(rightButtonLayoutParams);
		rightButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		rightButtonLayout.setGravity(Gravity.CENTER);
		TextView textView2 = new TextView(this);
		textView2.setTextColor(0xffa6a6a6);
		textView2.setLayoutParams(moneyLayoutParams);
		textView2.setTextSize(16);
		textView2.getPaint().setFakeBoldText(true);
		textView2.setText(">");
		rightButtonLayout.addView(textView2);

		memberRelativeLayout.addView(userInfoLayout);
		memberRelativeLayout.addView(rightButtonLayout);
		// The whole member block is the click target, not only the arrow.
		memberRelativeLayout.setOnClickListener(new MemberCenterClickListener(this));

		LinearLayout phoneLinearLayout = DensityUtil.createRow(this);
		// The cast below requires createLabel to return views with LinearLayout.LayoutParams.
		// Weight 1 lets the phone number take the width left of the 90dp button.
		this.phoneView = DensityUtil.createLabel(this, "");
		((LinearLayout.LayoutParams) phoneView.getLayoutParams()).weight = 1;
		this.unbindButton = new TextView(this);
		this.unbindButton.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(90.0F), DensityUtil.dpToPx(30.0F)));
		this.unbindButton.setTextSize(14);
		this.unbindButton.setTextColor(Color.WHITE);
		this.unbindButton.setText("去绑定");
		this.unbindButton.setGravity(Gravity.CENTER);
		this.unbindButton.setBackgroundColor(0xff5582bd);
		// The button starts with the unverified label, and the end of onCreate sets it again from
		// isverified.
		this.unbindButton.setOnClickListener(new UnbindClickListener(this));
		phoneLinearLayout.addView(DensityUtil.createLabel(this, "手机号："));
		phoneLinearLayout.addView(this.phoneView);
		phoneLinearLayout.addView(this.unbindButton);

		LinearLayout itemLayout = DensityUtil.createRow(this);
		// The three action labels each get weight 1 and share the row's width.
		this.messagesView = DensityUtil.createLabel(this, "我的消息");
		this.messagesView.setTextColor(0xff5582bd);
		this.messagesView.setGravity(Gravity.CENTER);
		((LinearLayout.LayoutParams) this.messagesView.getLayoutParams()).weight = 1;
		this.messagesView.setOnClickListener(new MessagesClickListener(this));

		TextView prizeTextView = DensityUtil.createLabel(this, "我的奖品");
		prizeTextView.setTextColor(0xff5582bd);
		prizeTextView.setGravity(Gravity.CENTER);
		((LinearLayout.LayoutParams) prizeTextView.getLayoutParams()).weight = 1;
		prizeTextView.setOnClickListener(new PrizesClickListener(this));

		TextView moreMoneyTextView = DensityUtil.createLabel(this, "赚取更多V币");
		moreMoneyTextView.setTextColor(0xff5582bd);
		moreMoneyTextView.setGravity(Gravity.CENTER);
		((LinearLayout.LayoutParams) moreMoneyTextView.getLayoutParams()).weight = 1;
		moreMoneyTextView.setOnClickListener(new EarnMoreClickListener(this));
		itemLayout.addView(this.messagesView);
		itemLayout.addView(prizeTextView);
		itemLayout.addView(moreMoneyTextView);

		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.addView(relativeLayout);
		mainLayout.addView(vmoneyInfoLayout);
		mainLayout.addView(DensityUtil.createSeparator(this));
		mainLayout.addView(memberRelativeLayout);
		mainLayout.addView(DensityUtil.createSeparator(this));
		mainLayout.addView(phoneLinearLayout);
		mainLayout.addView(DensityUtil.createSeparator(this));
		// In the vertical root this spacer has weight 1, so it fills the leftover height and
		// pushes the action row to the bottom.
		mainLayout.addView(createSpacer());
		mainLayout.addView(DensityUtil.createSeparator(this));
		mainLayout.addView(itemLayout);
		mainLayout.setBackgroundColor(0xfff5f5f5);
		setContentView(mainLayout);

		this.vmoneyView.setText(getUserInfo("vmoney"));
		this.rankView.setText(getUserInfo("rankname"));
		this.showIdView.setText(getUserInfo("showid"));
		this.nicknameView.setText(getUserInfo("nickname"));
		this.phoneView.setText(getUserInfo("phone"));
		// Only the string "1" counts as verified; any other value, including null, keeps the bind
		// label.
		if (!"1".equals(getUserInfo("isverified"))) {
			this.unbindButton.setText("去绑定");
		} else {
			this.unbindButton.setText("更换手机");
		}
	}

	/**
	 * Empty TextView with weight 1 that stretches along its parent's orientation: horizontally in
	 * a row, vertically in the root.
	 */
	private TextView createSpacer() {
		TextView textView = new TextView(this);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1));
		return textView;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Profile values are reread on every resume so edits made on other screens show here; the
		// ID is not refreshed.
		this.rankView.setText(getUserInfo("rankname"));
		this.nicknameView.setText(getUserInfo("nickname"));
		vmoneyView.setText(getUserInfo("vmoney"));
		this.phoneView.setText(getUserInfo("phone"));
		if (!"1".equals(getUserInfo("isverified"))) {
			this.unbindButton.setText("去绑定");
		} else {
			this.unbindButton.setText("更换手机");
		}

	}
}
