package com.rennovio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Back to the index on the page of won prizes. */
final class PrizesClickListener implements View.OnClickListener {
	private final UserActivity activity;

	PrizesClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("page", 3));
		activity.finish();
	}
}
