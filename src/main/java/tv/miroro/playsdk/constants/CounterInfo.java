package tv.miroro.playsdk.constants;

import java.io.Serializable;

public class CounterInfo implements Serializable {
	public int max = 0, min = 0;
	public String text = "";

}
