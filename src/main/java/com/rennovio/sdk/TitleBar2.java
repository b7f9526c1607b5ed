/*
 * Builds a reusable 44dp title bar: a colored RelativeLayout with a 1px divider along the bottom,
 * a 44dp back control on the left and a single-line white title in the center. Both constructors
 * build the same views. Instead of keeping fields, the back control and title are tagged, and
 * getTitleView and setTitle find the title by its tag.
 */
package com.rennovio.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题条
 * 
 * 界面构成 LinearLayout titleLine, LinearLayout leftTitleButton(tag:leftView),
 * TextView titleTextView(tag:titleTextView)
 */
class TitleBar2 extends RelativeLayout {

	/**
	 * Both constructors run initViews, so a bar created in code and one inflated from XML look the
	 * same.
	 */
	public TitleBar2(Context context) {
		super(context);
		initViews(context);
	}

	public TitleBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {

		// 标题条本体
		LinearLayout.LayoutParams vTimeBarStyle = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(44.0F));
		// The bar sets LinearLayout params on itself, which suits a LinearLayout parent, with a
		// fixed 44dp height.
		setLayoutParams(vTimeBarStyle);
		setBackgroundColor(0xff5582bd);

		// 分割线
		LinearLayout titleLine = new LinearLayout(context);
		titleLine.setBackgroundColor(0xff466996);
		// Inside this RelativeLayout subclass, unqualified LayoutParams resolves to
		// RelativeLayout.LayoutParams, which provides addRule.
		LayoutParams titleLineLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		titleLineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		titleLine.setLayoutParams(titleLineLayoutParams);

		// 左侧标题按钮
		LinearLayout leftTitleButton = new LinearLayout(context);
		RelativeLayout.LayoutParams leftTitleButtonLayoutParams = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(44.0F), DensityUtil.dpToPx(44.0F));
		leftTitleButton.setLayoutParams(leftTitleButtonLayoutParams);
		leftTitleButton.setGravity(Gravity.CENTER);
		leftTitleButton.setOrientation(LinearLayout.HORIZONTAL);
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(7.0F),
				DensityUtil.dpToPx(15.0F)));
		imageView.setImageResource(ResourceUtil.getDrawableId(context, "vtime_title_back"));
		leftTitleButton.addView(imageView);
		leftTitleButton.setTag("leftView");
		// The back listener is given the bar itself rather than an activity.
		leftTitleButton.setOnClickListener(new TitleBackClickListener(this));

		// 标题文字
		TextView titleTextView = new TextView(context);
		RelativeLayout.LayoutParams titleTextViewStyle = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextViewStyle.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTextView.setLayoutParams(titleTextViewStyle);
		titleTextView.setTextColor(Color.WHITE);
		titleTextView.setSingleLine();
		titleTextView.setTextSize(14);
		titleTextView.setTag("titleTextView");

		addView(titleLine);
		addView(leftTitleButton);
		addView(titleTextView);
	}

	/** 返回标题中央的TextView */
	public final TextView getTitleView() {
		// This lookup, like setTitle, depends on the tag set in initViews; renaming that tag
		// breaks both.
		return (TextView) this.findViewWithTag("titleTextView");
	}

	/** 设置标题 */
	public final void setTitle(String str) {
		((TextView) this.findViewWithTag("titleTextView")).setText(str);
	}
}
