/*
 * Base for list adapters whose row count is set from outside through setCount rather than derived
 * from a data list. setData is an empty hook, and both the item and the id of a row are simply its
 * position.
 */
package tv.miroro.playsdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter extends BaseAdapter {
	
	protected String sortKey;
	protected String title;
	protected String filter;
	protected boolean hasMore = true;
	
	protected int count = 0;
	protected Context context = null;
	protected LayoutInflater inflater;
	
	public BaseListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setData(ArrayList list) {
		
	}
	
	@Override
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
