/*
 * Backs the daily-task list with the owning DayTaskActivity's displayList, where each entry is a
 * String array of name, coin count and status. Each row view is inflated once and then reused,
 * with its TaskItemHolder kept in the view's tag. The status icon is set by first storing the
 * row's holder on the activity and then calling the activity's static updateItemIcon.
 */
package com.garrevik.juhuiwan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The daily-task rows: name, coins and the open/done icon.
 */
class TaskListAdapter extends BaseAdapter {
	private final DayTaskActivity owner;
	/**
	 * owner supplies the rows and the icon logic, while activity is used only for its layout
	 * inflater.
	 */
	private final Activity activity;

	TaskListAdapter(DayTaskActivity owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return owner.displayList.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.displayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskItemHolder holder;
		// A new row looks up its three views once and stores them in its tag, so a recycled row
		// can skip findViewById.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.dailytask_item, parent, false);
			holder = new TaskItemHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.dailytask_item_name);
			holder.coinText = (TextView) convertView.findViewById(R.id.dailytask_item_coins);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.dailytask_item_state);
			convertView.setTag(holder);
		} else {
			holder = (TaskItemHolder) convertView.getTag();
		}
		String[] task = (String[]) getItem(position);
		holder.nameText.setText(task[0]);
		// The coin count is shown with a leading plus sign, so "20" becomes "+20".
		holder.coinText.setText("+" + task[1]);
		// updateItemIcon takes no holder argument and works on owner.viewHolder, so the holder has
		// to be stored there first. task[2] must parse as an int, or parseInt throws.
		owner.viewHolder = holder;
		DayTaskActivity.updateItemIcon(owner, Integer.parseInt(task[2]));
		return convertView;
	}
}
