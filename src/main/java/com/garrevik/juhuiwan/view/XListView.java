package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull-to-refresh (pull the top down past the header's height and let go) and
 * load-more (scroll to the end); the listener hears both until stopRefresh/stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The pull header; its content view carries the header's look. */
	public static class Header extends LinearLayout {
		private final TextView content;

		Header(Context context) {
			super(context);
			content = new TextView(context);
			content.setGravity(Gravity.CENTER);
			addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		}

		public View getContentView() {
			return content;
		}

		void setHeight(int height) {
			content.getLayoutParams().height = Math.max(0, height);
			content.requestLayout();
		}
	}

	/** The footer line that says a load-more is under way. */
	public static class Footer extends LinearLayout {
		private final TextView hint;

		Footer(Context context) {
			super(context);
			hint = new TextView(context);
			hint.setGravity(Gravity.CENTER);
			addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		public TextView getHintView() {
			return hint;
		}
	}

	private static final int PULL_REFRESH_PX = 100;
	private final Header header;
	private final Footer footer;
	private IXListViewListener listener;
	private boolean refreshEnabled = true;
	private boolean loadMoreEnabled = true;
	private boolean refreshing;
	private boolean loadingMore;
	private float lastY = -1;
	private int pulled;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new Header(context);
		footer = new Footer(context);
		addHeaderView(header);
		addFooterView(footer);
		setOnScrollListener(this);
	}

	public Header getHeaderView() {
		return header;
	}

	public Footer getFooterView() {
		return footer;
	}

	public void setListener(IXListViewListener l) {
		listener = l;
	}

	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		footer.setVisibility(enabled ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		header.setHeight(0);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footer.getHintView().setText("");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (refreshEnabled && getFirstVisiblePosition() == 0 && (pulled > 0 || dy > 0)) {
				pulled += (int) dy;
				header.setHeight(pulled / 2);
				return true;
			}
			break;
		default:
			if (pulled / 2 >= PULL_REFRESH_PX && !refreshing && listener != null) {
				refreshing = true;
				listener.onRefresh();
			} else if (!refreshing) {
				header.setHeight(0);
			}
			pulled = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// The footer has come into view: load the next page, once until stopLoadMore.
		if (loadMoreEnabled && !loadingMore && total > 2 && first + visible >= total
				&& listener != null) {
			loadingMore = true;
			footer.getHintView().setText("…");
			listener.onLoadMore();
		}
	}
}
