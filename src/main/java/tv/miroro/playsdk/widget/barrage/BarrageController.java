package tv.miroro.playsdk.widget.barrage;

/**
 * State of the player's control layer: shown again when the controls are refreshed, hidden on demand.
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
