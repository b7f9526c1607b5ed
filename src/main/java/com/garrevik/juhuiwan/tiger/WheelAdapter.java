package com.garrevik.juhuiwan.tiger;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** Supplies the item views of a WheelViewTiger. */
public interface WheelAdapter {
	int getItemsCount();

	/** The view of item index, reusing convertView when it is not null. */
	View getItem(int index, View convertView, ViewGroup parent);

	/** The view shown past either end of a non-cyclic wheel. */
	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
