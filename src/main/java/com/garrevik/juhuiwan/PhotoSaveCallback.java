package com.garrevik.juhuiwan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;

/**
 * Saves the photo just taken as the player's picture; a re-shoot closes its dialog, a first shot
 * moves on to the next player (message 2).
 */
class PhotoSaveCallback implements Camera.PictureCallback {
	private final SpyGameActivity game;
	private final Activity activity;
	private int playerIndex;

	PhotoSaveCallback(SpyGameActivity game, Activity activity) {
		this.game = game;
		this.activity = activity;
	}

	void setPlayerIndex(int index) {
		playerIndex = index;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Bitmap photo = AppUtils.decodePhoto(activity, data, (int) (120 * AppConfig.density));
		if (photo != null) {
			AppUtils.savePhoto(activity, playerIndex, AppUtils.rotateBitmap(activity, photo, 90));
		}
		if (game.resultDialog != null && game.resultDialog.isShowing()) {
			game.resultDialog.dismiss();
			game.adapter.notifyDataSetChanged();
		} else {
			game.handler.sendEmptyMessage(2);
		}
	}
}
