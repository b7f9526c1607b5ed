/*
 * Renders white, anti-aliased, centred text into a new transparent bitmap of the given size.
 */
package com.garrevik.juhuiwan.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Text drawn into a transparent bitmap, centred. */
public class BitmapUtil {
	public static Bitmap createTextBitmap(int width, int height, String text, int textSize) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xffffffff);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// Ascent is negative, so this baseline centres the glyphs vertically: height 100, ascent
		// -30 and descent 8 give (100 + 30 - 8) / 2 = 61.
		canvas.drawText(text, width / 2f, (height - paint.ascent() - paint.descent()) / 2f, paint);
		return bitmap;
	}
}
