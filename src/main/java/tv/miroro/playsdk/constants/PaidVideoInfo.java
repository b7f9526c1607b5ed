/*
 * VideoInfo with isLocked and isFree flags, both false by default.
 */
package tv.miroro.playsdk.constants;

public class PaidVideoInfo extends VideoInfo{
	public boolean isLocked = false;
	public boolean isFree = false;
}
