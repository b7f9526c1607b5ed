/*
 * When the gallery selection changes, copies the selected view's drawable and its prizeImages
 * entry to the banner image; a null or non-image view leaves the banner unchanged, and clearing
 * the selection does nothing.
 */
package com.rennovio.sdk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

/** Shows the selected gallery picture as the banner below it. */
final class GalleryItemSelectListener implements AdapterView.OnItemSelectedListener {
	private final PrizeDetailActivity activity;

	GalleryItemSelectListener(PrizeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (view instanceof ImageView) {
			activity.bannerImage.setImageDrawable(((ImageView) view).getDrawable());
			activity.bannerImage.setContentDescription(activity.prizeImages[position]);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
