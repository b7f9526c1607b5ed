/*
 * Shows a search home screen: a header row with a tag cloud of hot words, followed by one row per
 * stored search from the SearchHistoryManager singleton. On each resume, refreshData requests the
 * hot-word list once (when the network is up) and reloads history. The hot-list handler appends
 * the parsed words to mHistoryList, which the header binds. updateHistoryView caches the history
 * count in mHistoryCount, which sets both the clear button's visibility and the adapter's item
 * count. Tapping a tag or a row calls search on the hosting Activity_Search, and a row's close
 * icon deletes that entry.
 */
package tv.miroro.playsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.TimedValue;
import tv.miroro.playsdk.parser.ListParser;
import tv.miroro.playsdk.search.SearchHistoryManager;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.widget.TagCloudView;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.OkHttpHandler;
import tv.miroro.playsdklib.constants.ParserRet;

/**
 * 搜索首页，显示热词和搜索历史
 */
public class SearchHomeFragment extends Fragment {
	private Context mContext;
	private HomeAdapter adapter;
	private TextView clearButton;
	/**
	 * Holds the hot words appended by mHotListHandler, not history rows; the header's tag cloud
	 * shows them and onTagClick indexes into them.
	 */
	private List<String> mHistoryList;
	/**
	 * Cached SearchHistoryManager count, refreshed only by updateHistoryView; getItemCount adds
	 * headerCount, so 3 history rows give 4 items.
	 */
	private int mHistoryCount = 0;
	/**
	 * One header at position 0; a history row at position p reads manager item p - headerCount.
	 */
	private int headerCount = 1;
	private RecyclerView mRecyclerView;
	/**
	 * False until the first refreshData, which only loads the table; later calls run the full
	 * updateHistoryView.
	 */
	private boolean loaded = false;


	private View mRootView;


