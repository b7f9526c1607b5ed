/*
 * Does all of its work on the UI thread: run only posts one block there, which fills the
 * activity's view fields, deals the round and then sends message 1 to the activity's handler.
 * Because the three steps share one block, initGame always runs after every field below is set,
 * and the board message always comes after the deal.
 */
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
		// View lookups and listener setup must happen on the UI thread, so the worker thread that
		// runs this task only hands the block over.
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
		activity.inflater = activity.getLayoutInflater();
		activity.boardLayout = (ViewGroup) activity.findViewById(R.id.spy_board);
		activity.gridView = (GridView) activity.findViewById(R.id.spy_grid);
		activity.cardFront = (ImageView) activity.findViewById(R.id.cell_front);
		activity.cardBack = (RelativeLayout) activity.findViewById(R.id.cardback);
		activity.cardIcon = (ImageView) activity.findViewById(R.id.img_camera);
		activity.centerText = (TextView) activity.findViewById(R.id.tv_center_word);
		activity.statusText = (TextView) activity.findViewById(R.id.tv_status);
		activity.hintProgress = (ProgressBar) activity.findViewById(R.id.pb_vote);
		activity.topToggle = (ImageView) activity.findViewById(R.id.show_all_same_topic);
		activity.bottomToggle = (ImageView) activity.findViewById(R.id.show_alternative);
		activity.doneIcon = (ImageView) activity.findViewById(R.id.iv_done);
		activity.btnOne = (ImageView) activity.findViewById(R.id.btn_one);
		activity.btnTwo = (ImageView) activity.findViewById(R.id.btn_two);
		activity.btnThree = (ImageView) activity.findViewById(R.id.btn_three);
		activity.btnFour = (ImageView) activity.findViewById(R.id.btn_four);
		// The activity is the single click listener for all these views, so it tells them apart by
		// id; each id must exist in the current layout, or findViewById gives null here.
		int[] clickable = { R.id.cell_front, R.id.img_camera, R.id.show_all_same_topic, R.id.show_alternative,
				R.id.back_to_game_list, R.id.btn_retry, R.id.btn_cancel };
		for (int id : clickable) {
			View view = activity.findViewById(id);
			view.setOnClickListener(activity);
		}
	}
}
