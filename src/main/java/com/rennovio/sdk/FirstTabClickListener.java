/*
 * Index tab 1 handler: switches the pager to item 0, the first page, since pager positions count
 * from zero.
 */
package com.rennovio.sdk;

import android.view.View;

/** Tab 1 of the index: shows page 1. */
final class FirstTabClickListener implements View.OnClickListener {
	private final IndexActivity activity;

	FirstTabClickListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.viewPager.setCurrentItem(0);
	}
}
