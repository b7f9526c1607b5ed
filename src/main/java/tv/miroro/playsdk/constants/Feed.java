/*
 * Serializable feed result: a lead video, a list of videos and a message, all starting non-null.
 */
package tv.miroro.playsdk.constants;

import java.io.Serializable;
import java.util.ArrayList;

public class Feed implements Serializable {
    public VideoInfo video = new VideoInfo();
    public ArrayList<VideoInfo> videos = new ArrayList<>();
    public String message = "";
}
