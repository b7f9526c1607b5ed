/*
 * A ScrollView that reports each change of its scroll position to at most one listener, passing
 * the new vertical offset.
 */
package com.rennovio.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
	
	protected interface OnScrollChangedListener {
		public void onScrollPositionChanged(ScrollView view, int scrollY);
	}
	
	private OnScrollChangedListener scrollListener = null;
	
	public ObservableScrollView(Context context) {
        super(context);
    }
	public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	
	
	public final void setOnScrollChangedListener(OnScrollChangedListener listener) {
		// Only one listener is kept: a new call replaces the old one, and null stops the reports.
		this.scrollListener = listener;
	}
	
	@Override
	protected int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Only the new top offset t, in pixels, is passed on; horizontal changes still trigger
			// a call, but their values are dropped.
			scrollListener.onScrollPositionChanged(this, t);
		}
	}
}
