package com.garrevik.juhuiwan;

import android.media.MediaPlayer;

/** Frees a sound's player once it has played. */
class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener {
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
