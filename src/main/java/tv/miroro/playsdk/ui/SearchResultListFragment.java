/*
 * Shows one tab of search results from a Feed list passed in through the arguments bundle;
 * loadData and onLoadMore do nothing, so the fragment never fetches data itself. bindViews adds a
 * spacer header, a SearchMultipleAdapter and the empty view, then reports the count to the base
 * class. The loading and failure callbacks check dataCount to choose between a full-screen state
 * and a toast.
 */
package tv.miroro.playsdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.Feed;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.widget.PullToRefreshListView;

/**
 * 接口返回的数据列表
 *
 */
public class SearchResultListFragment extends BaseListFragment {

	ArrayList<Feed> dataList;
	public String keyword = "";
	private boolean initialized = false;
	/**
	 * Size of the argument list, or 0 when it is null; the loading and error paths branch on it.
	 */
	private int dataCount = 0;

	public static SearchResultListFragment newInstance(ArrayList<Feed> dataList) {
		SearchResultListFragment fragment = new SearchResultListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("mDataList", dataList);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle bundle = getArguments();
		// Reads the list that newInstance stored under "mDataList"; bindViews handles a null
		// result.
		dataList = (ArrayList<Feed>)bundle.getSerializable("mDataList");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.cstv_view_list, null);
		bindViews(rootView);
		return rootView;
	}

	@Override
	public void bindViews(View view) {
		Logger.debug("View_Search", "init() <-----");
		super.bindViews(view);
		hasLoaded = false;
		rootView = view;
		listView = (PullToRefreshListView) view.findViewById(R.id.cstv_lv_list);
		adapter = new SearchMultipleAdapter(context, "6");
		View header = createHeaderView();
		// The header is added with no data and as not selectable, so taps on the spacer are not
		// treated as item clicks.
		listView.addHeaderView(header, null, false);
		listView.setAdapter(adapter);
		listView.setEmptyView(view.findViewById(R.id.cstv_rl_empty));
		if (dataList != null) {
			dataCount = dataList.size();
			if (adapter != null) {
				adapter.setData(dataList);
			}
		}
		setItemCount(dataCount);
		Logger.debug("View_Search", "init() ----->");
	}

	/**
	 * 列表顶部的间隔头部
	 */
	private View createHeaderView() {
		View header = new View(context);
		int height = context.getResources().getDimensionPixelSize(R.dimen.cstv_subc_grid_spac_v_def);
		// A 1-pixel-wide view whose height comes from the dimension resource, giving a gap above
		// the first row.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(1, height);
		header.setLayoutParams(params);
		return header;
	}


	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void release() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		release();
	}

	@Override
	protected void onLoadStart() {
		if (dataCount == 0) {
			showLoading();
		}
	}

	@Override
	protected void onLoadSuccess(JSONObject json) {

	}

	@Override
	protected void onLoadFailure(int errCode, String errString) {
		// With nothing shown, the message fills the screen; an empty errString with errCode -2
		// gives cstv_str_nosearch, and any other empty errString gives cstv_s_network_busy.
		if (dataCount == 0) {
			String msg = errString;
			if (KasUtil.isEmpty(errString)) {
				msg = context.getString(R.string.cstv_s_network_busy);
				if (errCode == -2) {
					msg = context.getString(R.string.cstv_str_nosearch);
				}
			}
			showEmptyMessage(msg);
		} else {
			// With rows already shown, the error only appears as a toast and the list stays
			// visible.
			String errMsg = errString;
			if (KasUtil.isEmpty(errString)) {
				errMsg = context.getString(R.string.cstv_s_network_busy);
			}
			Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onLoadMore() {
	}
}
