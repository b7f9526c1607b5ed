/*
 * Key/value pair with a search time; the strings start empty and the time at zero.
 */
package tv.miroro.playsdk.constants;

public class TimedValue {
	public String key, value;
	public long searchTime;

	public TimedValue() {
		key = value = "";
		searchTime = 0;
	}

}
