/*
 * A GridView that measures at full content height, so every row is laid out when it sits inside a
 * scrolling parent.
 */
package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 货品宝贝宫格
 *
 */
public class HuopinGridView extends GridView {

	public HuopinGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大高度测量，使宫格在外层滚动视图中完整展开
		int measureSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// MeasureSpec keeps the size in its low 30 bits, so MAX_VALUE >> 2 is the largest size it
		// can carry; under AT_MOST the grid reports the height of all rows.
		super.onMeasure(widthMeasureSpec, measureSpec);
	}

}
