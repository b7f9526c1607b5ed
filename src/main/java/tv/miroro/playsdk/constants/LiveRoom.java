/*
 * User and room record returned by LoginManager.getUserData: login credentials, token, stream key
 * and URL, status and counters, descriptive text, channels and labels. JSInterface resets
 * verifyState to 0 after a profile update and saves the record again. Label is a small
 * text-and-icon tag with a kind.
 */
package tv.miroro.playsdk.constants;

import java.util.List;

public class LiveRoom {
    public static class Label {
        public String text, icon;
        public int kind;
    }
    public String password = null;
    public int status = -1;
    public int viewerCount = 0;
    public int verifyState = 0;
    public String token = null;
    public String username = null;
    public String loginPassword = null;
    public String nickname = null;
    public String streamKey = null;
    public String streamUrl = null;
    public String uid;
    public String ticket;
    public String region;
    public String summary;
    public String category;
    public String location;
    public String notice;
    public List<RoomDetail> channels;
    public List<Label> labels;
    public long startTime;
}
