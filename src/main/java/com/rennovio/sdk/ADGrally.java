/*
 * A Gallery that turns every fling into a single-item step by sending a synthetic D-pad key press,
 * and can also advance on a timer. startAutoScroll, while auto-scroll is enabled, schedules an
 * AutoScrollTask every 4000 ms after an initial 4000 ms delay. stopAutoScroll cancels the timer
 * and drops pending handler messages with what = 1.
 */
package com.rennovio.sdk;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.Timer;

class ADGrally extends Gallery {
	
	private Timer timer;
	private boolean autoScroll = true;
	
	Handler handler = new AutoScrollHandler(this);

    @Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    	// A swipe that ends right of where it started goes to the previous item (DPAD_LEFT); any
    	// other fling goes to the next item.
    	if(e2.getX() > e1.getX()) {
    		onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return true;
	}

	public ADGrally(Context context) {
        super(context);
    }

    public ADGrally(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 滚动到下一项
    void scrollToNext() {
    	onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
    }
    
    public final void startAutoScroll() {
		if (autoScroll) {
			if (timer == null) {
				timer = new Timer();
			}
			timer.schedule(new AutoScrollTask(this), 4000, 4000);
		}
	}
    
    public final void setAutoScroll(boolean autoScroll) {
    	this.autoScroll = autoScroll;
    }
    
    public final void stopAutoScroll() {
		if (timer != null) {
			timer.cancel();
			// Dropping the reference lets the next startAutoScroll create a fresh Timer, because a
			// cancelled Timer rejects new tasks.
			timer = null;
		}
		
		if (handler != null) {
			handler.removeMessages(1);
		}
	}
}
