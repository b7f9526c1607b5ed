/*
 * Shows the mode choice screen for the huopin game. The layout id is set before the base setup
 * runs. The classical, expert and back images are then wired to their click listeners, and a
 * background sync thread starts only when a network is available. The back key finishes the
 * screen, and the delete callback does nothing.
 */
package com.garrevik.juhuiwan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garrevik.juhuiwan.listener.DeleteCallback;
import com.garrevik.juhuiwan.util.AppUtils;

public class HuoPinChooseActivity extends BaseActivity implements DeleteCallback {

	private ImageView huopinModeBack;
	private ImageView classicalModeView;
	private ImageView expertModeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutId = R.layout.huopin_mode;
		super.onCreate(savedInstanceState);
		bindViews();
		startBackgroundTask();
	}
	
	private void startBackgroundTask() {
		if (AppUtils.isNetworkAvailable(context)) {
			// ChooseSyncTask gets this activity. Without a network nothing is started here and
			// nothing retries later.
			new Thread(new ChooseSyncTask(this)).start();
		}
	}
	
	private void bindViews() {
		classicalModeView = (ImageView) findViewById(R.id.classical_mode_view);
		expertModeView = (ImageView) findViewById(R.id.expert_mode_view);
		
		expertModeView.setOnClickListener(new ExpertModeClickListener(this));
		classicalModeView.setOnClickListener(new ClassicalModeClickListener(this));
		huopinModeBack = (ImageView) findViewById(R.id.huopin_mode_back);
		huopinModeBack.setOnClickListener(new ChooseBackClickListener(this));
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onDeleted(View view) {
		
	}
}
