package com.garrevik.juhuiwan.tiger;

import android.database.DataSetObserver;

/** Rebuilds the wheel when its adapter's data change. */
class AdapterDataObserver extends DataSetObserver {
	private final WheelViewTiger wheel;

	AdapterDataObserver(WheelViewTiger wheel) {
		this.wheel = wheel;
	}

	@Override
	public void onChanged() {
		wheel.updateView(false);
	}

	@Override
	public void onInvalidated() {
		wheel.updateView(true);
	}
}
