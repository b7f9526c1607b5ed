package com.rennovio.sdk;

/**
 * SDK-wide settings and flags shared by the screens.
 */
final class Config {
	/** Placeholder picture shown until an image is loaded. */
	static int defaultPicId;
	static boolean debug;
	static float density = 1.0f;
	/** Set when the prize list must be fetched again on the next resume of the index. */
	static boolean refreshPending;
	/** Set when a prize was won, so the "my prizes" page rebinds. */
	static boolean prizeListChanged;

	private Config() {
	}
}
