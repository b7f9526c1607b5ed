/*
 * Wraps a long toast for a loading message. The toast is built on the first show and reused, so
 * setText changes it in place. release cancels it and drops it, so the next show builds a fresh
 * one.
 */
package tv.miroro.playsdk.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short loading message over the player, shown until hidden.
 */
public class LoadingTip {
	private final Context context;
	private String text;
	private Toast toast;

	private LoadingTip(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	public static LoadingTip create(Context context, String text) {
		return new LoadingTip(context, text);
	}

	public void setText(String text) {
		this.text = text;
		if (toast != null) {
			toast.setText(text);
		}
	}

	public void show() {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		}
		toast.show();
	}

	public void hide() {
		if (toast != null) {
			toast.cancel();
		}
	}

	public void release() {
		hide();
		toast = null;
	}
}
