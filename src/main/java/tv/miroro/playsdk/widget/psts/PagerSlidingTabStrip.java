/*
 * Shows one equally wide text tab for each page title of the ViewPager's adapter and draws a bar
 * under the selected tab. setViewPager puts the strip's own page-change listener on the pager.
 * That listener moves the selection and passes every event on to the listener given to
 * setOnPageChangeListener. notifyDataSetChanged rebuilds the tabs from the adapter. The selected
 * index is set by both paths and is read by the text colors and by onDraw.
 */
package tv.miroro.playsdk.widget.psts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.miroro.playsdk.R;

/**
 * Row of tabs, one per page title of a ViewPager's adapter, with a line under the selected one.
 * A tap on a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegateListener;
	/**
	 * Index of the selected tab. If it is past the last tab, getChildAt returns null in onDraw and
	 * no bar is drawn.
	 */
	private int selected = 0;
	private final Paint indicatorPaint = new Paint();

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the container to the strip's full width, so the weighted tabs share the whole
		// width instead of wrapping their text.
		setFillViewport(true);
		// ViewGroups skip onDraw by default, and without this call the indicator bar would never
		// be drawn.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorPaint.setColor(getResources().getColor(R.color.cstv_kas_red));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any listener already set on the pager, so hosts must register through this
		// strip's setOnPageChangeListener to still get page events.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (delegateListener != null) {
					delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				setSelectItem(position);
				if (delegateListener != null) {
					delegateListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (delegateListener != null) {
					delegateListener.onPageScrollStateChanged(state);
				}
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * Can be set before or after setViewPager, because the wrapper reads the field on each event.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegateListener = listener;
	}

	/**
	 * Must run after setViewPager, with an adapter already on the pager, because it reads both.
	 */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Zero width with weight 1 gives each of N tabs 1/N of the row. For example, 4 tabs
			// across 1080 px are 270 px each.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		// Applies the pager's current page to the new tabs, because the old tabs' state was
		// dropped with removeAllViews.
		setSelectItem(pager.getCurrentItem());
	}

	public void setSelectItem(int position) {
		selected = position;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(getResources().getColor(i == position ? R.color.cstv_kas_red : R.color.cstv_kas_black));
		}
		// Redraws the strip so onDraw moves the bar to the new selection.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(selected);
		if (tab != null) {
			// Sets the bar's thickness to 2 dp in pixels. At density 3 that is 6 px, drawn up from
			// the bottom edge.
			float h = 2 * getResources().getDisplayMetrics().density;
			canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), indicatorPaint);
		}
	}
}
