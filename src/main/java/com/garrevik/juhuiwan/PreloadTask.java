package com.garrevik.juhuiwan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Started on a worker thread by the spy round: hands the set-up to the UI thread, where it finds
 * the views, sets the listeners, deals the words (initGame) and shows the board (message 1).
 */
class PreloadTask implements Runnable {
	private final SpyGameActivity activity;

	PreloadTask(SpyGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initViews();
				activity.initGame();
				activity.handler.sendEmptyMessage(1);
			}
		});
	}

	final void initViews() {
		SpyGameActivity a = activity;
		a.inflater = a.getLayoutInflater();
		a.boardLayout = (ViewGroup) a.findViewById(R.id.spy_board);
		a.gridView = (GridView) a.findViewById(R.id.spy_grid);
		a.cardFront = (ImageView) a.findViewById(R.id.cell_front);
		a.cardBack = (RelativeLayout) a.findViewById(R.id.cardback);
		a.cardIcon = (ImageView) a.findViewById(R.id.img_camera);
		a.centerText = (TextView) a.findViewById(R.id.tv_center_word);
		a.statusText = (TextView) a.findViewById(R.id.tv_status);
		a.hintProgress = (ProgressBar) a.findViewById(R.id.pb_vote);
		a.topToggle = (ImageView) a.findViewById(R.id.show_all_same_topic);
		a.bottomToggle = (ImageView) a.findViewById(R.id.show_alternative);
		a.doneIcon = (ImageView) a.findViewById(R.id.iv_done);
		a.btnOne = (ImageView) a.findViewById(R.id.btn_one);
		a.btnTwo = (ImageView) a.findViewById(R.id.btn_two);
		a.btnThree = (ImageView) a.findViewById(R.id.btn_three);
		a.btnFour = (ImageView) a.findViewById(R.id.btn_four);
		int[] clickable = { R.id.cell_front, R.id.img_camera, R.id.show_all_same_topic, R.id.show_alternative,
				R.id.back_to_game_list, R.id.btn_retry, R.id.btn_cancel };
		for (int id : clickable) {
			View view = a.findViewById(id);
			view.setOnClickListener(a);
		}
	}
}
