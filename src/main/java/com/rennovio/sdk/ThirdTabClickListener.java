/*
 * Switches the index pager to position 2, the third page in the adapter's order.
 */
package com.rennovio.sdk;

import android.view.View;

/** Tab 3 of the index: shows page 3. */
final class ThirdTabClickListener implements View.OnClickListener {
	private final IndexActivity activity;

	ThirdTabClickListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.viewPager.setCurrentItem(2);
	}
}
