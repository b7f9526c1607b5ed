package com.rennovio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Back to the index on its page of ways to earn V-coins. */
final class EarnMoreClickListener implements View.OnClickListener {
	private final UserActivity activity;

	EarnMoreClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("page", 2));
		activity.finish();
	}
}
