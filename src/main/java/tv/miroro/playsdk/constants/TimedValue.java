package tv.miroro.playsdk.constants;

public class TimedValue {
	public String key, value;
	public long expireTime;

	public TimedValue() {
		key = value = "";
		expireTime = 0;
	}

}
