package com.garrevik.juhuiwan;

import com.garrevik.juhuiwan.d.GameStats;

/**
 * Builds today's task list off the UI thread and reports it with message 2. A task is done
 * (state 1) once its game event happened today.
 */
class DayTaskLoader extends Thread {
	/** name, coins, the GameStats event that completes it */
	static final String[][] TASKS = { { "玩一局谁是卧底", "5", GameStats.SPY_ROUND },
			{ "转一次惩罚转盘", "3", GameStats.PUNISH_SPIN }, { "愚人节游戏过一关", "5", GameStats.FOOL_PASS },
			{ "火拼过一关", "5", GameStats.HUOPIN_PASS } };

	private final DayTaskActivity activity;

	DayTaskLoader(DayTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		synchronized (activity.taskItems) {
			activity.taskItems.clear();
			for (String[] task : TASKS) {
				int state = GameStats.getDailyCount(activity, task[2]) > 0 ? 1 : 0;
				activity.taskItems.add(new String[] { task[0], task[1], String.valueOf(state) });
			}
		}
		activity.messageHandler.sendEmptyMessage(2);
	}
}
