/*
 * Mutable record for one room message or event: sender details, combo counters, an untyped
 * payload, a gift and a session state. The constructor sets type to empty text and creates gift
 * and state, while both item lists start null.
 */
package tv.miroro.playsdk.constants;

import java.util.ArrayList;

public class ChannelInfo {
    public String type = "1";
	public String roomId = "";
    public String id = "";
    public String uid = "";
    public String nickname = "";
	public int animation;
    public int ucombo;
    public int rcombo;
	public String content = "";
	public String avatar = "";
	public String gender = "";
	public Object data;
	public CurrencyInfo gift;
	public SessionState state;
    public ArrayList<Danmaku> contentItems, nicknameItems;

    public ChannelInfo() {
		type = "";
		gift = new CurrencyInfo();
		state = new SessionState();
    }
}
