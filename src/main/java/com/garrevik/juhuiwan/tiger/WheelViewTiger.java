package com.garrevik.juhuiwan.tiger;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.garrevik.juhuiwan.R;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel that keeps the current item centered. It lays out a window of item views in a
 * vertical LinearLayout and draws them shifted by scrollOffset. Drags and flings go to
 * WheelScroller, which calls back into doScroll.
 */
public class WheelViewTiger extends View {
    /**
     * Top and bottom shadows colors
     */
    private static final int[] SHADOW_COLORS = new int[] {
        0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF
    };

    /**
     * Default count of visible items
     */
    private static final int DEFAULT_ITEMS = 5;

    /**
     * Left and right padding value
     */
    private static final int CONTENT_OFFSET_X = 15;

    /**
     * Part of an item height, in fiftieths, trimmed from the desired height
     */
    private static final int PADDING_UNIT = 10;

    /**
     * Adapter for wheel items
     */
    private WheelAdapter adapter;
    /**
     * Center Drawable
     */
    private Drawable centerDrawable;
    /**
     * Top shadow
     */
    private GradientDrawable topShadow;
    /**
     * Bottom shadow
     */
    private GradientDrawable bottomShadow;
    /**
     * Current item index
     */
    private int currentItem = 0;

    /**
     * Count of visible items
     */
    private int visibleItems = DEFAULT_ITEMS;
    /**
     * Item height
     */
    private int itemHeight = 0;
    /**
     * Scrolling offset
     */
    int scrollOffset;
    /**
     * Cyclic
     */
    boolean cyclic = false;
    /**
     * Items layout
     */
    private LinearLayout itemsLayout;
    /**
     * The number of first item in layout
     */
    private int firstItemIndex;
    /**
     * Items recycler
     */
    private ItemsRecycler recycle = new ItemsRecycler(this);
    /**
     * Changing listeners
     */
    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    /**
     * Scrolling listeners
     */
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    /**
     * Views click listeners
     */
    private List<OnWheelClickListener> clickingListeners = new LinkedList<OnWheelClickListener>();
    /**
     * Scroller
     */
    WheelScroller scroller;
    /**
     * Scroller Listener
     */
    WheelScroller.ScrollListener scrollListener = new ScrollerListenerImpl(this);
    /**
     * Listener for data set change events
     */
    private DataSetObserver dataObserver = new AdapterDataObserver(this);
    /**
     * Scrolling flag
     */
    boolean scrolling;

    /**
     * Constructor
     */
    public WheelViewTiger(Context context) {
        super(context);
        initScroller(context);
    }

    /**
     * Constructor
     */
    public WheelViewTiger(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    /**
     * Uses the view's own context and does not read the argument. Every constructor calls this, so
     * scroller is set once construction ends.
     */
    private void initScroller(Context context) {
        scroller = new WheelScroller(getContext(), scrollListener);
    }

    /**
     * Constructor
     */
    public WheelViewTiger(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    /**
     * Sets interpolator
     *
     * @param interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        scroller.setInterpolator(interpolator);
    }

    /**
     * @return the desired items count.
     */
    public int getVisibleItems() {
        return visibleItems;
    }

    /**
     * Sets the desired items count.
     * @param count the desired items count (odd number)
     */
    public void setVisibleItems(int count) {
        // Stored as given. buildItems places count / 2 items on each side of the current one, so
        // an even count such as 4 still yields 5 items.
        visibleItems = count;
    }

    /**
     * @return the adapter used to generate items of view.
     */
    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sets the adapter used to generate items of view.
     * @param adapter The adapter used to generate items.
     */
    public void setAdapter(WheelAdapter adapter) {
        // Unregisters from the old adapter first so it stops pushing change events into this
        // wheel.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        
        this.adapter = adapter;
        
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataObserver);
        }
        
        // Cached views came from the previous adapter, so they are dropped and the offset is
        // reset.
        updateView(true);
    }

