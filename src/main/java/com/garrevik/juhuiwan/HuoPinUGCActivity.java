/*
 * Shows user-made topics in two tabbed pull-to-refresh lists, unsolved and solved, with each row
 * drawing a nine-cell letter grid from the topic's two text lines. onCreate either starts
 * InitialLoadTask on a new thread or, when offline, queues MSG_INIT so handleMessage loads stored
 * topics and attaches the adapters. From then on, list contents and the refresh and load-more
 * indicators change inside handleMessage in response to the message codes below. Tapping a row
 * saves its topic id in gameSettings and opens the topic screen. The chosen tab is saved as 2 or 3
 * in gameSettings and restored on the next creation.
 */
package com.garrevik.juhuiwan;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.garrevik.juhuiwan.data.UgcDataSource;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.object.UgcTopic;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Constants;
import com.garrevik.juhuiwan.util.Logger;
import com.garrevik.juhuiwan.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HuoPinUGCActivity extends BaseActivity implements View.OnClickListener,
		TabHost.OnTabChangeListener {

	/**
	 * Message codes for handleMessage: RELOAD replaces a list from storage, MORE appends the
	 * latest fetched batch, ENABLE and DISABLE toggle a list's touch handling, INIT fills both
	 * lists, and UPDATE_TIP shows a toast. The MORE codes and MSG_INIT are package-visible, while
	 * the rest are private.
	 */
	private static final int MSG_UNSOLVED_RELOAD = 1;
	static final int MSG_UNSOLVED_MORE = 2;
	private static final int MSG_UNSOLVED_ENABLE = 3;
	static final int MSG_SOLVED_MORE = 4;
	static final int MSG_INIT = 5;
	private static final int MSG_SOLVED_RELOAD = 6;
	private static final int MSG_SOLVED_ENABLE = 7;
	private static final int MSG_UPDATE_TIP = 8;
	private static final int MSG_UNSOLVED_DISABLE = 9;
	private static final int MSG_SOLVED_DISABLE = 10;
	
    private TabHost tabHost;
    /**
     * Tags given to newTabSpec and compared in onTabChanged to tell which tab became current.
     */
    private String unsolvedTabTag = "ugc_unsolved";
    private String solvedTabTag   = "ugc_solved";
    private LayoutInflater inflater;
    private View unsolvedTabView;
    private TextView unsolvedTabWord;
    private ImageView unsolvedTabFlag;
    private View solvedTabView;
    private TextView solvedTabWord;
    private ImageView solvedTabFlag;
    
	/**
	 * The adapters read these fields on every call, so reassigning a field in handleMessage
	 * switches the data the list shows.
	 */
	List<UgcTopic> unsolvedItems = new ArrayList<UgcTopic>();
	/**
	 * Latest batch for load-more: MSG_UNSOLVED_MORE and MSG_SOLVED_MORE append these lists'
	 * contents to the main lists, and an empty batch leads to the offline check and a follow-up
	 * request.
	 */
	List<UgcTopic> unsolvedNewItems = new ArrayList<UgcTopic>();
	List<UgcTopic> solvedItems = new ArrayList<UgcTopic>();
	List<UgcTopic> solvedNewItems = new ArrayList<UgcTopic>();
	private UnsolvedListAdapter unsolvedAdapter;
	private SolvedListAdapter solvedAdapter;
	BaseActivity.ActivityHandler uiHandler;
	
	XListView unsolvedListView;
	XListView solvedListView;
	
	
	/**
	 * Adapter over unsolvedItems; a row's position is both its list index and its item id.
	 */
	private class UnsolvedListAdapter extends BaseAdapter {

		public int getCount() {
			return unsolvedItems.size();
		}

		public Object getItem(int position) {
			return unsolvedItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			UnsolvedViewHolder holder;
			// Child views are looked up only for a new row; a recycled row reuses the holder in
			// its tag, which onClick also reads back to get topicId.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.ugc_unsolved_item, null);
				
				holder = new UnsolvedViewHolder();
				holder.gridView = (GridView)convertView.findViewById(R.id.unsolved_grid);
				holder.nameView = (TextView)convertView.findViewById(R.id.name);
				holder.timeView = (TextView)convertView.findViewById(R.id.time);
				holder.categoryView = (TextView)convertView.findViewById(R.id.category);
				holder.wordNumsView = (TextView)convertView.findViewById(R.id.word_nums);
				
				convertView.setTag(holder);
			} else {
				holder = (UnsolvedViewHolder)convertView.getTag();
			}
			
	    	// Even and odd positions get different backgrounds, so the rows alternate.
	    	if (position % 2 == 0) {
	    		convertView.setBackgroundResource(R.drawable.huopin_ugc_press);
	    	} else {
	    		convertView.setBackgroundResource(R.drawable.huopin_ugc_press_even);
	    	}
	    	// Clicks on the whole row go to the activity's onClick, which tells the two lists
	    	// apart by the row view's id.
	    	convertView.setOnClickListener(HuoPinUGCActivity.this);
	    	
	    	
			
			// A new grid adapter is built on every bind, so a recycled row always shows the
			// letters of the topic at this position. The grid is made non-clickable and disabled
			// so that taps on it reach the row's listener.
			WordGridAdapter adapter = new WordGridAdapter(unsolvedItems.get(position));
			holder.gridView.setAdapter(adapter);
			holder.gridView.setClickable(false);
			holder.gridView.setPressed(false);
			holder.gridView.setEnabled(false);
			
			String name = unsolvedItems.get(position).authorName;
			String time = unsolvedItems.get(position).createTime;
			String cat = unsolvedItems.get(position).category;
			// The count shown is the length of firstLine only, formatted into the ugc_ci string.
			int nums = unsolvedItems.get(position).firstLine.length();
			holder.nameView.setText(name);
			holder.timeView.setText(AppUtils.formatTime(activity, AppUtils.parseTime(time)));
			holder.categoryView.setText(cat);
			holder.wordNumsView.setText(String.format(getResources().getString(R.string.ugc_ci), nums));
			// Stored so that onClick can get the topic id straight from the clicked row.
			holder.topicId = unsolvedItems.get(position).id;
			
			return convertView;
		}
	};
	
	/**
	 * Holds a row's child views plus the id of the topic shown; it is kept as the row view's tag.
	 */
	static class UnsolvedViewHolder {
		public GridView gridView;
		public TextView nameView;
		public TextView timeView;
		public TextView categoryView;
		public TextView wordNumsView;
		
		public int topicId;
	}

	/**
	 * Same binding as the unsolved adapter, but over solvedItems, and it shows the solver's name
	 * and solveTime instead of the author's name and createTime.
	 */
	private class SolvedListAdapter extends BaseAdapter {

		public int getCount() {
			return solvedItems.size();
		}

		public Object getItem(int position) {
			return solvedItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			SolvedViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.ugc_solved_item, null);
				
				holder = new SolvedViewHolder();
				holder.nameView = (TextView)convertView.findViewById(R.id.name);
				holder.timeView = (TextView)convertView.findViewById(R.id.time);
				holder.gridView = (GridView)convertView.findViewById(R.id.solved_grid);
				holder.categoryView = (TextView)convertView.findViewById(R.id.category);
				holder.wordNumsView = (TextView)convertView.findViewById(R.id.word_nums);
				
				convertView.setTag(holder);
			} else {
				holder = (SolvedViewHolder)convertView.getTag();
			}
			
	    	if (position % 2 == 0) {
	    		convertView.setBackgroundResource(R.drawable.huopin_ugc_press);
	    	} else {
	    		convertView.setBackgroundResource(R.drawable.huopin_ugc_press_even);
	    	}
	    	convertView.setOnClickListener(HuoPinUGCActivity.this);
	    	
			WordGridAdapter adapter = new WordGridAdapter(solvedItems.get(position));
			holder.gridView.setAdapter(adapter);
			holder.gridView.setClickable(false);
			holder.gridView.setPressed(false);
			holder.gridView.setEnabled(false);
			
			String name = solvedItems.get(position).solverName;
			String time = solvedItems.get(position).solveTime;
			String category = solvedItems.get(position).category;
			int wordNums = solvedItems.get(position).firstLine.length();
			
			holder.nameView.setText(name);
			holder.timeView.setText(AppUtils.formatTime(activity, AppUtils.parseTime(time)));
			holder.categoryView.setText(category);
			holder.wordNumsView.setText(String.format(getResources().getString(R.string.ugc_ci), wordNums));
			holder.topicId = solvedItems.get(position).id;
			
			return convertView;
		}
	};
	
	static class SolvedViewHolder {
		public GridView gridView;
		public TextView nameView;
		public TextView timeView;
		public TextView categoryView;
		public TextView wordNumsView;
		
		public int topicId;
	}
	
	/**
	 * 九宫格adapter
	 */
	private class WordGridAdapter extends BaseAdapter {

		char[] letters = new char[9];

		/**
		 * Takes characters 0, 2, 4, 5 and 6 of firstLine and 0, 2, 4 and 6 of secondLine, so both
		 * lines need at least seven characters or the array access throws. For example, firstLine
		 * ABCDEFG and secondLine HIJKLMN give cells A C E F G H J L N.
		 */
		public WordGridAdapter(UgcTopic topic) {
			char[] top = topic.firstLine.toCharArray();
			char[] bottom = topic.secondLine.toCharArray();
			
			letters[0] = top[0];
			letters[1] = top[2];
			letters[2] = top[4];
			letters[3] = top[5];
			letters[4] = top[6];
			letters[5] = bottom[0];
			letters[6] = bottom[2];
			letters[7] = bottom[4];
			letters[8] = bottom[6];
		}

		public int getCount() {
			return letters.length;
		}

		public Object getItem(int position) {
			return letters[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = (RelativeLayout) inflater.inflate(
						R.layout.huopin_ugc_grid_item, null);
			} 
			// Looked up on every bind, since the grid cells carry no holder.
			TextView textView = (TextView) convertView.findViewById(R.id.word);
			textView.setText(String.valueOf(letters[position]));
			
			return convertView;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.huopin_ugc;
		super.onCreate(savedInstanceState);
		
		uiHandler = new ActivityHandler(this);
		
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ImageView backButton = (ImageView)this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		/***************************************
		 * 首先提示用户需要网络连接（如果未连接的话）
		 * 然后，初始化数据
		 **************************************/
		if (!AppUtils.isNetworkConnected(activity)) {
			// The warning appears only when offline with no stored topics; with stored topics, the
			// offline path still shows them through MSG_INIT.
			if (UgcDataSource.getTopicCount(activity) == 0) {
				showToast(getResources().getString(R.string.ugc_rank_connect_need));
			}
		}
		
		// MSG_INIT is only queued here; handleMessage then uses unsolvedListView and
		// solvedListView, which must be assigned further down before that message is handled.
		if (AppUtils.isNetworkConnected(activity)) {
			new Thread(new InitialLoadTask(this)).start();
		} else {
			uiHandler.sendEmptyMessage(MSG_INIT);
		}
		
		// 初始化未解题列表
		unsolvedListView = (XListView)findViewById(R.id.unsolved_list_view);
		unsolvedListView.getHeaderView().getContentView().setBackgroundResource(R.drawable.words_expert_scroll);
		unsolvedListView.getFooterView().getHintView().setTextColor(getResources().getColor(R.color.white));
		unsolvedAdapter = new UnsolvedListAdapter();
		unsolvedListView.setPullLoadEnable(true);
		unsolvedListView.setPullRefreshEnable(true);
		unsolvedListView.setXListViewListener(new UnsolvedScrollListener(this));
		
		// 初始化已解题列表
		solvedListView = (XListView)findViewById(R.id.solved_list_view);
		solvedListView.getHeaderView().getContentView().setBackgroundResource(R.drawable.words_expert_scroll);
		solvedListView.getFooterView().getHintView().setTextColor(getResources().getColor(R.color.white));
		solvedAdapter = new SolvedListAdapter();
		solvedListView.setPullLoadEnable(true);
		solvedListView.setPullRefreshEnable(true);
		solvedListView.setXListViewListener(new SolvedScrollListener(this));
		
		
		tabHost = (android.widget.TabHost)findViewById(R.id.hp_tab_host);
		// setup() has to run before setupTabs adds tabs, and the tabs must exist before
		// setCurrentTab picks one.
		tabHost.setup();
        setupTabs();
        // Adding the first tab selects it automatically; because the listener is registered only
        // after that, the automatic selection does not reach onTabChanged.
        tabHost.setOnTabChangedListener(this);
        
        // onTabChanged saves 3 for the solved tab, so a stored 3 reopens that tab; any other
        // value, including 2, opens the unsolved tab.
        if (gameSettings.getUgcTabIndex()==3) {
        	tabHost.setCurrentTab(1);
        } else {
        	tabHost.setCurrentTab(0);
        }
	}
	
	/**
	 * Both fields are replaced with stored topics; argument 0 fills the unsolved list and 1 the
	 * solved list, matching the reload cases.
	 */
	private void loadLocalData() {
		unsolvedItems = UgcDataSource.getTopics(activity, 0, null);
		solvedItems = UgcDataSource.getTopics(activity, 1, null);
	}
	
	/**
	 * Both tabs share one indicator layout and differ only in text and flag drawable. Each
	 * getChildAt call runs right after its own addTab, when that index exists.
	 */
	private void setupTabs() {
        unsolvedTabView = inflater.inflate(R.layout.tab_item_title_hp, null);
        unsolvedTabWord = (TextView) unsolvedTabView.findViewById(R.id.ugc_tab_word);
        unsolvedTabWord.setText(getContext().getString(R.string.ugc_unsolved));
        unsolvedTabFlag = (ImageView) unsolvedTabView.findViewById(R.id.ugc_tab_flag);
        unsolvedTabFlag.setBackgroundResource(R.drawable.words_unkown_btn);
        
        TabHost.TabSpec ts1 = tabHost.newTabSpec(unsolvedTabTag).setIndicator(unsolvedTabView).setContent(R.id.tab_unsolved);
        tabHost.addTab(ts1);
        tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.ugc_tab_btn);
        
        
        solvedTabView = inflater.inflate(R.layout.tab_item_title_hp, null);
        solvedTabWord = (TextView) solvedTabView.findViewById(R.id.ugc_tab_word);
        solvedTabWord.setText(getContext().getString(R.string.ugc_solved));
        solvedTabFlag = (ImageView) solvedTabView.findViewById(R.id.ugc_tab_flag);
        solvedTabFlag.setBackgroundResource(R.drawable.words_solved_btn);

        TabHost.TabSpec ts2 = tabHost.newTabSpec(solvedTabTag).setIndicator(solvedTabView).setContent(R.id.tab_solved);
        tabHost.addTab(ts2);
        tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.ugc_tab_btn);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case MSG_UNSOLVED_RELOAD:
			// The list is read again from storage, and setAdapter is called again so the list view
			// binds to the new contents before the refresh indicator stops.
			unsolvedItems.clear();
			unsolvedItems = UgcDataSource.getTopics(activity, 0, null);
			unsolvedListView.setAdapter(unsolvedAdapter);
			unsolvedListView.stopRefresh();
			break;
		case MSG_UNSOLVED_MORE:
			// Only a non-empty batch is appended. An empty batch while offline turns pull-to-load
			// off, and MSG_UNSOLVED_ENABLE turns it back on.
			if (unsolvedNewItems.size() > 0) {
				for (UgcTopic t : unsolvedNewItems) {
					unsolvedItems.add(t);
				}
				unsolvedAdapter.notifyDataSetChanged();
			} else {
				if (!AppUtils.isNetworkConnected(activity)) {
					// 网络错误
					unsolvedListView.setPullLoadEnable(false);
				}
			}
			unsolvedListView.stopLoadMore();
			/**
			 * 已加载数量等于上限或本次没有取到新数据，且列表非空时，以最后一条的时间继续加载
			 */
			if ((unsolvedItems.size()==UgcDataSource.getUnsolvedLimit(activity)||unsolvedNewItems.size()==0)
					&&unsolvedItems.size()>0) {
				// loadMoreUnsolved starts nothing when offline, so the chain of requests ends
				// there. If the limit were 20 and 20 rows were loaded, the next request would use
				// the 20th row's createTime.
				loadMoreUnsolved(unsolvedItems.get(unsolvedItems.size()-1).createTime);
			}
			break;
		case MSG_UNSOLVED_DISABLE:
			// 禁止列表点击
			unsolvedListView.setClickable(false);
			unsolvedListView.setEnabled(false);
			unsolvedListView.setPressed(false);
			break;
		// Unlike the disable case, this also turns pull-to-load back on after an empty offline
		// batch turned it off.
		case MSG_UNSOLVED_ENABLE:
			// 恢复列表点击
			unsolvedListView.setPullLoadEnable(true);
			unsolvedListView.setClickable(true);
			unsolvedListView.setEnabled(true);
			unsolvedListView.setPressed(true);
			break;
		case MSG_SOLVED_DISABLE:
			// 禁止列表点击
			solvedListView.setClickable(false);
			solvedListView.setEnabled(false);
			solvedListView.setPressed(false);
			break;
		case MSG_SOLVED_ENABLE:
			// 恢复列表点击
			solvedListView.setPullLoadEnable(true);
			solvedListView.setClickable(true);
			solvedListView.setEnabled(true);
			solvedListView.setPressed(true);
			break;
		case MSG_SOLVED_MORE:
			// 滚动更多
			if (solvedNewItems.size() > 0) {
				for (UgcTopic t : solvedNewItems) {
					solvedItems.add(t);
				}
				solvedAdapter.notifyDataSetChanged();
			} else {
				if (!AppUtils.isNetworkConnected(activity)) {
					// 网络错误
					solvedListView.setPullLoadEnable(false);
				}
			}
			solvedListView.stopLoadMore();
			// 已加载数量等于上限或本次没有取到新数据，且列表非空时，以最后一条的时间继续加载
			if ((solvedItems.size()==UgcDataSource.getSolvedLimit(activity)||solvedNewItems.size()==0)
					&&solvedItems.size()>0) {
				// The solved list continues from the last row's solveTime, while the unsolved list
				// uses createTime.
				loadMoreSolved(solvedItems.get(solvedItems.size()-1).solveTime);
			}
			break;
		case MSG_INIT:
			// 初始化
			loadLocalData();
			// The adapters are attached to the list views only here and in the reload cases.
			unsolvedListView.setAdapter(unsolvedAdapter);
			solvedListView.setAdapter(solvedAdapter);
			break;
		case MSG_SOLVED_RELOAD:
			// 重新获取列表
			solvedItems.clear();
			solvedItems = UgcDataSource.getTopics(activity, 1, null);
			solvedListView.setAdapter(solvedAdapter);
			solvedListView.stopRefresh();
			break;
		case MSG_UPDATE_TIP:
			// The message may arrive after the user has left the screen, so the toast is skipped
			// once the activity is finishing.
			if (!activity.isFinishing()) {
				showToast(R.string.ugc_update_data);
			}
			break;
		}
	}
	
	/**
	 * Starts LoadMoreUnsolvedTask on a new thread with the given time as the point to continue
	 * from; it does nothing offline.
	 */
	private void loadMoreUnsolved(String date) {
		if (AppUtils.isNetworkConnected(activity)) {
			new Thread(new LoadMoreUnsolvedTask(this, date)).start();
		}
	}
	
	private void loadMoreSolved(String date) {
		if (AppUtils.isNetworkConnected(activity)) {
			new Thread(new LoadMoreSolvedTask(this, date)).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_back:
			exitOrBack();
			break;
			
		// Rows are identified by the inflated row's id; the tag read back is the holder set in the
		// adapter's getView.
		case R.id.list_solved:
			MobclickAgent.onEvent(activity, "ugc_huopin_solved_list");
			int solvedTopicId = ((SolvedViewHolder)v.getTag()).topicId;
			gameSettings.setSelectedTopicId(solvedTopicId);
			Navigator.openUgcTopic(activity);
			
			break;
		case R.id.list_unsolved:
			MobclickAgent.onEvent(activity, "ugc_huopin_unsolved_list");
			
			// Opening an unsolved topic needs a connection, while a solved topic opens offline
			// too.
			if (!AppUtils.isNetworkConnected(activity)) {
				// 提示先连接网络
				showToast(R.string.ugc_unsolved_list_connect_need);
				break;
			}
			int unsolvedTopicId = ((UnsolvedViewHolder)v.getTag()).topicId;
			// 检测该题是否属于自己
			if (UgcDataSource.getTopicOwner(activity, unsolvedTopicId)==Constants.userId) {
				showToast(R.string.ugc_unsolved_self);
				break;
			} 
			
			gameSettings.setSelectedTopicId(unsolvedTopicId);
			Navigator.openUgcTopic(activity);
			
			break;
		default:
			Logger.log("Undefined tag found!");
			break;
		}
	}
	
	/**
	 * Both the back button and the back key use this path.
	 */
	private void exitOrBack() {
    	if (gameSettings.isFirstExit()) {
    		gameSettings.setUgcTab(1);
    		Navigator.openUgcHome(activity);
    	} else {
    		Navigator.openMainMenu(activity);
    	}
	}

	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals(unsolvedTabTag)) {
			gameSettings.setUgcTab(2);
			MobclickAgent.onEvent(activity, "ugc_huopin_tab_unsolved");
		} else if (tabId.equals(solvedTabTag)) {
			gameSettings.setUgcTab(3);
			MobclickAgent.onEvent(activity, "ugc_huopin_tab_solved");
		}
	}

	@Override
	public void onBackPressed() {
		exitOrBack();
	}


}
