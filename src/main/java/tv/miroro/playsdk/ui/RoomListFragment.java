/*
 * Shows a paged list of rooms or videos for a target key and fetches pages of 20 through
 * MiroRoTVLib. The type argument picks the request: "2" list, "3" game videos, and anything else
 * (default "1") online rooms. onResume starts the first load once per bound view. Each response
 * reaches onLoadSuccess, which chooses an adapter on the first non-empty page, then appends or
 * replaces items and turns the item count into a row count. Load-more requests carry the last
 * item's breakpoint. A failure shows the empty view, or only a toast if items are already shown.
 */
package tv.miroro.playsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.Catalog;
import tv.miroro.playsdk.constants.VideoInfo;
import tv.miroro.playsdk.parser.ListParser;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.widget.PullToRefreshListView;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.ParserRet;

/**
 * 房间列表
 */
public class RoomListFragment extends BaseListFragment {




	/**
	 * Sent with every request and passed to ListParser and the adapters. onLoadFailure also
	 * compares it with "2" and "6" to choose the empty text.
	 */
	public String targetKey;

	public String categoryId;

	/**
	 * Null until the first non-empty page, whose list is adopted as is; later pages are appended
	 * to it.
	 */
	private ArrayList<VideoInfo> items;
	
	private boolean isGameMode = false;
	/**
	 * Result total from the "count" argument, shown in the search header. It is null when the
	 * two-argument newInstance was used.
	 */
	private String resultCount;
	private TextView countView;
	
	
	private boolean isListType = false;
	/**
	 * Row layout code set in onLoadSuccess: "5" video rows, "3" host rows, anything else
	 * two-column. setItemCount reads it to turn items into rows.
	 */
	private String listType = "1";

	/**
	 * onCreate reads these arguments without a null check, so the fragment must be built through a
	 * factory like this one or be given the same keys.
	 */
	public static RoomListFragment newInstance(String key, String type) {
		RoomListFragment fragmentInfo = new RoomListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		bundle.putString("type", type);
		fragmentInfo.setArguments(bundle);
		return fragmentInfo;
	}

	public static RoomListFragment newInstance(String key, String type, String count) {
		RoomListFragment fragmentInfo = new RoomListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		bundle.putString("type", type);
		bundle.putString("count", count);
		fragmentInfo.setArguments(bundle);
		return fragmentInfo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle bundle = getArguments();
		targetKey = bundle.getString("key");
		String type = bundle.getString("type");
		resultCount = bundle.getString("count");
		
		// A missing or empty type falls back to "1", which leaves both flags false and selects
		// online rooms.
		if(type == null || type.length() == 0){
			type = "1";
		}
		
		isGameMode = type.equals("3");
		isListType = type.equals("2");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.cstv_home_main_page, null);
		
