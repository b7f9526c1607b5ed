/*
 * setContent asks the library for a video's gift senders and turns each item into "nickname
 * xcount". A failure counts as an empty list. show swaps in the lines, shows the first and tells
 * the listener onShow or onHide. It then posts a runnable that steps to the next line every 3
 * seconds and wraps at the end. After release, late results are dropped and the cycle stays
 * stopped.
 */
package tv.miroro.playsdk.widget.autotext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.OkHttpHandler;

/**
 * Marquee of a video's gift senders: loads them and shows one line after another; tells its listener
 * when it has something to show and when not.
 */
public class AutoTextLayout extends FrameLayout {

	public interface AutoTextListener {
		void onShow();

		void onHide();
	}

	private static final long SWITCH_MS = 3000;
	private final TextView textView;
	private final ArrayList<String> lines = new ArrayList<>();
	private AutoTextListener listener;
	private int index = 0;
	private boolean released = false;

	/**
	 * Each run reposts itself; with three lines the index goes 0, 1, 2, 0, so each line shows for
	 * 3 seconds in turn.
	 */
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (!lines.isEmpty()) {
				index = (index + 1) % lines.size();
				textView.setText(lines.get(index));
				postDelayed(this, SWITCH_MS);
			}
		}
	};

	public AutoTextLayout(Context context) {
		this(context, null);
	}

	public AutoTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setSingleLine(true);
		addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setListener(AutoTextListener listener) {
		this.listener = listener;
	}

	public void setContent(String videoId) {
		// Every call starts a new request, and whichever result reaches show last decides the
		// lines shown.
		MiroRoTVLib.instance().getGiftSenderList(videoId, new OkHttpHandler() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(JSONObject result) {
				ArrayList<String> loaded = new ArrayList<>();
				JSONObject data = result.optJSONObject("data");
				// A missing data object or items array leaves the list empty, which hides the
				// marquee.
				JSONArray items = data == null ? null : data.optJSONArray("items");
				for (int i = 0; items != null && i < items.length(); i++) {
					JSONObject item = items.optJSONObject(i);
					if (item != null) {
						loaded.add(item.optString("nickname") + " x" + item.optString("count"));
					}
				}
				show(loaded);
			}

			@Override
			public void onFailure(int code, String message) {
				show(new ArrayList<String>());
			}
		});
	}

	private void show(ArrayList<String> loaded) {
		// Results that arrive after release are ignored, so nothing is posted or reported to the
		// listener.
		if (released) {
			return;
		}
		// Dropping the pending step first keeps a single cycle running when a new result arrives.
		removeCallbacks(next);
		lines.clear();
		lines.addAll(loaded);
		index = 0;
		if (lines.isEmpty()) {
			textView.setText("");
			if (listener != null) {
				listener.onHide();
			}
		} else {
			textView.setText(lines.get(0));
			if (listener != null) {
				listener.onShow();
			}
			postDelayed(next, SWITCH_MS);
		}
	}

	public void release() {
		released = true;
		removeCallbacks(next);
		lines.clear();
	}
}
