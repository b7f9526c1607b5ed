/*
 * Serializable style for a link or badge: colours, icon URL and label text.
 */
package tv.miroro.playsdk.constants;

import java.io.Serializable;

public class LinkInfo implements Serializable {
	public String backgroundColor, labelColor, borderColor, iconUrl, label;
}
