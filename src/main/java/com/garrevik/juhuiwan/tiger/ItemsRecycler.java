package com.garrevik.juhuiwan.tiger;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the item views that scroll out of a wheel so the adapter can reuse them: item views and
 * empty views apart.
 */
public class ItemsRecycler {
	private final WheelViewTiger wheel;
	private List<View> items;
	private List<View> emptyItems;

	public ItemsRecycler(WheelViewTiger wheel) {
		this.wheel = wheel;
	}

	/**
	 * Removes from layout (whose first child is item firstItem) every view outside range and keeps
	 * it; returns the index of the layout's first item afterwards.
	 */
	public int recycleItems(LinearLayout layout, int firstItem, ItemsRange range) {
		int index = firstItem;
		for (int i = 0; i < layout.getChildCount();) {
			if (!range.contains(index)) {
				recycleView(layout.getChildAt(i), index);
				layout.removeViewAt(i);
				if (i == 0)
					firstItem++;
			} else {
				i++;
			}
			index++;
		}
		return firstItem;
	}

	public View getItem() {
		return take(items);
	}

	public View getEmptyItem() {
		return take(emptyItems);
	}

	public void clearAll() {
		if (items != null)
			items.clear();
		if (emptyItems != null)
			emptyItems.clear();
	}

	private void recycleView(View view, int index) {
		int count = wheel.getAdapter() == null ? 0 : wheel.getAdapter().getItemsCount();
		if ((index < 0 || index >= count) && !wheel.isCyclic()) {
			if (emptyItems == null)
				emptyItems = new LinkedList<View>();
			emptyItems.add(view);
		} else {
			if (items == null)
				items = new LinkedList<View>();
			items.add(view);
		}
	}

	private static View take(List<View> cache) {
		return cache != null && cache.size() > 0 ? cache.remove(0) : null;
	}
}
