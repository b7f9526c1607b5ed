/*
 * Runs initViews and then loadData right after the base onCreate, so loadData can use the views
 * that initViews found.
 */
package com.garrevik.juhuiwan;

import android.os.Bundle;

public abstract class UserInfoBaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadData();
	}

	abstract public void loadData();
	abstract public void initViews();
}
