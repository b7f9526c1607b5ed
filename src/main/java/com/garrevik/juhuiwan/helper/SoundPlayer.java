/*
 * Plays a raw sound resource once on a new MediaPlayer per call; playSuccess and playPassSound use
 * the same resource.
 */
package com.garrevik.juhuiwan.helper;

import android.content.Context;
import android.media.MediaPlayer;

import com.garrevik.juhuiwan.R;

/**
 * The games' short sounds. A sound that cannot be prepared is skipped.
 */
public class SoundPlayer {
	public static void playSuccess(Context context) {
		play(context, R.raw.success);
	}

	public static void playPassSound(Context context) {
		play(context, R.raw.success);
	}

	public static void playKillerSound(Context context) {
		play(context, R.raw.killer);
	}

	public static void playCivilianSound(Context context) {
		play(context, R.raw.civilian);
	}

	public static void playLoseSound(Context context) {
		play(context, R.raw.lose);
	}

	private static void play(Context context, int resId) {
		// MediaPlayer.create returns null when the resource cannot be prepared, and then nothing
		// plays.
		MediaPlayer mp = MediaPlayer.create(context, resId);
		if (mp != null) {
			// Each player releases itself on completion, so no reference needs to be kept.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mp.start();
		}
	}
}
