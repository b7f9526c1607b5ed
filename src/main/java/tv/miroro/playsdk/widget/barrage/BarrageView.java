/*
 * addMessage puts a message at the right edge on the next of four rows in turn. While messages
 * exist and the view is not paused, a runnable posted every 40 ms moves each one left by 4 dp. It
 * drops any message whose text has fully left the view. onDraw writes each message at its x on its
 * row. The cycle stops once the list empties and starts again with the next message or resume.
 */
package tv.miroro.playsdk.widget.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import tv.miroro.playsdk.constants.ChannelInfo;

/**
 * Barrage layer over the video: each message crosses the view from right to left on one of a few rows.
 */
public class BarrageView extends View {
	private static final int ROWS = 4;
	/**
	 * 25 frames a second; at density 2 each step is 8 px, about 200 px per second.
	 */
	private static final long FRAME_MS = 40;

	private static class Item {
		String text;
		float x;
		int row;
	}

	private final ArrayList<Item> items = new ArrayList<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float textScale = 1.0f;
	private boolean paused = false;
	private int nextRow = 0;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			step();
		}
	};

	public BarrageView(Context context) {
		super(context);
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(2, 1, 1, Color.BLACK);
		updateTextSize();
	}

	public void setTextScale(float scale) {
		textScale = scale;
		updateTextSize();
	}

	private void updateTextSize() {
		paint.setTextSize(18 * textScale * getResources().getDisplayMetrics().density);
	}

	public void setInitialText(String text) {
		clear();
		if (text != null && text.length() > 0) {
			addMessage(text);
		}
	}

	public void addMessage(String text) {
		if (text == null) {
			return;
		}
		Item item = new Item();
		item.text = text;
		// Before the view is laid out getWidth() is 0, so such a message starts at the left edge.
		item.x = getWidth();
		item.row = nextRow;
		// Rows cycle 0, 1, 2, 3, 0, so four messages added in a row each get their own row.
		nextRow = (nextRow + 1) % ROWS;
		items.add(item);
		schedule();
	}

	public void addMessages(ArrayList<ChannelInfo> messages) {
		for (ChannelInfo info : messages) {
			if (info != null && info.content != null && info.content.length() > 0) {
				addMessage(info.content);
			}
		}
	}

	public int getMessageCount() {
		return items.size();
	}

	public void pause() {
		paused = true;
		removeCallbacks(frame);
	}

	public boolean isPaused() {
		return paused;
	}

	public void resume() {
		paused = false;
		schedule();
	}

	public void clear() {
		items.clear();
		invalidate();
	}

	public void release() {
		removeCallbacks(frame);
		items.clear();
	}

	private void schedule() {
		if (!paused && !items.isEmpty()) {
			// The pending frame is removed first, so only one frame is queued even when many
			// messages arrive together.
			removeCallbacks(frame);
			postDelayed(frame, FRAME_MS);
		}
	}

	private void step() {
		float speed = 4 * getResources().getDisplayMetrics().density;
		Iterator<Item> it = items.iterator();
		while (it.hasNext()) {
			Item item = it.next();
			item.x -= speed;
			// A message is removed only once its right end, measured at the current text size, is
			// past x 0.
			if (item.x + paint.measureText(item.text) < 0) {
				it.remove();
			}
		}
		invalidate();
		schedule();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float lineHeight = paint.getTextSize() * 1.5f;
		for (Item item : items) {
			// Row r's baseline is 1.5 × text size × (r + 1): with 36 px text, row 0 is at 54 px
			// and row 3 at 216 px.
			canvas.drawText(item.text, item.x, lineHeight * (item.row + 1), paint);
		}
	}
}
