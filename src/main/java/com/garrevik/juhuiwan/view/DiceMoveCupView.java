/*
 * Shows a dice cup that the player drags and lets go to start a roll. A touch inside the cup's
 * bitmap starts a drag, and each move records a clamped point. onDraw replays those points one per
 * draw pass, so the cup follows the finger. Lifting the finger sets rolling, fills results from
 * DiceRoller, sets released and tells the listener. After that, touches are ignored and the cup is
 * drawn back at its starting spot.
 */
package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.listener.ActivityMessageListener;
import com.garrevik.juhuiwan.game.DiceRoller;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;

import java.util.ArrayList;

public class DiceMoveCupView extends View {
	public float bitmapWidth, bitmapHeight;
	public float screenWidth,screenHeight;
	private ActivityMessageListener diceMoveListener;
	private Bitmap cupBitmap;
	private float drawX, drawY;
	private ArrayList<PointF> touchPoints = new ArrayList<PointF>();
	private int pointIndex = 0;
	private Boolean moved = false, dragging = false;
	private float currentX = 0, currentY = 0;
	private float shakeOffsetDp = 60;
	
	public boolean rolling = false;
	
	public boolean released = false;
	
	public boolean touched = false;
	
	public ArrayList<Integer> results = new ArrayList<Integer>();
	
	private Paint paint;
	
	public DiceMoveCupView(Context c, AttributeSet attrs) {
		super(c, attrs);
		screenWidth = AppUtils.getDisplayMetrics(getContext()).widthPixels;
		screenHeight = AppUtils.getDisplayMetrics(getContext()).heightPixels;
		paint = new Paint();
		
		initPosition();
		
	}
	
	public void setOnDiceMoveListener(ActivityMessageListener l) {
		diceMoveListener = l;
	}
	
	private void initPosition() {
		cupBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.dice_dicecup);
		bitmapWidth = cupBitmap.getWidth();
		bitmapHeight = cupBitmap.getHeight();

		// Centres the cup horizontally and lifts it 60dp above the vertical centre. For example, a
		// 1080x1920 screen, a 200x200 bitmap and density 3 give drawX 440 and drawY 860 - 180 =
		// 680.
		drawX = (screenWidth - bitmapWidth) / 2;
		drawY = (screenHeight - bitmapHeight) / 2 - shakeOffsetDp
				* AppConfig.density;

		// currentX and currentY hold where the cup was last drawn, and ACTION_DOWN hit-tests
		// against them, so they start at the resting position.
		currentX = drawX;
		currentY = drawY;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {

		// This class only ever sets rolling to true, so after the first release every touch goes
		// to the default View handling.
		if (rolling) {
			return super.onTouchEvent(e);
		}
		
		float x = e.getX();
		float y = e.getY();

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN: {

			if (x >= currentX && x <= (currentX + bitmapWidth)
					&& y >= currentY && y <= (currentY + bitmapHeight)) {
				moved = false;

				dragging = true;

				touched = true;
				
				// A new drag starts with an empty path, and pointIndex restarts so onDraw replays
				// only this drag's points.
				touchPoints.clear();
				pointIndex = 0;

				touchPoints.add(new PointF(x, y));
				invalidate();
			} else {
				return super.onTouchEvent(e);
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			if (dragging) {
				moved = true;

				// Clamps the touch so that, once onDraw subtracts half the bitmap size, the cup
				// stays fully within the screen metrics.
				if (x < bitmapWidth / 2)
					x = bitmapWidth / 2;
				if (x > (screenWidth - bitmapWidth / 2))
					x = screenWidth - bitmapWidth / 2;
				if (y < bitmapHeight / 2)
					y = bitmapHeight / 2;
				if (y > (screenHeight - bitmapHeight / 2))
					y = screenHeight - bitmapHeight / 2;

				touchPoints.add(new PointF(x, y));
				invalidate();
			}
			break;
		}

		case MotionEvent.ACTION_UP: {
			if (dragging) {
				invalidate();

				rolling = true;
				dragging = false;

				results = DiceRoller.roll(getContext());
				
				released = true;
				
				if(diceMoveListener != null){
					diceMoveListener.onCupReleased();
				}
				
			}
			break;
		}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (!moved) {
			canvas.drawBitmap(cupBitmap, currentX, currentY, paint);
		}

		if (rolling) {
			canvas.drawBitmap(cupBitmap, drawX, drawY, paint);
		} else if (moved && touchPoints.size() > 0
				&& pointIndex < touchPoints.size()) {
			currentX = touchPoints.get(pointIndex).x - cupBitmap.getWidth() / 2;
			currentY = touchPoints.get(pointIndex).y
					- cupBitmap.getHeight() / 2;

			canvas.drawBitmap(cupBitmap, currentX, currentY, paint);
			// Each draw pass advances one recorded point, so the cup moves through the path one
			// point per invalidate rather than jumping to the latest touch.
			pointIndex += 1;
		}else if(moved && touchPoints.size() > 0 && pointIndex == touchPoints.size()){
			
			canvas.drawBitmap(cupBitmap, currentX, currentY, paint);
		}
	}
}
