package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A drawer: its first child is the handle, the rest is the content. Tapping the handle (unless
 * locked) or open()/close() slide the content in or out; the listeners hear each move. A drawer
 * already open (or closed), or one removed from its parent, stays as it is.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout implements View.OnClickListener {
	public interface OnDrawerOpenListener {
		void onOpened();
	}

	public interface OnDrawerCloseListener {
		void onClosed();
	}

	public interface OnDrawerScrollListener {
		void onScrollStart();

		void onScrollEnd();
	}

	private static final int DURATION_MS = 250;
	private OnDrawerOpenListener openListener;
	private OnDrawerCloseListener closeListener;
	private OnDrawerScrollListener scrollListener;
	private boolean opened = true;
	private boolean locked;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0)
			getChildAt(0).setOnClickListener(this);
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener l) {
		openListener = l;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener l) {
		closeListener = l;
	}

	public void setOnDrawerScrollListener(OnDrawerScrollListener l) {
		scrollListener = l;
	}

	public boolean isOpened() {
		return opened;
	}

	/** The handle no longer moves the drawer. */
	public void lock() {
		locked = true;
	}

	/** Drops the lock and any move in progress. */
	public void clear() {
		locked = false;
		for (int i = 1; i < getChildCount(); i++)
			getChildAt(i).clearAnimation();
	}

	@Override
	public void onClick(View handle) {
		if (locked)
			return;
		if (opened)
			close();
		else
			open();
	}

	public void open() {
		slide(true);
	}

	public void close() {
		slide(false);
	}

	private void slide(final boolean open) {
		if (open == opened || getParent() == null)
			return;
		if (scrollListener != null)
			scrollListener.onScrollStart();
		for (int i = 1; i < getChildCount(); i++) {
			View content = getChildAt(i);
			content.setVisibility(VISIBLE);
			float h = content.getHeight();
			TranslateAnimation move = open ? new TranslateAnimation(0, 0, h, 0)
					: new TranslateAnimation(0, 0, 0, h);
			move.setDuration(DURATION_MS);
			content.startAnimation(move);
			if (!open)
				content.setVisibility(INVISIBLE);
		}
		opened = open;
		if (scrollListener != null)
			scrollListener.onScrollEnd();
		if (open && openListener != null)
			openListener.onOpened();
		else if (!open && closeListener != null)
			closeListener.onClosed();
	}
}
