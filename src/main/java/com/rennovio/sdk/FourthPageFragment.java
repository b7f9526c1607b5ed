/*
 * Builds page 4 as a scroll view of the won prizes in AppState, one name and creation time per
 * entry, and rebuilds it on resume when Config.prizeListChanged has been set after a win.
 */
package com.rennovio.sdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** Page 4: the prizes the user has won. */
public class FourthPageFragment extends Fragment {
	private LinearLayout list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView scrollView = new ScrollView(getActivity());
		list = new LinearLayout(getActivity());
		list.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(list);
		bindData();
		return scrollView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Config.prizeListChanged) {
			// The flag is cleared before rebinding, so the next resume rebuilds only after another
			// win.
			Config.prizeListChanged = false;
			bindData();
		}
	}

	final void bindData() {
		// Does nothing before the view exists or while the list is null; an empty list just clears
		// the rows.
		if (list == null || AppState.getInstance().wonPrizes == null) {
			return;
		}
		list.removeAllViews();
		for (JsonData prize : AppState.getInstance().wonPrizes) {
			list.addView(DensityUtil.createItem(getActivity(), prize.getString("prizename"),
					prize.getString("createtime")));
			list.addView(DensityUtil.createHorizontalLine(getActivity()));
		}
	}
}
