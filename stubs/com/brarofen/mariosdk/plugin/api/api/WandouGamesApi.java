// Stand-in for the games-platform account SDK: there is no account service here, so its account screen does not open.
package com.brarofen.mariosdk.plugin.api.api;

import android.app.Activity;
import android.util.Log;

public class WandouGamesApi {
	private Activity activity;

	public void init(Activity activity) {
		this.activity = activity;
	}

	public void startAccountActivity() {
		Log.i("WandouGamesApi", "no account service: account screen not shown for " + activity);
	}
}
