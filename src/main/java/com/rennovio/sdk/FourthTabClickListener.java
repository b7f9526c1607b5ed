/*
 * Index tab 4 handler: switches the pager to item 3, since pager positions count from zero.
 */
package com.rennovio.sdk;

import android.view.View;

/** Tab 4 of the index: shows page 4. */
final class FourthTabClickListener implements View.OnClickListener {
	private final IndexActivity activity;

	FourthTabClickListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.viewPager.setCurrentItem(3);
	}
}
