/*
 * Per-user session flags attached to a room message: a manager marker, privilege codes, medals and
 * a styled nickname.
 */
package tv.miroro.playsdk.constants;

import java.util.ArrayList;

public class SessionState {
	public String isManager;
	public ArrayList<Integer> privileges;
	public ArrayList<String> medals;
	public ArrayList<Danmaku> richNickname;
	public boolean showAvatar;

	public SessionState() {
		showAvatar = false;
		isManager = "";
		privileges = new ArrayList<>();
		medals = new ArrayList<>();
		richNickname = new ArrayList<>();
	}

	/**
	 * privileges and medals are cleared before being nulled, so other holders of those lists see
	 * them empty. richNickname is nulled without clearing and keeps its contents for them.
	 */
	public void reset() {
        showAvatar = false;
        isManager = null;
		if (privileges != null) {
			privileges.clear();
			privileges = null;
		}
		if (medals != null) {
			medals.clear();
			medals = null;
		}
		richNickname = null;
	}

}
