package tv.miroro.playsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import tv.miroro.playsdk.R;

/**
 * ListView with a pull header (pull down at the top to refresh) and a footer that pages in more rows
 * when the last row comes into view. The header is the list's first row.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private TextView header;
	private TextView footer;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private boolean pullEnabled = true;
	private boolean loadEnabled = true;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	private boolean hasMore = true;
	private boolean loadError = false;
	private float downY = -1;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(View.GONE);
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadError) {
					startLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
		super.setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setPagingableListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setPullAndLoadEnabled(boolean pull, boolean load) {
		pullEnabled = pull;
		loadEnabled = load;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	public void onLoadMoreComplete(boolean hasMore, boolean error) {
		this.hasMore = hasMore;
		loadingMore = false;
		loadError = error;
		if (error) {
			footer.setText(R.string.cstv_STR_TRY_AGAIN);
			footer.setVisibility(View.VISIBLE);
		} else if (!hasMore) {
			footer.setText(R.string.cstv_str_nomoredata);
			footer.setVisibility(View.VISIBLE);
		} else {
			footer.setVisibility(View.GONE);
		}
	}

	public void finishLoad(boolean hasMore, boolean error) {
		onLoadMoreComplete(hasMore, error);
	}

	private void startRefresh() {
		if (refreshing || refreshListener == null) {
			return;
		}
		refreshing = true;
		header.setText(R.string.cstv_refreshing);
		header.setVisibility(View.VISIBLE);
		refreshListener.onRefresh();
	}

	private void startLoadMore() {
		if (loadingMore || refreshing || loadMoreListener == null) {
			return;
		}
		loadingMore = true;
		loadError = false;
		footer.setText(R.string.cstv_loading_more);
		footer.setVisibility(View.VISIBLE);
		loadMoreListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pullEnabled) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
					break;
				case MotionEvent.ACTION_UP:
					if (downY >= 0 && ev.getY() - downY > getResources().getDisplayMetrics().density * 60) {
						startRefresh();
					}
					downY = -1;
					break;
				default:
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
		if (loadEnabled && hasMore && !loadError && rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}
}
