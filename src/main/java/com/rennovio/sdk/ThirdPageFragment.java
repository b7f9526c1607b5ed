/*
 * Lists the index data's ads as a vertical column of rows inside a scroll view, with a divider
 * after each row. bindData rebuilds the column from AppState whenever the view exists and data is
 * present. A tap on a row hands that ad to the SDK manager's action handling.
 */
package com.rennovio.sdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** Page 3: ways to earn V-coins; each runs its action. */
public class ThirdPageFragment extends Fragment {
	/**
	 * Null until onCreateView runs, so earlier bindData calls return without effect.
	 */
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

	final void bindData() {
		JsonData data = AppState.getInstance().indexData;
		if (list == null || data == null) {
			return;
		}
		// All rows are removed first, so a rebind replaces the column rather than appending a
		// second copy.
		list.removeAllViews();
		for (final JsonData ad : data.getList("ads")) {
			View item = DensityUtil.createItem(getActivity(), ad.getString("title"),
					ad.getString("desc") + "  +" + ad.getString("rewardvmoney") + " V币");
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Each listener captures its own ad through the final loop variable.
					VTimeSDKManager.getIntence(getActivity()).handleAction(ad);
				}
			});
			list.addView(item);
			list.addView(DensityUtil.createHorizontalLine(getActivity()));
		}
	}
}
