/*
 * Feeds the prize detail gallery from activity.prizeImages: each entry becomes a 160 dp square
 * image that shows the placeholder picture and keeps its entry as its content description.
 */
package com.rennovio.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/** One picture per prize image URL (the placeholder picture stands for it). */
final class GalleryAdapter extends BaseAdapter {
	private final PrizeDetailActivity activity;

	GalleryAdapter(PrizeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.prizeImages.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.prizeImages[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled ImageView when the gallery passes one; the picture and description are
		// reset below, so no old entry shows through.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
		image.setLayoutParams(new Gallery.LayoutParams(DensityUtil.dpToPx(160.0f), DensityUtil.dpToPx(160.0f)));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageResource(Config.defaultPicId);
		// GalleryItemSelectListener copies this description to the banner, so it must stay the
		// prizeImages entry.
		image.setContentDescription(activity.prizeImages[position]);
		return image;
	}
}
