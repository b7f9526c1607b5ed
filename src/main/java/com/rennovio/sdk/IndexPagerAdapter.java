/*
 * Gives the index pager its fragments from the four that the activity already holds. Positions 0
 * to 2 map to the first three pages, and any other position goes to the fourth. getCount's 4 keeps
 * the pager within those positions.
 */
package com.rennovio.sdk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The index's four pages: offers, prizes, earning, my prizes. */
final class IndexPagerAdapter extends FragmentPagerAdapter {
	private final IndexActivity activity;

	IndexPagerAdapter(IndexActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return activity.firstPage;
		case 1:
			return activity.secondPage;
		case 2:
			return activity.thirdPage;
		default:
			return activity.fourthPage;
		}
	}

	@Override
	public int getCount() {
		return 4;
	}
}
