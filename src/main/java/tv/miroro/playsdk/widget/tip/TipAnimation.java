package tv.miroro.playsdk.widget.tip;

/**
 * How a TipView comes in and goes out.
 */
public enum TipAnimation {
	slideIn
}
