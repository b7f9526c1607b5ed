/*
 * Callback given the wheel and the index of an item.
 */
package com.garrevik.juhuiwan.tiger;

public interface OnWheelClickListener {
	void onItemClicked(WheelViewTiger wheel, int itemIndex);
}
