package com.garrevik.juhuiwan.listener;

import android.view.View;

public interface DeleteCallback {
	void onDeleted(View view);
}
