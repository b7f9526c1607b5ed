package tv.miroro.playsdk.widget.barrage;

/**
 * The player's control layer: refreshed when the controls change, hidden on demand; tells its
 * callback nothing more than that it is shown or not.
 */
public class BarrageController {
	private boolean showing = false;

	public interface Callback {
	}

	public void refresh() {
		showing = true;
	}

	public void hide() {
		showing = false;
	}

	public boolean isShowing() {
		return showing;
	}
}
