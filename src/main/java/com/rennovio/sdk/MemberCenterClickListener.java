/*
 * Opens the member page in the web activity. The current user id goes into a parameter map, and
 * the SDK's HTTP client builds the page URL from that map. The result is passed as the "url"
 * extra.
 */
package com.rennovio.sdk;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

/** Opens the member page, where the nickname is edited. */
final class MemberCenterClickListener implements View.OnClickListener {
	private final UserActivity activity;

	MemberCenterClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", AppState.getInstance().getUserId());
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("url", VTimeSDKManager.getIntence(activity).httpClient
				.buildUrl("https://track.rewards.example/api2/sdkhtm/userinfo.php", params));
		activity.startActivity(intent);
	}
}
