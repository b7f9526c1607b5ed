/*
 * Builds a ten-item wheel with 40-pixel rows in a 200-by-200 view, scrolls it by 120 pixels and
 * draws it onto a bitmap. It then checks that the draw asked the adapter for at least one empty
 * row. The adapter counts those requests in a field that the test resets just before drawing, so
 * only the draw's requests count.
 */
package com.garrevik.juhuiwan.tiger;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A wheel pulled past its first item shows empty rows above it, not an empty wheel. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTigerTest {
	/**
	 * An instance field, because the anonymous adapter cannot assign to a local variable of the
	 * test method.
	 */
	private int emptyRequests;

	@Test
	public void overscrollShowsEmptyRows() {
		final Context context = RuntimeEnvironment.getApplication();
		WheelViewTiger wheel = new WheelViewTiger(context);
		wheel.setAdapter(new WheelAdapter() {
			public int getItemsCount() {
				return 10;
			}

			public View getItem(int index, View convertView, ViewGroup parent) {
				TextView view = new TextView(context);
				view.setText(String.valueOf(index));
				view.setHeight(40);
				return view;
			}

			public View getEmptyItem(View convertView, ViewGroup parent) {
				emptyRequests++;
				TextView view = new TextView(context);
				view.setHeight(40);
				return view;
			}

			public void registerDataSetObserver(DataSetObserver observer) {
			}

			public void unregisterDataSetObserver(DataSetObserver observer) {
			}
		});
		// The same exact 200-pixel spec serves both sides, which leaves room for five 40-pixel
		// rows.
		int spec = MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY);
		wheel.measure(spec, spec);
		wheel.layout(0, 0, 200, 200);
		// 3 * 40 = 120 pixels, the height of three rows.
		wheel.doScroll(3 * 40);
		// Reset after the scroll so that only requests made while drawing reach the assertion.
		emptyRequests = 0;
		wheel.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		assertTrue(emptyRequests > 0);
	}
}
