package tv.miroro.playsdk.constants;

import java.util.ArrayList;

public class SessionState {
	public String lastError;
	public ArrayList<Integer> indexes;
	public ArrayList<String> names;
	public ArrayList<Danmaku> messages;
	public boolean loaded;

	public SessionState() {
		loaded = false;
		lastError = "";
		indexes = new ArrayList<>();
		names = new ArrayList<>();
		messages = new ArrayList<>();
	}

	public void reset() {
        loaded = false;
        lastError = null;
		if (indexes != null) {
			indexes.clear();
			indexes = null;
		}
		if (names != null) {
			names.clear();
			names = null;
		}
		messages = null;
	}

}
