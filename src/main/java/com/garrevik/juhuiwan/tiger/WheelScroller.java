/*
 * Turns touch input into scroll distances for a ScrollListener. Drags report their pixel steps
 * directly. A fling or an explicit scroll runs a Scroller, which a main-looper Handler polls one
 * message at a time, reporting each change. When motion stops, onJustify lets the wheel start a
 * corrective scroll. Once nothing moves, onFinished closes the run that onStarted opened.
 */
package com.garrevik.juhuiwan.tiger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Turns drags and flings on a wheel into scroll distances, then settles the wheel on an item.
 */
public class WheelScroller {
	public interface ScrollListener {
		void onStarted();

		void onScroll(int distance);

		void onFinished();

		/** The motion has stopped; the wheel may still need to centre an item. */
		void onJustify();
	}

	private static final int DEFAULT_DURATION = 400;
	private static final int MSG_SCROLL = 0;
	private static final int MSG_JUSTIFY = 1;

	private final ScrollListener listener;
	private final GestureDetector gestureDetector;
	private Scroller scroller;
	private final Context context;
	private int lastScrollY;
	private float lastTouchedY;
	private boolean started;

	private final Handler animationHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			// Reports how far the scroller moved since the last message, with the sign flipped:
			// scroll(30) ends with onScroll totals of -30.
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0)
				listener.onScroll(delta);
			// The scroller can be near its end before it reports finished.
			if (Math.abs(currY - scroller.getFinalY()) < 1) {
				scroller.forceFinished(true);
			}
			// Keeps polling until the scroller finishes. A scroll or fling then justifies, and a
			// justify pass ends the run.
			if (!scroller.isFinished()) {
				sendEmptyMessage(msg.what);
			} else if (msg.what == MSG_SCROLL) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	public WheelScroller(Context context, ScrollListener listener) {
		this.context = context;
		this.listener = listener;
		gestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
						// The fling starts at y 0, so the handler's deltas count from there.
						// Velocity is negated so that downward finger motion gives positive
						// distances, as drags do.
						lastScrollY = 0;
						scroller.fling(0, lastScrollY, 0, (int) -vy, 0, 0, -Integer.MAX_VALUE,
								Integer.MAX_VALUE);
						next(MSG_SCROLL);
						return true;
					}
				});
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(context, interpolator);
	}

	/** Scrolls by distance pixels over time ms (0: the default time). */
	public void scroll(int distance, int time) {
		scroller.forceFinished(true);
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, time != 0 ? time : DEFAULT_DURATION);
		next(MSG_SCROLL);
		start();
	}

	public void stopScrolling() {
		scroller.forceFinished(true);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			scroller.forceFinished(true);
			// Drops pending poll messages so that a touch halts a running fling or justify.
			animationHandler.removeCallbacksAndMessages(null);
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (event.getY() - lastTouchedY);
			if (distance != 0) {
				start();
				listener.onScroll(distance);
				lastTouchedY = event.getY();
			}
			break;
		}
		// An up event that the detector does not take as a fling still needs the wheel centred.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP)
			justify();
		return true;
	}

	private void next(int what) {
		// Removing queued messages first keeps a single polling loop alive.
		animationHandler.removeCallbacksAndMessages(null);
		animationHandler.sendEmptyMessage(what);
	}

	private void justify() {
		listener.onJustify();
		// If onJustify started no scroll, a justify message is queued to finish the run; otherwise
		// that scroll's end calls justify again.
		if (scroller.isFinished())
			next(MSG_JUSTIFY);
	}

	private void start() {
		if (!started) {
			started = true;
			listener.onStarted();
		}
	}

	private void finishScrolling() {
		if (started) {
			listener.onFinished();
			started = false;
		}
	}
}
