/*
 * Shows the index's exchangeable prizes in a two-column grid inside a scroll view. bindData fills
 * the list from AppState's index data, both when the view is built and whenever the index callback
 * hands new data over. Tapping a prize stores it as AppState's current prize and opens the detail
 * screen for a result. refresh asks the activity for new index data, guarded by its requestEnabled
 * flag.
 */
package com.rennovio.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/** Page 2: the prizes to exchange; a prize opens its detail. */
public class SecondPageFragment extends Fragment {
	/**
	 * Stays null until onCreateView runs; bindData checks it to ignore calls that come before the
	 * view exists.
	 */
	private NoScrollGridView grid;
	/**
	 * Starts empty so the adapter shows no cells before index data arrives. bindData replaces the
	 * whole list.
	 */
	ArrayList<JsonData> prizes = new ArrayList<JsonData>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ObservableScrollView scrollView = new ObservableScrollView(getActivity());
		grid = new NoScrollGridView(getActivity());
		grid.setNumColumns(2);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return prizes.size();
			}

			@Override
			public Object getItem(int position) {
				return prizes.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				JsonData prize = prizes.get(position);
				LinearLayout item = DensityUtil.createItem(getActivity(), prize.getString("prizename"),
						prize.getString("costvmoney") + " V币  剩余" + prize.getString("restamount") + "件");
				item.setGravity(Gravity.CENTER_HORIZONTAL);
				// Each cell is built anew, without reusing convertView. The image is always the
				// default picture, 80 dp square, placed above the texts at child index 0.
				ImageView image = new ImageView(getActivity());
				image.setImageResource(Config.defaultPicId);
				item.addView(image, 0, new LinearLayout.LayoutParams(DensityUtil.dpToPx(80.0f), DensityUtil.dpToPx(80.0f)));
				return item;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The prize is stored before the start, so the detail screen can read it from
				// AppState. Request code 11 matches the one the rank click uses.
				AppState.getInstance().currentPrize = prizes.get(position);
				getActivity().startActivityForResult(new Intent(getActivity(), PrizeDetailActivity.class), 11);
			}
		});
		scrollView.addView(grid);
		// Binds at once in case the index data arrived before this view was created.
		bindData();
		return scrollView;
	}

	final void bindData() {
		JsonData data = AppState.getInstance().indexData;
		if (grid == null || data == null) {
			return;
		}
		// The list is replaced, not merged; a missing "prizes" key gives an empty list and an
		// empty grid.
		prizes = data.getList("prizes");
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
	}

	/** Fetches the index data again, e.g. after an exchange changed the stock. */
	final void refresh() {
		IndexActivity activity = (IndexActivity) getActivity();
		if (activity != null && activity.requestEnabled) {
			// The flag is cleared before the request and set again by the index callback on either
			// outcome. Until then, further refresh calls send nothing.
			activity.requestEnabled = false;
			activity.requestIndexData();
		}
	}
}
