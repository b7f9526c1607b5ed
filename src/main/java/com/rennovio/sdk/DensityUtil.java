/*
 * Static helpers for the SDK's screens, which are built in code: dp sizes are converted with the
 * density in Config, and the factories build rows, labels, lines, gaps and two-line list items
 * with fixed colours and sizes for the callers to add to their own layouts.
 */
package com.rennovio.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Sizes, parameter strings and the small views the SDK screens are built from.
 */
final class DensityUtil {

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 15 dp at density 2.75 gives
	 * 41.25 + 0.5 = 41.75, so 41 px. While Config.density stays at 1.0, dp values equal pixels.
	 */
	static int dpToPx(float dp) {
		return (int) (dp * Config.density + 0.5f);
	}

	static int dip2px(float dp) {
		return dpToPx(dp);
	}

	static int dipToPx(int dp) {
		return dpToPx(dp);
	}

	/** "a=1&b=2" split by the separator into a map; values stay encoded. */
	static HashMap<String, String> parseParams(String text, String separator) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (text == null) {
			return map;
		}
		// split takes a regular expression, so a separator such as "." or "|" must be escaped.
		// With "&", "a=1&b=2&c" gives {a=1, b=2}: a pair with no '=' or starting with '=' is
		// skipped, a repeated key keeps its last value, and "k=a=b" keeps "a=b".
		for (String pair : text.split(separator)) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return map;
	}

	static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	static TextView createTextView(Context context, String text, int color) {
		TextView view = new TextView(context);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		view.setText(text);
		view.setTextColor(color);
		// The size is in sp; createLabel raises it to 14 for row labels.
		view.setTextSize(12);
		return view;
	}

	/** A white horizontal row 44 dp high. */
	static LinearLayout createRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				dpToPx(44.0f)));
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(dpToPx(15.0f), 0, dpToPx(15.0f), 0);
		row.setBackgroundColor(0xFFFFFFFF);
		return row;
	}

	static TextView createLabel(Context context, String text) {
		TextView label = createTextView(context, text, 0xFF515151);
		label.setTextSize(14);
		return label;
	}

	static View createHorizontalLine(Context context) {
		View line = new View(context);
		// The line is 1 pixel thick, not 1 dp, so it stays a hairline on every density.
		line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		line.setBackgroundColor(0xFFD7D7D7);
		return line;
	}

	static View createDivider(Context context) {
		return createHorizontalLine(context);
	}

	static View createVerticalLine(Context context) {
		View line = new View(context);
		line.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
		line.setBackgroundColor(0xFFD7D7D7);
		return line;
	}

	/** An empty gap of 10 dp between two blocks. */
	static View createSeparator(Context context) {
		View gap = new View(context);
		gap.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				dpToPx(10.0f)));
		return gap;
	}

	/** A list entry: a title over a grey detail line. */
	static LinearLayout createItem(Context context, String title, String detail) {
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setPadding(dpToPx(15.0f), dpToPx(8.0f), dpToPx(15.0f), dpToPx(8.0f));
		item.setBackgroundColor(0xFFFFFFFF);
		TextView titleView = createLabel(context, title);
		titleView.setTextColor(0xFF000000);
		item.addView(titleView);
		item.addView(createTextView(context, detail, 0xFFA6A6A6));
		return item;
	}

	/**
	 * Dialogs built from here all get the same title; callers add the message and buttons.
	 */
	static AlertDialog.Builder createDialogBuilder(Context context) {
		return new AlertDialog.Builder(context).setTitle("提示");
	}

	private DensityUtil() {
	}
}
