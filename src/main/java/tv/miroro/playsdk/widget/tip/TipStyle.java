/*
 * Holds a tip's look and timing in public fields with defaults, set through a chained Builder.
 * TipView parses the color strings with Color.parseColor. It scales textSize as sp and padding and
 * height by screen density. It calls the callback when the tip is removed.
 */
package tv.miroro.playsdk.widget.tip;

import tv.miroro.playsdk.widget.tip.callback.TipCallback;

/**
 * Look and timing of a TipView, made with its Builder.
 */
public class TipStyle {
	/**
	 * Both durations are in milliseconds. With the defaults a tip stays 400 + 3000 = 3400 ms
	 * before it is removed.
	 */
	public long animationDuration = 400, displayDuration = 3000;
	/**
	 * Each string must be a form Color.parseColor accepts, or building the TipView throws.
	 */
	public String backgroundColor = "#B2000000", textColor = "#FFFFFFFF", outlineColor = "#B2000000";
	public int textSize = 14, padding = 5, height = 35, maxLines = 1, gravity = 19;
	public TipCallback.OnRemovedListener callback;

	public static class Builder {
		/**
		 * build returns this same instance. Setters called after build still change the style that
		 * was handed out.
		 */
		private final TipStyle style = new TipStyle();

		public Builder setAnimationDuration(long duration) {
			style.animationDuration = duration;
			return this;
		}

		public Builder setDisplayDuration(long duration) {
			style.displayDuration = duration;
			return this;
		}

		public Builder setBackgroundColor(String color) {
			style.backgroundColor = color;
			return this;
		}

		public Builder setTextColor(String color) {
			style.textColor = color;
			return this;
		}

		public Builder setOutlineColor(String color) {
			style.outlineColor = color;
			return this;
		}

		public Builder setTextSize(int size) {
			style.textSize = size;
			return this;
		}

		public Builder setPadding(int padding) {
			style.padding = padding;
			return this;
		}

		public Builder setHeight(int height) {
			style.height = height;
			return this;
		}

		public Builder setMaxLines(int maxLines) {
			style.maxLines = maxLines;
			return this;
		}

		public Builder setGravity(int gravity) {
			style.gravity = gravity;
			return this;
		}

		public Builder setCallback(TipCallback.OnRemovedListener callback) {
			style.callback = callback;
			return this;
		}

		public TipStyle build() {
			return style;
		}
	}
}
