package tv.miroro.playsdk.constants;

import java.io.Serializable;

/**
 * A comment under a game video (a row), or the counts of a comment page (the header).
 */
public class CommentInfo implements Serializable {
    public String avatar = "";
    public String gender = "";
    public String nickname = "";
    public String content = "";
    public String breakpoint = "";
    public String commentCount = "";
    public long time = 0;
}
