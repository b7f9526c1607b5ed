package com.garrevik.juhuiwan.game;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.garrevik.juhuiwan.R;

/**
 * Decodes the dice faces once, off the UI thread, so the first open of the cup does not stall;
 * then runs the callback on the UI thread.
 */
public class DiceLoader {
	private static final int[] FACES = { R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3,
			R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6 };
	private final Activity activity;

	public DiceLoader(Activity activity) {
		this.activity = activity;
	}

	public void load(final Runnable callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				for (int face : FACES)
					BitmapFactory.decodeResource(activity.getResources(), face, opts);
				activity.runOnUiThread(callback);
			}
		}, "dice_loader").start();
	}
}
