/*
 * Opens the user activity for a result with request code 11. The title view's context is the
 * starting point, and it must be an Activity or the cast throws.
 */
package com.rennovio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** The rank in the index title opens the user centre. */
final class RankClickListener implements View.OnClickListener {
	private final VTimeIndexTitleView titleView;

	RankClickListener(VTimeIndexTitleView titleView) {
		this.titleView = titleView;
	}

	@Override
	public void onClick(View view) {
		Activity activity = (Activity) titleView.getContext();
		activity.startActivityForResult(new Intent(activity, UserActivity.class), 11);
	}
}
