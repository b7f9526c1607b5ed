/*
 * Builds a fixed-height title bar entirely in code: a tappable rank label, a centre area holding
 * the vmoney icon and amount beside a verify prompt, and a close label, with a one-pixel line
 * along the bottom. refreshData fills these labels from the shared user info, so it only shows
 * values once that info has been set. The close label finishes the hosting activity through
 * VTimeSDKManager, which also clears AppState.
 */
package com.rennovio.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class VTimeIndexTitleView extends RelativeLayout {
	/**
	 * This starts as 44 in dp and the constructor replaces it with its pixel size. Every row and
	 * the square side labels then use the converted value.
	 */
	public int titleHeight = 44;
	private TextView vmoneyView;
	private TextView verifiedView;
	private TextView rankNameView;

	public VTimeIndexTitleView(Context context, AttributeSet attrs) {
		// Only the context is passed up. Size, colour, id and all children are set in code below.
		super(context);

		this.removeAllViewsInLayout();
		titleHeight = DensityUtil.dipToPx(titleHeight);

		this.setBackgroundColor(0xFF5582BD);
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, titleHeight));
		this.setId(Integer.MAX_VALUE - 2);
		this.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout bottomLine = new LinearLayout(context);
		bottomLine.setBackgroundColor(0xFF466996);
		RelativeLayout.LayoutParams lineLayoutParms = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		// Pins the one-pixel line to the bottom edge. It is added after the content, so it draws
		// above it.
		lineLayoutParms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLine.setLayoutParams(lineLayoutParms);

		LinearLayout content = new LinearLayout(context);
		content.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, titleHeight));

		content.setGravity(Gravity.CENTER_VERTICAL);
		content.setOrientation(LinearLayout.HORIZONTAL);

		rankNameView = new TextView(context);
		rankNameView.setTextSize(14);
		rankNameView.setTextColor(0xFFFFFFFF);
		rankNameView.setLayoutParams(new LinearLayout.LayoutParams(titleHeight,
				titleHeight));
		rankNameView.setGravity(Gravity.CENTER);
		// setFlags overwrites the paint's whole flag set with the underline flag alone.
		rankNameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		rankNameView.setOnClickListener(new RankClickListener(this));

		LinearLayout centerContent = new LinearLayout(context);
		centerContent.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams fullWidthParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, titleHeight);
		// With weight 1, the centre area takes whatever width the two fixed square labels leave.
		// The same params object also goes to vmoneyContent and verifiedView, so these two split
		// the centre evenly.
		fullWidthParam.weight = 1;

		centerContent.setGravity(Gravity.CENTER_VERTICAL);
		centerContent.setLayoutParams(fullWidthParam);

		LinearLayout vmoneyContent = new LinearLayout(context);
		vmoneyContent.setOrientation(LinearLayout.HORIZONTAL);
		vmoneyContent.setLayoutParams(fullWidthParam);
		vmoneyContent.setGravity(Gravity.CENTER);

		ImageView vmoneyIcon = new ImageView(context);
		vmoneyIcon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(15.0F),
				DensityUtil.dpToPx(15.0F)));
		vmoneyIcon.setImageResource(ResourceUtil.getDrawableId(context, "vtime_logo_white"));

		vmoneyView = new TextView(context);
		LinearLayout.LayoutParams vmoneyViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		vmoneyViewParams.setMargins(DensityUtil.dpToPx(3.0F), 0, 0, 0);

		vmoneyView.setTextColor(0xFFFFFFFF);
		vmoneyView.setTextSize(14);
		vmoneyView.setLayoutParams(vmoneyViewParams);

		vmoneyContent.addView(vmoneyIcon);
		vmoneyContent.addView(vmoneyView);

		verifiedView = new TextView(context);
		verifiedView.setLayoutParams(fullWidthParam);
		verifiedView.setGravity(Gravity.CENTER);
		verifiedView.setTextSize(14);
		verifiedView.setTextColor(0xFFFFFFFF);
		verifiedView.setText("有种点我");
		verifiedView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		verifiedView.setOnClickListener(new VerifyClickListener(this));

		centerContent.addView(vmoneyContent);
		centerContent.addView(verifiedView);

		TextView closeView = new TextView(context);
		closeView.setTextSize(14);
		closeView
				.setLayoutParams(new LinearLayout.LayoutParams(titleHeight, titleHeight));
		closeView.setTextColor(0xFFFFFFFF);
		closeView.setGravity(Gravity.CENTER);
		closeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		closeView.setText("关闭");
		closeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The view's context is cast to Activity for finishing. finishActivity then clears
				// AppState, so the next refreshData has no user info to show until it is set
				// again.
				VTimeSDKManager.finishActivity((Activity) VTimeIndexTitleView.this
						.getContext());
			}
		});

		content.addView(rankNameView);
		content.addView(centerContent);
		content.addView(closeView);

		// The bottom line is added after the content so that it sits above it in drawing order.
		this.addView(content);
		this.addView(bottomLine);
	}

	public final void refreshData() {
		// Without user info nothing is touched, and the labels keep whatever text they had.
		if (AppState.getInstance().userInfo != null) {
			vmoneyView.setText(AppState.getInstance().userInfo.getString("vmoney"));
			rankNameView.setText(AppState.getInstance().userInfo.getString("rankname"));
			// Only the exact string "1" hides the verify prompt; any other value shows it.
			if ("1".equals(AppState.getInstance().userInfo.getString("isverified"))) {
				verifiedView.setVisibility(View.GONE);
			} else {
				verifiedView.setVisibility(View.VISIBLE);
			}
		}
	}
}