    /**
     * Adds wheel changing listener
     * @param listener the listener
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Removes wheel changing listener
     * @param listener the listener
     */
    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    /**
     * Notifies changing listeners
     * @param oldValue the old wheel value
     * @param newValue the new wheel value
     */
    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * Adds wheel scrolling listener
     * @param listener the listener
     */
    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Removes wheel scrolling listener
     * @param listener the listener
     */
    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    /**
     * Notifies listeners about starting scrolling
     */
    protected void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    /**
     * Notifies listeners about ending scrolling
     */
    protected void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * Adds wheel clicking listener
     * @param listener the listener
     */
    public void addClickingListener(OnWheelClickListener listener) {
        clickingListeners.add(listener);
    }

    /**
     * Removes wheel clicking listener
     * @param listener the listener
     */
    public void removeClickingListener(OnWheelClickListener listener) {
        clickingListeners.remove(listener);
    }

    /**
     * Notifies listeners about clicking
     */
    protected void notifyClickListeners(int item) {
        for (OnWheelClickListener listener : clickingListeners) {
            listener.onItemClicked(this, item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the current item. Does nothing when index is wrong.
     *
     * @param index the item index
     * @param animated the animation flag
     */
    public void setCurrentItem(int index, boolean animated) {
        
    	// With no adapter or no items there is nothing to select, so the call is ignored.
    	if (adapter == null || adapter.getItemsCount() == 0) return;
        
        int itemCount = adapter.getItemsCount();
        
        if (index < 0 || index >= itemCount) {
            if (cyclic) {
                // In cyclic mode negative indexes wrap upward and large ones wrap by modulo. For
                // example, -1 with 5 items becomes 4.
                while (index < 0) {
                    index += itemCount;
                }
                index %= itemCount;
            } else{
            	return;
            }
        }
        
        if (index != currentItem) {
            
        	if (animated) {
            	int itemsToScroll = index - currentItem;
                
            	if (cyclic) {
                
            		// This is the distance going the other way round the cycle. With 10 items,
            		// current 1 and target 8, the direct move is +7 and the way round is 10 + 1 -
            		// 8 = 3, so the wheel scrolls -3.
            		int scroll = itemCount + Math.min(index, currentItem) - Math.max(index, currentItem);
                    
                    if (scroll < Math.abs(itemsToScroll)) {
                        itemsToScroll = itemsToScroll < 0? scroll : -scroll;
                    }
                }
                
                // currentItem is not changed here; doScroll moves it as each item passes the
                // center.
                smoothScroll(itemsToScroll, 0);
            } else {
                // A jump without animation drops any partial scroll so the new item sits exactly
                // centered.
                scrollOffset = 0;
                
                int old = currentItem;
                currentItem = index;
                
                notifyChangingListeners(old, currentItem);
                
                invalidate();
            }
        }
    }

    /**
     * Sets the current item w/o animation. Does nothing when index is wrong.
     *
     * @param index the item index
     */
    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Tells if wheel is cyclic
     *
     * @return true if wheel is cyclic
     */
    public boolean isCyclic() {
        return cyclic;
    }

    /**
     * Set wheel cyclic flag
     *
     * @param cyclic the flag to set
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        updateView(false);
    }

    /**
     * Invalidates wheel
     * @param clearCaches if true then cached views will be clear
     */
    public void updateView(boolean clearCaches) {
        // A full reset discards cached and displayed views and snaps the wheel back onto the
        // current item.
        if (clearCaches) {
            recycle.clearAll();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollOffset = 0;
        } else {
            if (itemsLayout != null) {
                // Passes an empty range so no displayed item counts as visible. The views are
                // rebuilt on the next draw.
                recycle.recycleItems(itemsLayout, firstItemIndex, new ItemsRange());
            }
            
        }
        
        invalidate();
    }

    /**
     * Initializes resources
     */
    private void initDrawables() {
        
    	// Each drawable is created only once. The background is set again on every call, and
    	// measureWidth calls this on each measure.
    	if (centerDrawable == null) {
            centerDrawable = getContext().getResources().getDrawable(R.color.transparent);
        }

        if (topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOW_COLORS);
        }

        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOW_COLORS);
        }
        
        setBackgroundResource(R.drawable.lottery_bg_mid_1);
    }

