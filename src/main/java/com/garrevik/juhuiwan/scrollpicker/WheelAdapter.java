/*
 * Wraps a fixed array of wheel texts for WheelView.
 */
package com.garrevik.juhuiwan.scrollpicker;

/**
 * The texts of a wheel.
 */
public class WheelAdapter {
	private final String[] items;

	public WheelAdapter(String[] items, byte unused) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	/**
	 * Indexes outside the array give "", so WheelView draws blanks past either end.
	 */
	public String getItem(int index) {
		return index >= 0 && index < items.length ? items[index] : "";
	}
}
