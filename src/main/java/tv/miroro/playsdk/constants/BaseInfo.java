/*
 * Serializable status carrier: a numeric code starting at -1, plus message and extra text starting
 * empty.
 */
package tv.miroro.playsdk.constants;

import java.io.Serializable;

public class BaseInfo implements Serializable {
	public int code = -1;
	public String message = "";
    public String extra = "";
}
