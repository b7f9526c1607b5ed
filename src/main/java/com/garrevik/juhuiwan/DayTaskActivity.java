/*
 * Shows the daily task screen: it fills in the coin count and the balance, warns when the network
 * is down, and starts a DayTaskLoader thread. Results come back through messageHandler, which
 * forwards to handleMessage on the main looper and drops the message once this activity has been
 * collected. A message with what 2 copies taskItems into displayList and attaches a fresh
 * TaskListAdapter. Both the back button and the system back key leave through
 * Navigator.leaveDayTask instead of a plain finish.
 */
package com.garrevik.juhuiwan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.juhuiwan.b.BalanceHelper;
import com.garrevik.juhuiwan.b.CoinHelper;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.view.CoinDialog;

import java.util.ArrayList;
import java.util.List;

public class DayTaskActivity extends BaseActivity implements OnClickListener {
	/** 返回上一页面按钮 */
	private ImageView backButton;
	/** 提示按钮 */
	private ImageView tipButton;
	/** 巨惠币文本框 */
	private TextView balanceText;
	/** 总巨额币数 */
	private TextView coinCountText;
	/** 巨惠币对话框按钮 */
	private ImageView ruleButton;
	List pendingItems = new ArrayList();
	/** 得到的任务列表 */
	List taskItems = new ArrayList();
	/** 任务列表 */
	List displayList;
	/** 任务列表View */
	private ListView taskList;
	TaskItemHolder viewHolder;
	int currentDay;
	/** 消息处理 */
	Handler messageHandler = new ActivityMessageHandler(this);

	/**
	 * 根据状态切换当前列表项的图标
	 */
	static void updateItemIcon(DayTaskActivity activity, int state) {
		// Any state other than 0 shows the done icon; viewHolder must already point at the row
		// being updated, or this throws.
		if (state == 0) {
			activity.viewHolder.statusIcon.setImageResource(R.drawable.day_task_state_open);
		} else {
			activity.viewHolder.statusIcon.setImageResource(R.drawable.day_task_state_done);
		}
	}

	/**
	 * 设置布局和按钮的监听，网络不可用时给出提示，并启动任务加载线程
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// Must be set before super.onCreate, which calls setContentView only when layoutResId is
		// not -1; otherwise every findViewById below returns null.
		layoutResId = R.layout.activity_dailytask;
		super.onCreate(savedInstanceState);

		backButton = (ImageView) findViewById(R.id.dailytask_back_btn);
		backButton.setOnClickListener(this);

		tipButton = (ImageView) findViewById(R.id.dailytask_common_iv);
		tipButton.setOnClickListener(this);

		balanceText = (TextView) findViewById(R.id.dailytask_coin_balance_tv);

		ruleButton = (ImageView) findViewById(R.id.dailytask_help_iv);
		ruleButton.setOnClickListener(this);

		displayList = new ArrayList();

		taskList = (ListView) findViewById(R.id.dailytask_task_list);

		coinCountText = (TextView) findViewById(R.id.dailytask_coin_count_tv);
		int coinCount = CoinHelper.getCoinCount(hostActivity);
		coinCountText.setText(String.valueOf(coinCount));

		// Runs after balanceText is looked up, since refreshBalance writes into it.
		refreshBalance();
		// 若当前网络不可用,给出提示
		if (AppUtils.isNetworkAvailable(hostActivity) == false) {
			showToast(R.string.get_tasklist_network_error);
		}
		// The loader starts even when the network check above fails; the toast is only a warning.
		new DayTaskLoader(this).start();
	}

	/**
	 * 刷新每日任务列表
	 * 
	 * @param msg
	 */
	final public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// Clearing first keeps repeated messages from appending duplicate rows.
			displayList.clear();
			displayList.addAll(taskItems);
			TaskListAdapter dayTaskAdapter = new TaskListAdapter(this,
					hostActivity);
			taskList.setAdapter(dayTaskAdapter);
			break;
		}
	}

	/** 刷新余额文本 */
	protected final void refreshBalance() {
		String balance = BalanceHelper.getBalanceText(hostActivity);
		balanceText.setText(balance);
	}

	/**
	 * 按钮的监听，根据按钮的id的不同设计不同的事件
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dailytask_back_btn:
			Navigator.leaveDayTask(hostActivity);
			break;
		case R.id.dailytask_help_iv:
			CoinDialog dialog = new CoinDialog(
					hostActivity, balanceText.getText().toString());
			dialog.show();
			dialog.setOnDismissListener(new DialogDismissListener(this));
			break;
		case R.id.dailytask_common_iv:
			showToast(R.string.change_coin_tip);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Navigator.leaveDayTask(hostActivity);
	}
}
