/*
 * Callback given the wheel together with its old and new values.
 */
package com.garrevik.juhuiwan.tiger;

public interface OnWheelChangedListener {
	void onChanged(WheelViewTiger wheel, int oldValue, int newValue);
}