		bindViews(view);

		
		return view;
	}
	
	@Override
	public void bindViews(View rootView) {
		Logger.debug("View_List", "init() <----- mTargetKey = " + targetKey);
		super.bindViews(rootView);
		// Resetting hasLoaded makes a rebuilt view start a fresh first load on the next onResume.
		this.hasLoaded= false;
		this.rootView = rootView;

		listView = (PullToRefreshListView) rootView.findViewById(R.id.cstv_lv_list);
		Logger.debug("View_List", "init() ----->");

	}

	
	/**
	 * 请求数据
	 */
	private void loadInitialData() {
		// The flag is set before the network check. When offline, the empty message shows and
		// later resumes don't request again; loadData, used by pull-to-refresh, is the other
		// entry.
		this.hasLoaded = true;
		if(KasUtil.isNetworkAvailable()){
			if(isListType){
				//获取列表信息
				MiroRoTVLib.instance().getList(httpHandler, targetKey, 20, null);
			} else if(isGameMode){
				//游戏直播
				MiroRoTVLib.instance().getGameVideoList(httpHandler, targetKey, 20, null);
			} else{
				//线上直播
				MiroRoTVLib.instance().getOnlineRoomList(httpHandler, targetKey, 20, null);
			}
		}else {

			showEmptyMessage(context.getString(R.string.cstv_s_no_available_network));

		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(!this.hasLoaded){
			loadInitialData();
		}
	}
	
	

	
	public void clearReferences(){
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		clearReferences();
	}

	@Override
	protected void onLoadFailure(int errorCode, String errorDesc) {
		// With nothing shown, the error replaces the list through the empty view. With items
		// already shown, load-more is ended and only a toast appears.
		if (items == null || items.size() == 0) {
			if (KasUtil.isEmpty(errorDesc)) {
				errorDesc=context.getString(R.string.cstv_s_network_busy);
				// -2 is the code onLoadSuccess passes for an empty page. A non-empty errorDesc
				// overrides these texts.
				if (errorCode==-2) {
					if (targetKey.equals("2")) {
						errorDesc=context.getString(R.string.cstv_str_nolive);
					}else if (targetKey.equals("6")) {
						errorDesc=context.getString(R.string.cstv_str_nohistory);
					}else {
						errorDesc=context.getString(R.string.cstv_str_nodata);
					}
				}
			}
			showEmptyMessage(errorDesc);
		} else {
			listView.onLoadMoreComplete(true, true);
			if(KasUtil.isEmpty(errorDesc)){
				errorDesc=context.getString(R.string.cstv_s_network_busy);
			}
			Toast.makeText(context, errorDesc,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onLoadSuccess(JSONObject response) {
		// A response that arrives after the activity is gone or finishing is dropped, since the
		// toasts and views below need a live context.
		if (context == null || (((Activity) context).isFinishing())) {
			return;
		}




		if (response != null) {
			ParserRet ret = ListParser.parsePage(targetKey, response);
			if (ret.mRc == 0 && ret.mData != null) {

				ArrayList<VideoInfo> videoLists = ((Catalog) ret.mData).popular;
				// An empty page while paging with items shown means the end, so paging stops. On a
				// refresh or first load it clears the items and reports -2, so the empty view
				// shows.
				if (videoLists == null || videoLists.size() == 0) {
					if(!refreshing && items != null && items.size() > 0){
						Toast.makeText(context, R.string.cstv_str_nomoredata,
								Toast.LENGTH_SHORT).show();
						listView.onLoadMoreComplete(false, false);
					}else{
						if (refreshing && items != null && items.size() > 0) {
							items.clear();
							adapter.setData(items);
							setItemCount(0);
						}
						onLoadFailure(-2, null);
					}
				} else {


					// The adapter and any header are created only from the first non-empty page;
					// later pages reuse them.
					if (adapter == null) {
						if (isGameMode) {
							listType = "5";
						} else
						{
							listType = "1";
						}
						if (isListType) {
							// In list mode the first item's style field overrides the game or
							// online choice.
							listType = videoLists.get(0).style;
						}
						listView.setDivider(null);
						listView.setDividerHeight(0);
						// For example, type "3" gives listType "5", a VideoListAdapter with
						// 1-pixel dividers. Type "2" with a first item of style "3" gives a
						// CommonListAdapter keyed "6" and the host header.
						if (listType.equals("5")) {
							listView.setDividerHeight(1);
							adapter = new VideoListAdapter(context, categoryId, targetKey);
							if (context instanceof Activity_Search) {
								// Headers are added before setAdapter, which ListView requires on
								// older platform versions. They appear only inside Activity_Search
								// and are not selectable.
								listView.addHeaderView(createCountHeader(), null, false);
								if (countView != null) {
									String str = context.getString(R.string.cstv_search_video_count, KasUtil.toInt(resultCount));
									countView.setText(Html.fromHtml(KasUtil.formatCount(str)));
								}
							}
						} else if(listType.equals("3")){
							adapter = new CommonListAdapter(context, "6");
							if (context instanceof Activity_Search) {
								listView.addHeaderView(createHostHeader(), null, false);
								if (countView != null) {
									String str = context.getString(R.string.cstv_search_host_count, KasUtil.toInt(resultCount));
									countView.setText(Html.fromHtml(KasUtil.formatCount(str)));
								}
							}
						} else{
							adapter = new DoubleColumnAdapter(context, categoryId,
									targetKey);
							if (context instanceof Activity_Search) {
								listView.addHeaderView(createCountHeader(), null, false);
								if (countView != null) {
									String str = context.getString(R.string.cstv_search_live_count, KasUtil.toInt(resultCount));
									countView.setText(Html.fromHtml(KasUtil.formatCount(str)));
								}
							}
						}

						listView.setAdapter(adapter);
						listView.setEmptyView(rootView
								.findViewById(R.id.cstv_rl_empty));

						listView.setonRefreshListener(refreshListener);
						listView.setPagingableListener(loadMoreListener);
						listView.setOnItemClickListener(null);
					}

					// A refresh empties the list, so the branch below adopts the new page's list
					// in its place.
					if (refreshing && items != null) {
						items.clear();
					}

					if (items != null && items.size() != 0) {
						items.addAll(videoLists);
					} else {
						items = videoLists;
					}

					adapter.setData(items);

					setItemCount(items.size());

					listView.onLoadMoreComplete(true, false);
				}
				// Reached for both empty and non-empty pages, so any pull-to-refresh indicator is
				// ended.
				finishRefresh();
			} else {
				onLoadFailure(ret.mRc, ret.mMessage);
			}
		} else {
			onLoadFailure(-1, null);
		}

	}

	private View createCountHeader() {
		// 10 dp in pixels. Both headers are four times this tall.
		int padding=dpToPx(10);
		countView = new TextView(context);
		
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, padding*4);
		countView.setLayoutParams(lp);
		countView.setGravity(Gravity.CENTER_VERTICAL);
		countView.setPadding(padding, 0, padding, 0);
		countView.setTextColor(getResources().getColor(R.color.cstv_room_detail_content));
		countView.setTextSize(12f);
		return countView;
	}
	
	private View createHostHeader() {
		int padding=dpToPx(10);
		LinearLayout headerView=new LinearLayout(context);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,padding*4);
		headerView.setLayoutParams(lp);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setPadding(padding, 0, padding, 0);
		countView = new TextView(context);
		// One pixel less than the header height, which leaves room for the 1-pixel divider added
		// below.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, padding*4-1);
		countView.setLayoutParams(ll);
		countView.setGravity(Gravity.CENTER_VERTICAL);
		countView.setTextColor(getResources().getColor(R.color.cstv_room_detail_content));
		countView.setTextSize(12f);
		headerView.addView(countView);
		View divider=new View(context);
		divider.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 1));
		divider.setBackgroundColor(getResources().getColor(R.color.cstv_c_page_diliver_color));
		headerView.addView(divider);
		return headerView;
	}
	
	// 按每行的列数把条目数换算成行数
	@Override
	protected void setItemCount(int itemNum) {

		int columnCount = 1;
		if(listType.equals("2")){
			columnCount = 3;
		} else if(listType.equals("1")){
			columnCount = 2;
		} else if(listType.equals("3")){
			columnCount = 1;
		}
		else if(listType.equals("5")){
			columnCount = 1;
		}
		// Rounds up. listType "1" has 2 columns, so 5 items give 5/2 = 2 rows plus 1 for the
		// remainder, 3 in all. "2" has 3 columns, so 7 items give 3 rows. Every other code counts
		// one item per row.
		super.setItemCount(itemNum/columnCount + (itemNum%columnCount == 0 ? 0 : 1));
	}
	

	@Override
	protected void onLoadMore() {
		if (KasUtil.isNetworkAvailable()) {
			if(items != null && items.size() > 0){
				// The next page is keyed by the last item's breakpoint field. With no items nothing
				// is requested.
				String requestKey = items.get(items.size() - 1).breakpoint;
				if(isListType){
					MiroRoTVLib.instance().getList(httpHandler, targetKey, 20, requestKey);

				} else if(isGameMode){
					MiroRoTVLib.instance().getGameVideoList(httpHandler, targetKey, 20, requestKey);
				} else{
					MiroRoTVLib.instance().getOnlineRoomList(httpHandler, targetKey, 20, requestKey);

				}
			}
		}else {
			// When offline, load-more is closed and a toast replaces the request.
			listView.onLoadMoreComplete(true, true);
			Toast.makeText
			
			(context, R.string.cstv_s_no_available_network, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onLoadStart() {
		// The full loading view appears only for a first load with nothing shown, never during
		// pull-to-refresh.
		if (!refreshing&&(items == null || items.size() == 0)) {
			showLoading();
		}
	}

	/**
	 * dip转成px的int型
	 * 
	 * @param dip
	 * @return px值
	 */
	public int dpToPx(float dip) {
		// Adding 0.5 before truncation rounds to the nearest pixel. Density 1.5 with 10 dip gives
		// 15.5, then 15; density 2.0 gives 20.5, then 20.
		return (int) (context.getResources().getDisplayMetrics().density * dip + 0.5f);
	}

	@Override
	public void loadData() {
		// Pull-to-refresh reload sends the same first-page request as loadInitialData. When
		// offline it ends the refresh and shows a toast instead of the empty view.
		if (KasUtil.isNetworkAvailable()) {
			if(isListType){
				//获取列表信息
				MiroRoTVLib.instance().getList(httpHandler, targetKey, 20, null);
			} else if(isGameMode){
				//游戏直播
				MiroRoTVLib.instance().getGameVideoList(httpHandler, targetKey, 20,  null);
			} else{
				//线上直播
				MiroRoTVLib.instance().getOnlineRoomList(httpHandler, targetKey,20, null);
			}
		} else {
			finishRefresh();
			Toast.makeText(context, R.string.cstv_s_no_available_network, Toast.LENGTH_SHORT).show();
		}
	}

}
