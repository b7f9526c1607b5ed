package tv.miroro.playsdk.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Span drawing a drawable, set to its bounds, in place of its text.
 */
public class DrawableSpan extends ImageSpan {

	public DrawableSpan(Drawable drawable) {
		super(drawable, ImageSpan.ALIGN_BOTTOM);
	}
}
