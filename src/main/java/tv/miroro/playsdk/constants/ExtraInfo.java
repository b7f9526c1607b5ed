/*
 * Status result from BaseInfo carrying an untyped payload in data.
 */
package tv.miroro.playsdk.constants;

public class ExtraInfo extends BaseInfo {
	public Object data;
}
