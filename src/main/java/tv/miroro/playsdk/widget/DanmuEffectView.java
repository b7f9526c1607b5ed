package tv.miroro.playsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Badge showing how many barrage messages came in while it is active; hidden when inactive.
 */
public class DanmuEffectView extends TextView {

	public DanmuEffectView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public DanmuEffectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setActive(boolean active) {
		setVisibility(active ? VISIBLE : GONE);
	}

	public void setCount(int count) {
		setText(String.valueOf(count));
	}
}