	public static SearchHomeFragment newInstance() {
		SearchHomeFragment fragment = new SearchHomeFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.cstv_view_search_homepage, null);
		initViews(mRootView);
		return mRootView;
	}

	/**
	 * 初始化View
	 * @param view
	 */
	public void initViews(View view) {
		Logger.debug("View_Search_HomePage", "init() <-----");
		mRootView = view;
		clearButton = (TextView) view.findViewById(R.id.cstv_clear_history);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loads the table before clearing it; updateHistoryView then recounts, so a count
				// of 0 hides this button and leaves only the header.
				queryHistory();
				SearchHistoryManager.getInstance().clearTable(SearchHistoryManager.getTablePrefix());
				updateHistoryView();
			}
		});

		// Created only when null, so hot words already fetched survive a rebuilt view.
		if (mHistoryList == null) mHistoryList = new ArrayList<>();

		adapter = new HomeAdapter(mContext);
		// Runs after clearButton is bound because it sets that button's visibility; the
		// RecyclerView only receives the adapter below.
		updateHistoryView();

		mRecyclerView = (RecyclerView) view.findViewById(R.id.cstv_recycler_view);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setAdapter(adapter);

		Logger.debug("View_Search_HomePage", "init() ----->");
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}

	/**
	 * 刷新数据，展示时刷新，加载历史记录和热词数据
	 */
	public void refreshData() {
		// The flag is set right after dispatch, so later resumes never request again, whatever the
		// response.
		if (!mIsHotListRequested && KasUtil.isNetworkAvailable()){
			MiroRoTVLib.instance().getSearchHotList(mHotListHandler);
			mIsHotListRequested = true;
		}
		if (loaded) {
			updateHistoryView();
		} else {
			queryHistory();
			loaded = true;
		}
	}


	/**
	 * Loads the table named by the current prefix, newest first; it precedes each clear and delete
	 * here.
	 */
	private void queryHistory() {
		SearchHistoryManager.getInstance().loadTable(
				SearchHistoryManager.getTablePrefix(), "search_time DESC");
	}

	/**
	 * Reloads items by search_time descending, caches the count, toggles the clear button and
	 * redraws the list.
	 */
	private void updateHistoryView() {
		queryHistory();
		SearchHistoryManager.getInstance().loadItems("search_time DESC");
		mHistoryCount = SearchHistoryManager.getInstance().getCount();
		if (mHistoryCount == 0) {
			clearButton.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public class HomeAdapter extends BaseRecyclerAdapter implements View.OnClickListener {

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindHolder((ViewHolderBase) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		public HomeAdapter(Context context) {
			super(context);
		}

		public ViewHolderBase createHolder(ViewGroup parent, int viewType) {
			ViewHolderBase holder = null;
			// getItemViewType returns the position, so only position 0 gets the header layout and
			// every other position inflates a history row.
			if (viewType == 0) {
				View v = inflater.inflate(
						R.layout.cstv_view_search_homepage_header,
						null);
				holder = new HeaderHolder(v);
			} else {
				View v = inflater
						.inflate(
								R.layout.cstv_search_homepage_history_item,
								null);
				holder = new HistoryHolder(v);
			}
			return holder;
		}

		public void bindHolder(ViewHolderBase holder, int position) {
			if (position == 0) {
				HeaderHolder mHolder = (HeaderHolder) holder;
				// With no hot words the header gets 0x0 layout params, so it takes no space yet
				// still occupies position 0.
				if (mHistoryList == null || mHistoryList.size() == 0) {
					mHolder.container.setVisibility(View.GONE);
					mHolder.container
							.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
					mHolder.tagCloudView.setVisibility(View.GONE);
				} else {
					mHolder.container
							.setLayoutParams(new RecyclerView.LayoutParams(
									RecyclerView.LayoutParams.MATCH_PARENT,
									RecyclerView.LayoutParams.WRAP_CONTENT));
					mHolder.tagCloudView.setTags(mHistoryList);
					mHolder.container.setVisibility(View.VISIBLE);
					mHolder.tagCloudView.setVisibility(View.VISIBLE);
				}
				// The divider shows only when history rows follow the header.
				if (mHistoryCount == 0) {
					mHolder.dividerView.setVisibility(View.GONE);
				} else {
					mHolder.dividerView.setVisibility(View.VISIBLE);
				}

			} else {
				HistoryHolder mHolder = (HistoryHolder) holder;
				// Items load newest first, so position 1 shows manager item 0, the latest search.
				TimedValue item = ((SearchHistoryManager) SearchHistoryManager
						.getInstance()).getItemAt(position - headerCount);
				mHolder.textView.setText(item.key);
				// Both tags carry the TimedValue so the shared onClick can tell which entry was
				// tapped.
				mHolder.itemView.setTag(item);
				mHolder.closeButton.setTag(item);
			}
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public int getItemCount() {
			return mHistoryCount + headerCount;
		}

		@Override
		public void onClick(View view) {
			// Reads the tag set in bindHolder; the close icon deletes that entry and any other
			// tagged view searches for item.key, which needs mContext to be an Activity_Search.
			TimedValue item = (TimedValue) view.getTag();
			int viewId = view.getId();
			if (viewId == R.id.cstv_close) {
				if (item != null) {
					queryHistory();
					((SearchHistoryManager) SearchHistoryManager.getInstance())
							.deleteItem(
									SearchHistoryManager.getTablePrefix(),
									item);
					updateHistoryView();
				}
			} else {
				if (item != null) {
					((Activity_Search) mContext).search(item.key);
				}
			}
		}

		class ViewHolderBase extends RecyclerView.ViewHolder {
			public ViewHolderBase(View view) {
				super(view);
			}
		}

		class HistoryHolder extends ViewHolderBase {
			public View itemView;

			public TextView textView;

			public ImageView closeButton;

			public HistoryHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(adapter);
				this.itemView = itemView;
				closeButton = (ImageView) itemView.findViewById(R.id.cstv_close);
				closeButton.setOnClickListener(adapter);
				textView = (TextView) itemView.findViewById(R.id.cstv_text);

			}

		}

		class HeaderHolder extends ViewHolderBase {
			public View container;
			public TagCloudView tagCloudView;
			public View dividerView;

			public HeaderHolder(View itemView) {
				super(itemView);
				container = itemView;
				tagCloudView = (TagCloudView) itemView
						.findViewById(R.id.cstv_tag_cloud_view);
				tagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {

					@Override
					public void onTagClick(int position) {
						// position indexes the hot words in mHistoryList, in the order they were
						// appended.
						if (mHistoryList != null) {
							((Activity_Search) mContext).search(mHistoryList
									.get(position));
						}
					}
				});
				dividerView = itemView.findViewById(R.id.cstv_line);
			}
		}
	}
	/**
	 * Keeps the hot-word request to one per fragment instance.
	 */
	private boolean mIsHotListRequested = false;
	/**
	 * Ignores results once the activity is finishing; on a response with rc 0 it appends each
	 * parsed word, and both success and failure redraw the list.
	 */
	protected OkHttpHandler mHotListHandler = new OkHttpHandler() {
		@Override
		public void onStart() {
			if (((Activity) mContext).isFinishing()) {
				return;
			}
		}

		@Override
		public void onSuccess(JSONObject response) {
			if (!((Activity) mContext).isFinishing()) {
				if (response != null) {
					ParserRet ret = ListParser.parseHotWords(response);
					if (ret.mRc == 0 && ret.mData != null) {
						ArrayList<String> list = (ArrayList<String>) ret.mData;
						if (list != null && list.size() > 0) {
							for (String key : list) {
								mHistoryList.add(key);
							}
						}
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onFailure(int errCode, String errString) {
			if (!((Activity) mContext).isFinishing()) {

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	};
}
