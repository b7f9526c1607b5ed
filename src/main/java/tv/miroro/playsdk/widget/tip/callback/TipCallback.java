package tv.miroro.playsdk.widget.tip.callback;

/**
 * Callbacks of a TipView.
 */
public class TipCallback {

	public interface OnRemovedListener {
		void onRemoved();
	}
}
