/*
 * Serializable key/value string pair used as Group entries; both start empty.
 */
package tv.miroro.playsdk.constants;

import java.io.Serializable;

public class NamePair implements Serializable {
	public String key, value;

	public NamePair() {
		key = value = "";
	}
}
