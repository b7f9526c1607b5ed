package tv.miroro.playsdk.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Loading image: runs its frame animation while shown and tells the callback when one run is over.
 */
public class MyLoadingImageView extends ImageView {

	public interface Callback {
		void onComplete();
	}

	private Callback callback;

	private final Runnable completeRunnable = new Runnable() {
		@Override
		public void run() {
			if (callback != null) {
				callback.onComplete();
			}
		}
	};

	public MyLoadingImageView(Context context) {
		super(context);
	}

	public MyLoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
		removeCallbacks(completeRunnable);
		if (callback != null && getTotalTime() > 0) {
			postDelayed(completeRunnable, getTotalTime());
		}
	}

	/** Duration of one run of the frame animation, 0 when the image is not animated. */
	public int getTotalTime() {
		Drawable d = getDrawable();
		int total = 0;
		if (d instanceof AnimationDrawable) {
			AnimationDrawable a = (AnimationDrawable) d;
			for (int i = 0; i < a.getNumberOfFrames(); i++) {
				total += a.getDuration(i);
			}
		}
		return total;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (getDrawable() instanceof AnimationDrawable) {
			AnimationDrawable a = (AnimationDrawable) getDrawable();
			if (visibility == VISIBLE) {
				a.start();
			} else {
				a.stop();
			}
		}
	}
}
