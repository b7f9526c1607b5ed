/*
 * Shared base for fragments that load data over HTTP and switch between a list, a loading spinner
 * and an empty or error panel. Subclasses supply the load callbacks and loadData. The
 * pull-to-refresh and swipe listeners set refreshing and call loadData, and finishRefresh later
 * clears it. Responses arrive through httpHandler, which forwards each callback only while the
 * host activity is alive. Subclasses must set context to their Activity and call bindViews on
 * their root view before the show methods can change anything.
 */
package tv.miroro.playsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.widget.MyLoadingImageView;
import tv.miroro.playsdk.widget.PullToRefreshListView;
import tv.miroro.playsdklib.constants.OkHttpHandler;

public abstract class BaseListFragment extends Fragment {

	protected boolean paused = false;
	protected Context context = null;
	protected View rootView = null;
	protected boolean hasLoaded = false;
	protected PullToRefreshListView listView;
	protected BaseListAdapter adapter;
	protected ImageView emptyImage = null;
	protected TextView emptyText = null;
	protected MyLoadingImageView loadingImage = null;
	protected View emptyView = null;
	/**
	 * True from a refresh gesture until finishRefresh runs, so the refresh indicator is closed
	 * only when a refresh actually opened it.
	 */
	protected boolean refreshing = false;
	protected int pageNum = 0;

	protected View.OnClickListener retryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loadData();
		}
	};

	/**
	 * Looks up the shared empty and loading views, any of which may be null if the layout lacks
	 * them. Tapping the empty image retries by calling loadData.
	 */
	protected void bindViews(View rootView) {
		Logger.debug("View_Base", "init() <-----");
		emptyView = rootView.findViewById(R.id.cstv_rl_empty);
		emptyImage = (ImageView) rootView.findViewById(R.id.cstv_iv_empty);
		emptyText = (TextView) rootView.findViewById(R.id.cstv_tv_empty);
		loadingImage = (MyLoadingImageView) rootView.findViewById(R.id.cstv_iv_loading);
		if (emptyImage != null) {
			emptyImage.setOnClickListener(retryClickListener);
		}
		Logger.debug("View_Base", "init() ----->");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		// context is cast to Activity here, so it must be an Activity whenever it is set.
		if(context != null) {
			KasUtil.hideKeyboard((Activity) context);
		}
	}

	public void onLoaded() {

	}

	protected abstract void onLoadStart();

	protected abstract void onLoadFailure(int code, String message);

	protected abstract void onLoadSuccess(JSONObject result);

	protected abstract void onLoadMore();

	protected abstract void loadData();

	/**
	 * Clears the list to zero rows and shows only the spinner. The view changes are skipped when
	 * the layout has no loading image.
	 */
	protected void showLoading() {
		if (adapter != null) {
			adapter.setCount(0);
			adapter.notifyDataSetChanged();
		}

		if (loadingImage != null) {
			emptyImage.setVisibility(View.GONE);
			loadingImage.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		}
	}

	/**
	 * A null message becomes the generic no-data text, which then selects the no-video icon. The
	 * message is also stored as the image's tag next to the text.
	 */
	protected void showEmptyMessage(String message) {
		if (adapter != null) {
			adapter.setCount(0);
			adapter.notifyDataSetChanged();
		}

		if (loadingImage != null) {
			if (message == null) {
				message = context.getString(R.string.cstv_str_nodata);
			}
			if (message != null) {
				emptyText.setText(message);
				// The icon depends on which kind of empty message is shown
				if (message.equals(context.getString(R.string.cstv_s_no_available_network))) {
					emptyImage.setImageResource(R.drawable.cstv_no_wifi_busy_icon);
				} else if (message.equals(context.getString(R.string.cstv_str_nodata))
						|| message.equals(context.getString(R.string.cstv_str_nohistory))
						|| message.equals(context.getString(R.string.cstv_str_nolive))
						|| message.equals(context.getString(R.string.cstv_str_nosubscribe))
						|| message.equals(context.getString(R.string.cstv_str_nosearch))) {
					emptyImage.setClickable(true);
					emptyImage.setImageResource(R.drawable.cstv_no_video_icon);
				} else if (message.equals(context.getString(R.string.cstv_str_inbox_login_notify))) {
					emptyImage.setImageResource(R.drawable.cstv_no_login_icon);
					emptyImage.setClickable(true);
				} else {
					emptyImage.setImageResource(R.drawable.cstv_unknow_icon);
					emptyImage.setClickable(true);
				}
				emptyImage.setTag(message);
			}
			emptyText.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.GONE);
		}
	}

	protected void finishRefresh() {
		if (refreshing) {
			if (listView != null) {
				listView.onRefreshComplete();
			}
			refreshing = false;
		}
	}

	protected void setItemCount(int count) {
		if (adapter != null) {
			adapter.setCount(count);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A null context counts as finishing, so HTTP callbacks that arrive before context is set, or
	 * after the activity closes, are dropped.
	 */
	protected boolean isActivityFinishing() {
		return context == null || ((Activity) context).isFinishing();
	}

	/**
	 * The default key hook returns false, meaning the key was not consumed and the host should
	 * handle it.
	 */
	public boolean onKey(int keyCode, KeyEvent event) {
		return false;
	}

	protected PullToRefreshListView.OnLoadMoreListener loadMoreListener = new PullToRefreshListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			BaseListFragment.this.onLoadMore();
		}
	};

	protected PullToRefreshListView.OnRefreshListener refreshListener = new PullToRefreshListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			refreshing = true;
			loadData();
		}
	};

	/**
	 * Both refresh listeners behave the same way: setting refreshing first lets finishRefresh
	 * close the indicator once the load completes.
	 */
	protected SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			refreshing = true;
			loadData();
		}
	};

	/**
	 * Bridges network callbacks to the subclass hooks. Each one is skipped while
	 * isActivityFinishing is true, so the hooks do not run for a closing activity.
	 */
	protected OkHttpHandler httpHandler = new OkHttpHandler() {

		@Override
		public void onStart() {
			if (!isActivityFinishing()) {
				onLoadStart();
			}
		}

		@Override
		public void onSuccess(JSONObject result) {
			if (!isActivityFinishing()) {
				onLoadSuccess(result);
			}
		}

		@Override
		public void onFailure(int code, String message) {
			if (!isActivityFinishing()) {
				onLoadFailure(code, message);
			}
		}
	};
}
