/*
 * ViewPager whose focus can be switched off. setNoFocus(true) makes the pager unfocusable and
 * blocks its pages from taking focus, and false restores both.
 */
package tv.miroro.playsdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that can be kept from taking the focus.
 */
public class KasViewPager extends ViewPager {

	public KasViewPager(Context context) {
		super(context);
	}

	public KasViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoFocus(boolean noFocus) {
		setFocusable(!noFocus);
		setDescendantFocusability(noFocus ? FOCUS_BLOCK_DESCENDANTS : FOCUS_AFTER_DESCENDANTS);
	}
}
