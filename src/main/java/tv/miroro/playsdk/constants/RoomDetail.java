/*
 * Serializable full description of one room: identity, creator, counts, stream and play URLs,
 * status, a link style and four lists. The constructor fills every string with empty text and
 * every list with an empty list, so a fresh object can be read without null checks. reset does the
 * reverse and sets nearly everything to null; Playlist.release calls it.
 */
package tv.miroro.playsdk.constants;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomDetail implements Serializable {
    public boolean isVerified = false;
    public boolean isFavourite = false;
    public boolean isLive = false;
    public ArrayList<Group> groups;
    public ArrayList<Message2> pocketGifts;
    public ArrayList<ContentBlock> sections;
    public ArrayList<VideoInfo> videos;
    public String roomId = "", avatar = "", cover = "";
    public String intro = "", notice = "";
    public String creatorAvatar = "", creatorGender = "", fansCount = "";
    public String accessKey = "";
    public String ticket = "";
    public String onlineCount = "";
    public String name = "";
    public String language = "";
    public String quality = "";
    public int status = 0;
    public String streamUrl = "";
    public String playUrl = "";
    public String location = "";
    public long updateTime = 0;
    public LinkInfo detail = new LinkInfo();

    /**
     * Each string in the chains below ends as empty text, each list as an empty list, and status
     * and updateTime end at zero.
     */
    public RoomDetail() {
        isVerified = isFavourite = isLive = false;

        if (groups == null)
            groups = new ArrayList<>();
        else
            groups.clear();

        if (pocketGifts == null)
            pocketGifts = new ArrayList<>();
        else
            pocketGifts.clear();

        if (sections == null)
            sections = new ArrayList<>();
        else
            sections.clear();

        if (videos == null)
            videos = new ArrayList<>();
        else
            videos.clear();

        roomId = avatar = cover = intro = notice = creatorAvatar = creatorGender = fansCount = accessKey = ticket = onlineCount =
                name = language = quality = streamUrl = "";

        playUrl = location = "";
        status = 0;
        updateTime = 0;
    }

    /**
     * Each list is cleared before it is dropped, so any other object holding the same list sees it
     * emptied. Afterwards the strings, the lists and detail are null and need null checks before
     * use, while isVerified, isFavourite and status keep their values.
     */
    public void reset() {
        updateTime = 0;
        roomId = null;
        avatar = null;
        isLive = false;
        streamUrl = null;
        location = null;
        cover = null;
        intro = null;
        playUrl = null;
        notice = null;
        creatorAvatar = null;
        creatorGender = null;
        fansCount = null;
        accessKey = null;
        ticket = null;
        onlineCount = null;
        name = null;
        language = null;
        quality = null;
        if (pocketGifts != null) {
            pocketGifts.clear();
            pocketGifts = null;
        }
        if (sections != null) {
            sections.clear();
            sections = null;
        }
        if (videos != null) {
            videos.clear();
            videos = null;
        }
        if (groups != null) {
            groups.clear();
            groups = null;
        }
        detail = null;
    }
}