    /**
     * The items layout must already be measured, because the item height comes from the first
     * child. The desired height is visibleItems items less PADDING_UNIT fiftieths of one item.
     * With items of 50 px and 5 items: 250 - 50 * 10 / 50 = 240.
     */
    private int measureItemsHeight(LinearLayout itemsLayout) {
    
    	// called after the items layout was measured,
		// so the item height is already known.
    	if((itemsLayout !=null) && (itemsLayout.getChildAt(0) !=null)){
    		itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
    	}
		int desired = itemHeight * visibleItems - itemHeight * PADDING_UNIT / 50;
		return Math.max(desired, getSuggestedMinimumHeight());
    }

    /**
     * @return the item height
     */
    private int getItemHeight() {
    	
        // Once non-zero, the cached height is reused. Only measureItemsHeight overwrites it.
        if (itemHeight != 0) {
            return itemHeight;
        } else if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            return itemHeight;
        }
        
        // This fallback applies before any item exists and splits the view height evenly.
        // visibleItems must be non-zero here.
        return getHeight() / visibleItems;
    }

    /**
     * Measures the items layout and calculates the width of the wheel
     *
     * @param widthSize
     * @param mode
     * @return the calculated width
     */
    private int measureWidth(int widthSize, int mode) {
    	
        // itemsLayout must already exist; buildItems or updateItems creates it before this runs.
        initDrawables();
        
      itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
        // The first pass is unconstrained, to learn the natural width of the widest item.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        
        int width = itemsLayout.getMeasuredWidth();
        
        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Adds the left and right content offset, then raises the width to the suggested
            // minimum and caps it at an AT_MOST limit.
            width += CONTENT_OFFSET_X * 2;
            
            // Check against our minimum width
            width = Math.max(width, getSuggestedMinimumWidth());
            
            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
            }
        }
        
        // The second pass fixes the items to the final width less both offsets, the same width
        // layoutItems gives them.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width - (int)(CONTENT_OFFSET_X * 2), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        
        return width;
        
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthSize;
        int height = heightSize;
        
        // Determine the width of the longest menu item for use in sizing this widget
        
        buildItems();
        // buildItems must run first so the items layout exists and has children to measure.
        width = measureWidth(width, widthMode);
        
        if (heightMode != MeasureSpec.EXACTLY) {
            // Only non-exact height modes take the height from the items, and AT_MOST caps it at
            // the given size.
            height = measureItemsHeight(itemsLayout);
            
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        
        setMeasuredDimension(width, height);
        
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems(r - l, b - t);
    }

    /**
     * Sets layout parameters to items
     * @param width minimal width
     * @param height minimal height
     */
    private void layoutItems(int width, int height) {
        // The layout keeps its own origin; drawItems supplies the horizontal offset by translating
        // the canvas.
        itemsLayout.layout(0, 0, width - (int)(CONTENT_OFFSET_X * 2), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (adapter != null && adapter.getItemsCount() > 0) {
            // Items are rebuilt on every draw so the window follows currentItem and scrollOffset.
            rebuildItems();
            drawItems(canvas);
            drawCenterDrawable(canvas);
        }
        
        // Shadows are drawn even without items. They rely on initDrawables, which runs during
        // measure.
        drawShadows(canvas);
    }

    private void drawShadows(Canvas canvas) {    
    	
		// Each shadow covers one and a half item heights at its edge.
		int height = (int) (1.5 * getItemHeight());
        topShadow.setBounds(0, 0, getWidth(), height);
        topShadow.draw(canvas);
		
		bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
        bottomShadow.draw(canvas);
		
    }

	/**
     * Draws items
     * @param canvas the canvas for drawing
     */
    private void drawItems(Canvas canvas) {
        canvas.save();

        // top is the current item's y in the layout minus half the gap between view and item
        // height, so translating by -top centers that item. With current 5, first 3, items of 40
        // and a view of 200: top = 80 + (40 - 200) / 2 = 0, and the item draws at y 80.
        int top = (currentItem - firstItemIndex) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
        canvas.translate(CONTENT_OFFSET_X, - top + scrollOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }
    
    /**
     * Draws the center drawable over the current item
     *
     * @param canvas
     */
    private void drawCenterDrawable(Canvas canvas) {
        int center = getHeight() / 2;
        // The half height is truncated before scaling. For example, item 45 gives 22 * 1.2 = 26 px
        // on each side of the center.
        int offset = (int) ((getItemHeight() / 2) * 1.2);
        
        centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
        centerDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes events while disabled or without an adapter, so the scroller
        // never sees them.
        if (!isEnabled() || getAdapter() == null) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A release that did not scroll counts as a tap.
                if (!scrolling) {
                    // notify click on the tapped item
                    int distance = (int) event.getY() - getHeight() / 2;
                    if (distance > 0) {
                        distance += getItemHeight() / 2;
                    } else {
                        distance -= getItemHeight() / 2;
                    }
                    int items = distance / getItemHeight();
                    if (items != 0 && isItemValid(currentItem + items)) {
                        notifyClickListeners(currentItem + items);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once the finger moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }

        // Every event, taps included, still reaches the scroller.
        return scroller.onTouchEvent(event);
    }

    /**
     * Scrolls the wheel
     * @param delta the scrolling value
     */
    final void doScroll(int delta) {
        // The offset accumulates until it spans whole items. Each whole item moves currentItem one
        // step the opposite way and is taken back out of the offset below.
        scrollOffset += delta;

        int itemHeight = getItemHeight();
        // Integer division truncates toward zero, so count holds only full items scrolled, in
        // either direction.
        int count = scrollOffset / itemHeight;
        
        int pos = currentItem - count;
        int itemCount = adapter.getItemsCount();

        int fixPos = scrollOffset % itemHeight;
        // A remainder of up to half an item stays as offset; beyond that, the next item becomes
        // current. With items of 40 and an offset of 25: count 0, fixPos 25 > 20, so pos becomes
        // currentItem - 1, count becomes 1, and the offset left is -15.
        if (Math.abs(fixPos) <= itemHeight / 2) {
            fixPos = 0;
        }
        if (cyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            // fix position by rotating
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            // In a non-cyclic wheel, pos is clamped to the first or last item. count becomes the
            // number of items actually moved, so the leftover offset still shows scrolling past
            // the end. For example, current 2 clamped to 0 gives count 2.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }

        // Saved because setCurrentItem(pos, false) resets scrollOffset to 0.
        int offset = scrollOffset;
        
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }

        // update offset
        scrollOffset = offset - count * itemHeight;
        // A positive offset beyond one view height is folded into the range from height up to
        // twice the height.
        if (scrollOffset > getHeight()) {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }

    }

    /**
     * Scroll the wheel
     *
     * @param itemsToScroll items to scroll
     * @param time scrolling duration
     */
    public void smoothScroll(int itemsToScroll, int time) {
        // The target distance in pixels, less the pending offset. For example, 3 items of 40 with
        // an offset of 10 gives 110.
        int endY = itemsToScroll * getItemHeight() - scrollOffset;
        scroller.scroll(endY, time);
    }

    /**
     * Calculates range for wheel items
     *
     * @return the items range
     */
    private ItemsRange getItemsRange() {
        // Returns null when no item height is known yet.
        if (getItemHeight() == 0) {
            return null;
        }

        int first = currentItem;
        int count = 1;

        // Grows evenly around the current item until the items cover the view. With items of 40
        // and a height of 200, count goes 1, 3, 5, ending with first = current - 2 and count 5.
        while (count * getItemHeight() < getHeight()) {
            first--;
            count += 2; // top + bottom items
        }

        // A partial scroll exposes one extra item, placed above when the offset is positive.
        if (scrollOffset != 0) {
            if (scrollOffset > 0) {
                first--;
            }
            count++;

            // process empty items above the first or below the second
            int emptyItems = scrollOffset / getItemHeight();
            first -= emptyItems;
            count += Math.abs(emptyItems);
        }
        return new ItemsRange(first, count);
    }

    /**
     * Rebuilds wheel items if necessary. Caches all unused items.
     *
     * @return true if items are rebuilt
     */
    private boolean updateItems() {
        
    	// Recycles views outside the range, then adds views at the front and back to fill it.
    	// Returns true when the first index or child count changed, so the caller measures and
    	// lays out again.
    	boolean recalculate = false;
    	
        ItemsRange range = getItemsRange();
        
        if (itemsLayout != null) {
        	
        	int first = recycle.recycleItems(itemsLayout, firstItemIndex, range);
            
        	recalculate = firstItemIndex != first;
            firstItemIndex = first;
            
        } else {
            
        	createLayout();
            recalculate = true;
        }

        if (!recalculate) {
            recalculate = firstItemIndex != range.getFirst() || itemsLayout.getChildCount() != range.getCount();
        }

        // Missing top items are prepended one by one only when the range starts above the kept
        // views and overlaps them. Otherwise filling starts from the range start.
        if (firstItemIndex > range.getFirst() && firstItemIndex <= range.getLast()) {
            for (int i = firstItemIndex - 1; i >= range.getFirst(); i--) {
                if (addItem(i, true)) {
                    firstItemIndex = i;
                } else {
                    break;
                }
            }
        } else {
            firstItemIndex = range.getFirst();
        }
        
        int first = firstItemIndex;
        
        for (int i = itemsLayout.getChildCount(); i < range.getCount(); i++) {
        	
            // If not even the first item can be added, the layout stays empty and the starting
            // index moves past that item.
            if (!addItem(firstItemIndex + i, false) && itemsLayout.getChildCount() == 0) {
                first++;
            }
            
        }
        
        firstItemIndex = first;

        return recalculate;

    }

    /**
     * Rebuilds wheel items if necessary. Caches all unused items.
     */
    private void rebuildItems() {

    	// Measure and layout are redone only when the set of items changed, not on every frame.
    	if (updateItems()) {
            measureWidth(getWidth(), MeasureSpec.EXACTLY);
            layoutItems(getWidth(), getHeight());
        }

    }

    private void createLayout() {

    	if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }
    
    /**
     * Fills the items layout with the items around the current one
     */
    private void buildItems() {
        
    	// Existing views go to the recycler first, then the window is rebuilt from scratch.
    	if (itemsLayout != null) {
            recycle.recycleItems(itemsLayout, firstItemIndex, new ItemsRange());
        } else {
            createLayout();
        }

        int offset = visibleItems / 2;
        // Adds from the bottom item upward, each inserted at index 0. The layout ends in ascending
        // order, and firstItemIndex ends on the topmost item added.
        for (int i =  currentItem + offset; i >= currentItem - offset; i--) {
            if (addItem(i, true)) {
                firstItemIndex = i;
            }
        }
        
    }

    /**
     * Adds view for item to items layout
     *
     * @param index the item index
     * @param first the flag indicates if view should be first
     * @return true if corresponding item exists and is added
     */
    private boolean addItem(int index, boolean first) {
        boolean added = false;
        // getItemView may return null; then nothing is added and the result is false.
        View view = getItemView(index);
        
        if (view != null) {
            if (first) {
                itemsLayout.addView(view, 0);
            } else {
                itemsLayout.addView(view);
            }
            added = true;
        }
                
        return added;
    }

  /**
     * Checks whether intem index is valid
     * @param index the item index
     * @return true if item index is not out of bounds or the wheel is cyclic
     */
    private boolean isItemValid(int index) {
        // In cyclic mode every index is valid while the adapter has items; getItemView wraps it.
        return adapter != null && adapter.getItemsCount() > 0 && (cyclic || index >= 0 && index < adapter.getItemsCount());
    }

    /**
     * Returns view for specified item
     *
     * @param index the item index
     * @return item view or empty view if index is out of bounds
     */
    private View getItemView(int index) {
        
    	if (adapter == null || adapter.getItemsCount() == 0) {
            return null;
        }
        
        int count = adapter.getItemsCount();
        
        View view;
        // In a non-cyclic wheel, indexes outside the items get an empty view from getEmptyItem
        // instead of an item.
        if (!isItemValid(index)) {
            view = adapter.getEmptyItem(recycle.getEmptyItem(), itemsLayout);
        } else {
            // Wraps negative indexes. For example, -1 with 5 items gives 4.
            while (index < 0) {
                index += count;
            }
            
            index %= count;
            view = adapter.getItem(index, recycle.getItem(), itemsLayout);
        }
        
        return view;
    }

    public void stopScrolling() {
        scroller.stopScrolling();
    }

}
