package tv.miroro.playsdk.constants;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomDetail implements Serializable {
    public boolean isVerified = false;
    public boolean isPrivate = false;
    public boolean isLive = false;
    public ArrayList<Group> groups;
    public ArrayList<Message2> pocketGifts;
    public ArrayList<ContentBlock> sections;
    public ArrayList<VideoInfo> videos;
    public String name = "", avatar = "", cover = "";
    public String intro = "", notice = "";
    public String category = "", tag = "", host = "";
    public String accessKey = "";
    public String ticket = "";
    public String region = "";
    public String subject = "";
    public String language = "";
    public String quality = "";
    public int status = 0;
    public String streamUrl = "";
    public String playUrl = "";
    public String location = "";
    public long updateTime = 0;
    public LinkInfo detail = new LinkInfo();

    public RoomDetail() {
        isVerified = isPrivate = isLive = false;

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

        name = avatar = cover = intro = notice = category = tag = host = accessKey = ticket = region =
                subject = language = quality = streamUrl = "";

        playUrl = location = "";
        status = 0;
        updateTime = 0;
    }

    public void reset() {
        updateTime = 0;
        name = null;
        avatar = null;
        isLive = false;
        streamUrl = null;
        location = null;
        cover = null;
        intro = null;
        playUrl = null;
        notice = null;
        category = null;
        tag = null;
        host = null;
        accessKey = null;
        ticket = null;
        region = null;
        subject = null;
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
