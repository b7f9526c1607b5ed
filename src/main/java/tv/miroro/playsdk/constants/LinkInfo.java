package tv.miroro.playsdk.constants;

import java.io.Serializable;

public class LinkInfo implements Serializable {
	public String desc, title, image, action, url;
}
