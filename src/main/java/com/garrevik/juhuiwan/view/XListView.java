/*
 * Adds two features to a plain ListView. The "more" footer is hidden until
 * setPullLoadEnable(true), and a tap on it asks the listener for the next page. A downward swipe
 * measured in onTouchEvent asks the listener to refresh. The refreshing and loading flags block
 * repeat requests until the caller reports completion through stopRefresh or stopLoadMore.
 */
package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.juhuiwan.R;

/**
 * A list with pull-to-refresh (a pull down at the top) and a "more" footer that loads the next
 * page.
 */
public class XListView extends ListView {
	/**
	 * Raw screen pixels, not scaled by density.
	 */
	private static final float PULL_DISTANCE = 120;
	private final Footer footer;
	private View header;
	private IXListViewListener listener;
	private boolean refreshEnabled;
	private boolean loadEnabled;
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 means no ACTION_DOWN has been recorded for the current gesture.
	 */
	private float downY = -1;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** A scroll listener that is also told of the list's pull. */
	public interface OnXScrollListener extends AbsListView.OnScrollListener {
		void onXScrolling(View view);
	}

	/** The "more" footer; its hint view is the line itself. */
	public static class Footer extends TextView {
		Footer(Context context) {
			super(context);
		}

		public TextView getHintView() {
			return this;
		}
	}

	/** The header shown above the first row (added once asked for); it is its own content view. */
	public static class Header extends android.widget.LinearLayout {
		Header(Context context) {
			super(context);
			// 8 raw pixels.
			setMinimumHeight(8);
		}

		public View getContentView() {
			return this;
		}
	}

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new Footer(context);
		footer.setText(R.string.xlistview_more);
		footer.setPadding(0, 24, 0, 24);
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Added in the constructor, so it is in place before any adapter is set.
		addFooterView(footer);
	}

	public Footer getFooterView() {
		return footer;
	}

	public Header getHeaderView() {
		if (header == null) {
			header = new Header(getContext());
			addHeaderView(header);
		}
		// The cast holds because header is only ever assigned a Header, just above.
		return (Header) header;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		// GONE removes the footer's space as well as its text.
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		// Only clears the flag; it changes nothing on screen.
		refreshing = false;
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText(R.string.xlistview_more);
	}

	private void startLoadMore() {
		// Ignored while loading is disabled, a load is already running, or no listener is set.
		if (loadEnabled && !loading && listener != null) {
			loading = true;
			footer.setText(R.string.xlistview_loading);
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// Example: a down at raw y 300 and an up at 450 differ by 150, which is more than 120,
			// so a refresh starts if row 0 is visible. An up at 400 differs by only 100 and does
			// nothing.
			if (downY >= 0 && ev.getRawY() - downY > PULL_DISTANCE && getFirstVisiblePosition() == 0
					&& refreshEnabled && !refreshing && listener != null) {
				refreshing = true;
				listener.onRefresh();
			}
			// Reset so that an up event without a preceding down cannot reuse a stale start.
			downY = -1;
			break;
		}
		// Always passed on, so scrolling and row clicks keep working.
		return super.onTouchEvent(ev);
	}
}
