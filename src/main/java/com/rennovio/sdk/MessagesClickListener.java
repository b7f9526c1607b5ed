/*
 * Starts the message list activity from the user activity on a click. No extras are passed.
 */
package com.rennovio.sdk;

import android.content.Intent;
import android.view.View;

/** Opens the messages. */
final class MessagesClickListener implements View.OnClickListener {
	private final UserActivity activity;

	MessagesClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, MsgActivity.class));
	}
}
