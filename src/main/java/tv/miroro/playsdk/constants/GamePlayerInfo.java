package tv.miroro.playsdk.constants;

/**
 * A game video as the player shows it: the video, its creator, its gift and the counts.
 */
public class GamePlayerInfo {
	public boolean isSubscribe = false;
	public boolean active = false;
	public String fansNum, roomId, shareUrl, giftCount, videoId, lineId, desc, playCount, commentCount,
			screenshot, name, gameId, creatorUid, creatorNickname, creatorAvatar, creatorGender, creatorRankPoint;
	public CurrencyInfo gift;

	public void release() {
		active = false;
		gift = null;
	}
}
