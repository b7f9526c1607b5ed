/*
 * Ends UserActivity with RESULT_OK and a "page" extra of 0, which the activity that started it
 * receives as the first page.
 */
package com.rennovio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Back to the index's first page. */
final class HomeClickListener implements View.OnClickListener {
	private final UserActivity activity;

	HomeClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("page", 0));
		activity.finish();
	}
}
