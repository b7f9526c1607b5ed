/*
 * Animates a small sprite over a yellow background and moves it with the D-pad. The key handlers
 * set held-direction flags and choose a three-frame row of the sprite sheet. A render thread
 * started in surfaceCreated loops every 100 ms: it draws the current frame, moves the sprite 5 px
 * in the held direction and advances the frame index. surfaceDestroyed clears running and joins
 * the thread, so drawing ends before the surface goes away. The flags and currentFrames are
 * written on the UI thread and read by the render thread.
 */
package com.garrevik.juhuiwan.sfview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.util.AppUtils;

public class HomeView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private SurfaceHolder holder;

	private Thread thread;
	/**
	 * Volatile so the render thread sees the stop request set by surfaceDestroyed.
	 */
	private volatile boolean running;

	private Canvas canvas;
	private Bitmap sprite;
	private int viewWidth;
	private int viewHeight;
	private Resources resources;

	private Paint redPaint;
	private Paint yellowPaint;

	/**
	 * Top-left corner of the sprite in view pixels; the "Tobi" label is drawn relative to it.
	 */
	private int x = 100;
	private int y = 100;

	private boolean upPressed;
	private boolean downPressed;
	private boolean leftPressed;
	private boolean rightPressed;

	/**
	 * Cycles through 0, 1 and 2 as an index into currentFrames.
	 */
	private int frameIndex;
	/**
	 * Column numbers in the 13-column sheet; for example, walking up uses columns 3 to 5.
	 */
	private int[] upFrames = { 3, 4, 5 };
	private int[] downFrames = { 0, 1, 2 };
	private int[] leftFrames = { 6, 7, 8 };
	private int[] rightFrames = { 9, 10, 11 };
	/**
	 * Starts on the down row; the row is compared by reference in run().
	 */
	private int[] currentFrames = downFrames;

	public HomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setKeepScreenOn(true);
		resources = getResources();
		sprite = BitmapFactory.decodeResource(resources, R.drawable.home_background1);
		
		holder = getHolder();
		holder.addCallback(this);

		yellowPaint = new Paint();
		yellowPaint.setColor(Color.YELLOW);

		redPaint = new Paint();
		redPaint.setColor(Color.RED);

		yellowPaint.setAntiAlias(true);
		
		setFocusable(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			// The row is set only on the first down event, so key repeats leave it alone, while a
			// newly pressed second direction takes over the row.
			if (!this.upPressed) {
				this.currentFrames = this.upFrames;
			}
			this.upPressed = true;
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			if (!this.downPressed) {
				this.currentFrames = this.downFrames;
			}
			this.downPressed = true;
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			if (!this.leftPressed) {
				this.currentFrames = this.leftFrames;
			}
			this.leftPressed = true;
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (!this.rightPressed) {
				this.currentFrames = this.rightFrames;
			}
			this.rightPressed = true;
		}
		// Returns super's result, so these keys are not marked as consumed here.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Clears the held flag of the direction key that was released.
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			this.downPressed = false;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			this.upPressed = false;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			this.leftPressed = false;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			this.rightPressed = false;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void run() {
		while (this.running) {
			try {
				// lockCanvas returns null while the surface is unavailable; that frame is skipped
				// but movement and animation still advance.
				canvas = holder.lockCanvas();
				if (canvas != null) {
					canvas.drawRect(0.0F, 0.0F, viewWidth, viewHeight, yellowPaint);
					canvas.save();
					canvas.drawText("Tobi", x - 2, y - 10, redPaint);
					
					// the sprite sheet holds 13 frames side by side; clip to one frame
					canvas.clipRect(x, y, x + (sprite.getWidth() / 13), y + sprite.getHeight());
					// The bitmap is shifted left by the column's offset so the chosen column lands
					// on the clip at x; with a 1300 px sheet (100 px per frame) and column 4, the
					// sheet is drawn at x - 400.
					if (currentFrames == upFrames) {
						canvas.drawBitmap(sprite, x - upFrames[frameIndex] * (sprite.getWidth() / 13), y, yellowPaint);
					} else if (currentFrames == downFrames) {
						canvas.drawBitmap(sprite, x - downFrames[frameIndex] * (sprite.getWidth() / 13), y, yellowPaint);
					} else if (currentFrames == leftFrames) {
						canvas.drawBitmap(sprite, x - leftFrames[frameIndex] * (sprite.getWidth() / 13), y, yellowPaint);
					} else if (currentFrames == rightFrames) {
						canvas.drawBitmap(sprite, x - rightFrames[frameIndex] * (sprite.getWidth() / 13), y, yellowPaint);
					}
				}
			} catch (Exception e) {
				AppUtils.reportException(getContext(), AppUtils.getLogTag(), e);
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}

			// When several keys are held, down wins, then up, then left, then right, so only one
			// axis moves per pass.
			if (downPressed) {
				y += 5;
			} else if (upPressed) {
				y -= 5;
			} else if (leftPressed) {
				x -= 5;
			} else if (rightPressed) {
				x += 5;
			}

			// The index advances only while a key is held; for example, 2 wraps back to 0.
			if (downPressed || upPressed || leftPressed || rightPressed) {
				if (frameIndex < 2) {
					frameIndex++;
				} else {
					frameIndex = 0;
				}
			}
			// With no key held, the sprite rests on the first frame of its row.
			if ((!downPressed) && (!upPressed) && (!leftPressed) && (!rightPressed)) {
				frameIndex = 0;
			}
			try {
				// At 100 ms per pass, the sprite moves at about 10 frames and 50 px per second.
				Thread.sleep(100L);
			} catch (Exception e) {
				AppUtils.reportException(getContext(), AppUtils.getLogTag(), e);
			}
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		Log.e("Tobi", "surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// The size is captured once here; surfaceChanged does not update it.
		this.viewHeight = getHeight();
		this.viewWidth = getWidth();
		this.running = true;
		// A new Thread is made each time, because a finished Thread cannot be started again.
		this.thread = new Thread(this, "tobi_Thread_one");
		this.thread.start();
		Log.e("Tobi", "surfaceCreated");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Waits for the thread to stop after finishing its current pass.
		this.running = false;
		try {
			this.thread.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag that catching InterruptedException cleared.
			Thread.currentThread().interrupt();
		}
		Log.e("Tobi", "surfaceDestroyed");
	}

}
