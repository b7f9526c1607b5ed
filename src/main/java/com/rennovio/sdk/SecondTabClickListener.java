/*
 * Switches the index pager to position 1, which the pager adapter serves with the second page.
 */
package com.rennovio.sdk;

import android.view.View;

/** Tab 2 of the index: shows page 2. */
final class SecondTabClickListener implements View.OnClickListener {
	private final IndexActivity activity;

	SecondTabClickListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.viewPager.setCurrentItem(1);
	}
}
