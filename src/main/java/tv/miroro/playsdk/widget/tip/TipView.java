/*
 * Builds a styled TextView from a TipStyle at construction. show adds it to the activity view with
 * the given id, slides it in from the left over animationDuration, and posts its removal after the
 * slide plus displayDuration. cancel can end it early. It drops the pending removal, detaches the
 * view and tells the style's callback.
 */
package tv.miroro.playsdk.widget.tip;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * A one-line tip slid into a parent view of an activity, removed after its display time.
 */
public class TipView {
	private final ViewGroup parent;
	private final TextView textView;
	private final TipStyle style;

	private final Runnable removeRunnable = new Runnable() {
		@Override
		public void run() {
			cancel();
		}
	};

	/**
	 * parent is null when no view has this id, and show then does nothing.
	 */
	private TipView(Activity activity, CharSequence text, int parentViewId, TipStyle style) {
		this.style = style;
		parent = (ViewGroup) activity.findViewById(parentViewId);
		float density = activity.getResources().getDisplayMetrics().density;
		textView = new TextView(activity);
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
		textView.setTextColor(Color.parseColor(style.textColor));
		textView.setMaxLines(style.maxLines);
		textView.setGravity(style.gravity);
		// Converts padding from dp to pixels. The default 5 at density 2 becomes 10 px, applied
		// only left and right.
		int padding = (int) (style.padding * density);
		textView.setPadding(padding, 0, padding, 0);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor(style.backgroundColor));
		// The outline is 1 pixel wide, not scaled by density.
		background.setStroke(1, Color.parseColor(style.outlineColor));
		textView.setBackgroundDrawable(background);
		// Sets the height from dp, so 35 at density 2 is 70 px, and the width wraps the text.
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (style.height * density)));
	}

	public static TipView make(Activity activity, CharSequence text, TipAnimation animation, int parentViewId, TipStyle style) {
		return new TipView(activity, text, parentViewId, style);
	}

	public void show() {
		if (parent == null) {
			return;
		}
		parent.addView(textView);
		// Starts one full own width to the left and ends in place. Y stays fixed, so the tip
		// slides in horizontally.
		Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, 0, 0, 0, 0);
		in.setDuration(style.animationDuration);
		textView.startAnimation(in);
		// Removal waits for the slide and the display time, 3400 ms with the defaults.
		textView.postDelayed(removeRunnable, style.animationDuration + style.displayDuration);
	}

	public void cancel() {
		// Drops the pending removal so an early cancel is not followed by a second run.
		textView.removeCallbacks(removeRunnable);
		// A second cancel finds no parent and does nothing, so the callback runs once per shown
		// tip.
		if (textView.getParent() != null) {
			((ViewGroup) textView.getParent()).removeView(textView);
			if (style.callback != null) {
				style.callback.onRemoved();
			}
		}
	}
}
