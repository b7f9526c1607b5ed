/*
 * Adapter over the activity's bottomChars string, one cell per character. It reads the activity's
 * bottomSelected positions to dim and disable picked cells, so changes to either show only after
 * notifyDataSetChanged.
 */
package com.garrevik.juhuiwan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The bottom grid of the word puzzle: one cell per character; a picked character is dimmed. */
class BottomGridAdapter extends BaseAdapter {
	private final HuoPinActivity activity;

	BottomGridAdapter(HuoPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count is the string length; bottomChars must be non-null.
		return activity.bottomChars.length();
	}

	@Override
	public Object getItem(int position) {
		return getChar(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	char getChar(int position) {
		return activity.bottomChars.charAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) (convertView != null ? convertView : LayoutInflater.from(
				activity).inflate(R.layout.huopin_grid_item, parent, false));
		cell.setText(String.valueOf(getChar(position)));
		// Picks are tracked by position, so repeated characters are picked independently; a null
		// set means nothing is picked.
		boolean picked = activity.bottomSelected != null && activity.bottomSelected.contains(position);
		// Both enabled state and alpha are set on every bind, because a recycled cell may carry
		// the previous cell's picked look.
		cell.setEnabled(!picked);
		cell.setAlpha(picked ? 0.3f : 1f);
		return cell;
	}
}
