package com.garrevik.juhuiwan.listener;

import android.view.View;

/**
 * Told when a view's item was deleted.
 */
public interface DeleteCallback {
	void onDeleted(View view);
}
