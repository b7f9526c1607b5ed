/*
 * Builds page 1 of the index as a scroll view listing the banners from the shared index data, and
 * starts a one-off request for that data if it is still missing.
 */
package com.rennovio.sdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Page 1: the recommended offers; each opens its jump URL. */
public class FirstPageFragment extends Fragment {
	private LinearLayout list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ObservableScrollView scrollView = new ObservableScrollView(getActivity());
		list = new LinearLayout(getActivity());
		list.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(list);
		bindData();
		// Runs at once, not delayed: if indexData is still null and requestEnabled is set, it
		// clears the flag and requests the data once.
		new IndexDelayedTask((IndexActivity) getActivity()).run();
		return scrollView;
	}

	final void bindData() {
		JsonData data = AppState.getInstance().indexData;
		if (list == null || data == null) {
			return;
		}
		// Clears the old rows so that rebinding after new data does not duplicate them.
		list.removeAllViews();
		for (final JsonData banner : data.getList("banners")) {
			View item = DensityUtil.createItem(getActivity(), banner.getString("title"), banner.getString("desc"));
			// banner is final, so each row's click handler keeps its own entry.
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					VTimeSDKManager.getIntence(getActivity()).handleJumpUrl(banner);
				}
			});
			list.addView(item);
			list.addView(DensityUtil.createHorizontalLine(getActivity()));
		}
	}
}
