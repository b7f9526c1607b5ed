package com.garrevik.juhuiwan;

import android.os.AsyncTask;

import com.garrevik.juhuiwan.util.Hotspot;

/** Runs Hotspot.connect() off the UI thread for the lobby's hotspot controls. */
class ConnectHotspotTask extends AsyncTask<Void, Void, Boolean> {
	private final WifiDiceActivity.HotspotController controller;

	ConnectHotspotTask(WifiDiceActivity.HotspotController controller) {
		this.controller = controller;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return Hotspot.connect();
	}
}
