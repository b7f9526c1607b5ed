package com.garrevik.juhuiwan;

import android.graphics.Bitmap;

import com.garrevik.juhuiwan.util.AppUtils;

/** Saves a player's photo, taken by the killer game's camera, under that player's index. */
class SavePhotoTask implements Runnable {
	private final KillerGameActivity.PictureTakenCallback callback;
	private final Bitmap bitmap;

	SavePhotoTask(KillerGameActivity.PictureTakenCallback callback, Bitmap bitmap) {
		this.callback = callback;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (bitmap != null)
			AppUtils.savePhoto(callback.context, callback.pictureIndex, bitmap);
	}
}
