/*
 * Serializable summary of a video or channel card, mostly text fields, plus live and professional
 * flags and a creation time.
 */
package tv.miroro.playsdk.constants;

import java.io.Serializable;

public class VideoInfo implements Serializable {
	public String cover, type, avatar, name, gameName;
	public String targetKey, totalCount, duration, breakpoint, onlineCount, creator, url, style,
            giftCount, commentCount, gender, subscriberCount, videoCount, icon;
	public int live, professional;
    public long createdTime;

	/**
	 * subscriberCount is not in this chain and stays null; every other string starts empty.
	 */
	public VideoInfo() {
		cover = type = avatar = gameName = targetKey = totalCount = duration =
                breakpoint = onlineCount = creator = url = style = giftCount = commentCount = gender = videoCount =
                icon = name = "";
		live = professional = 0;
        createdTime = 0;
	}

}
