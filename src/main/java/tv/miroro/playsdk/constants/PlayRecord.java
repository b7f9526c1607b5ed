/*
 * Playback positions (current, start and end) with a count and two text fields; the numbers start
 * at zero.
 */
package tv.miroro.playsdk.constants;

public class PlayRecord {
    public long currentPoint = 0;
    public long startPoint = 0;
    public long endPoint = 0;
    public int count = 0;
    public String subscriberCount = "";
    public String level = "";
}
