/*
 * Serializable image reference: a URL plus width and height, both starting at zero.
 */
package tv.miroro.playsdk.constants;

import java.io.Serializable;

public class CounterInfo implements Serializable {
	public int width = 0, height = 0;
	public String imageUrl = "";

}
