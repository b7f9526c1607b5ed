/*
 * Message list screen built in code: a title bar above a LoadMoreListView, filled from endpoint
 * "010105" in pages of 20 for the current user. The load-more listener advances the page field
 * before each request, and MessageListCallback receives the page number it asked for.
 * operateMessage sends a message id and an operation to "010106". MessageAdapter draws each
 * message as a row with a colored dot, its title and a date.
 */
package com.rennovio.sdk;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

public class MsgActivity extends VTimeBaseActivity {
	
	LoadMoreListView listView;
	ArrayList<JsonData> messages;
	int page = 0;
	BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TitleBar2 title = new TitleBar2(this);
		title.setTitle("我的消息");
		
		
		listView = new LoadMoreListView(this);
		
		listView.setAnimationCacheEnabled(false);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setBackgroundColor(Color.TRANSPARENT);
		listView.setSelector(android.R.color.transparent);
		
		// With no divider drawable, the 7 dp divider height leaves a blank gap between rows.
		listView.setDivider(null);
		listView.setDividerHeight(DensityUtil.dip2px(7));
		listView.setPadding(DensityUtil.dip2px(7), DensityUtil.dip2px(7), DensityUtil.dip2px(7), DensityUtil.dip2px(7));
		
		listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			
			@Override
			public boolean onLoadMore() {
				loadPage(++page);
				// Returning true makes the list show its footer spinner while this page loads.
				return true;
			}
		});
		
		listView.setOnItemLongClickListener(new MessageLongClickListener(this));
		listView.setOnItemClickListener(new MessageClickListener(this));
		
		LinearLayout contentView = new LinearLayout(this);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setBackgroundColor(0xFFF5F5F5);
		contentView.addView(title);
		contentView.addView(listView);
		
		setContentView(contentView);
		
		// The first request asks for page 1 but leaves the page field at 0.
		loadPage(page + 1);
	}
	
	void loadPage(int page) {
		
		// A progress dialog opens before each request, in both loadPage and operateMessage.
		showProgressDialog();
		
		TreeMap<String, String> params = new TreeMap<String, String>();
		// AppState's userInfo must already be set when this runs.
		params.put("userid", AppState.getInstance().userInfo.getString("userid"));
		params.put("page", page + "");
		params.put("pagesize", 20 + "");
		
		// The callback gets this page number so it can tell which page the reply belongs to.
		VTimeSDKManager.getIntence(MsgActivity.this).httpClient.post("010105", params, new MessageListCallback(this, page));
	}
	
	void operateMessage(String msgId, String oper) {
		
		showProgressDialog();
		
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("msgid", msgId);
		params.put("oper", oper);
		
		VTimeSDKManager.getIntence(MsgActivity.this).httpClient.post("010106", params, new MessageOperCallback(this, oper));
	}
	
	protected final class MessageAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			// messages must be assigned before this adapter is attached to the list.
			return messages.size();
		}

		@Override
		public final Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			JsonData message = messages.get(position);
			// Each row is 44 dp tall and is built fresh on every call.
			LinearLayout layout = new LinearLayout(MsgActivity.this);
			layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(44)));
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setMinimumHeight(DensityUtil.dip2px(44));
			layout.setGravity(Gravity.CENTER_VERTICAL);
			layout.setBackgroundColor(0xFFFFFFFF);
			
			ImageRound dot = new ImageRound(MsgActivity.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(8), DensityUtil.dip2px(8));
			params.leftMargin = DensityUtil.dip2px(15);
			params.rightMargin = DensityUtil.dip2px(15);
			dot.setLayoutParams(params);
			// A status of "1" gets a grey dot; any other value, including a missing one, gets a
			// blue dot.
			if ("1".equals(message.getString("status"))) {
				dot.setColor(0xFFA6A6A6);
			} else {
				dot.setColor(0xFF5582BD);
			}
			
			// A weight of 1 makes the title fill the width left between the dot and the date.
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			TextView text = new TextView(MsgActivity.this);
			text.setTextColor(0xFF000000);
			text.setTextSize(15);
			text.setLayoutParams(params);
			text.setText(message.getString("msgtitle"));
			
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(DensityUtil.dip2px(20), 0, DensityUtil.dip2px(20), 0);
			TextView date = new TextView(MsgActivity.this);
			date.setTextColor(0xFF000000);
			date.setTextSize(15);
			date.setLayoutParams(params);
			// Keeps the first ten characters of createtime; a shorter string throws
			// StringIndexOutOfBoundsException.
			date.setText(message.getString("createtime").substring(0, 10));
			
			layout.addView(dot);
			layout.addView(text);
			layout.addView(date);
			
			return layout;
		}
	}
}
