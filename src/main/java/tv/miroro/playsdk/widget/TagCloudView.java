/*
 * setTags rebuilds one styled TextView per string, and a click on it reports its list index.
 * onMeasure and onLayout run the same wrapping walk: children go left to right with spacing
 * between them. A child that would pass the right padding starts a new row below the tallest child
 * of the row, unless it is first in its row. Measure turns the rows into a height, and layout
 * places each child where that walk puts it.
 */
package tv.miroro.playsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tv.miroro.playsdk.R;

/**
 * Tags laid out in rows that wrap; a tap on a tag reports its position.
 */
public class TagCloudView extends ViewGroup {

	public interface OnTagClickListener {
		void onTagClick(int position);
	}

	private OnTagClickListener listener;
	/**
	 * 8 dp (8 px at density 1, 24 px at density 3) between tags and rows; it is also each tag's
	 * side padding, with half of it above and below.
	 */
	private final int spacing;

	public TagCloudView(Context context) {
		this(context, null);
	}

	public TagCloudView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.listener = listener;
	}

	public void setTags(List<String> tags) {
		removeAllViews();
		// Null leaves the view with no tags.
		if (tags == null) {
			return;
		}
		for (int i = 0; i < tags.size(); i++) {
			TextView tag = new TextView(getContext());
			tag.setText(tags.get(i));
			tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			tag.setTextColor(getResources().getColor(R.color.cstv_kas_black));
			tag.setBackgroundResource(R.drawable.cstv_tag_background);
			tag.setPadding(spacing, spacing / 2, spacing, spacing / 2);
			// A final copy per tag, so each listener reports its own index.
			final int position = i;
			tag.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onTagClick(position);
					}
				}
			});
			addView(tag);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With no width limit no tag wraps, so every tag sits on one row.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = Integer.MAX_VALUE;
		}
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Tags are measured without limits, so each takes its full single-line size.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Example with width 300, no padding and spacing 8: tags 120 and 150 wide end at 120
			// and 278 and fit, while a third 50 wide would span 286 to 336 and wraps. The x check
			// keeps a tag wider than the row alone on its row rather than leaving an empty row
			// above it.
			if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// With no width limit the width is how far the one row reached, including the gap after
		// the last tag.
		int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? x : MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(w, y + rowHeight + getPaddingBottom());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// This wrap test must match the one in onMeasure, or the laid-out rows would not fit
			// the measured height.
			if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
