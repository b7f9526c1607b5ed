// Stand-in for the Umeng social SDK: no SSO handler is ever registered.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
	private final List<SHARE_MEDIA> order = new ArrayList<SHARE_MEDIA>();

	public com.umeng.socialize.controller.UMSsoHandler getSinaSsoHandler() {
		return null;
	}

	public com.umeng.socialize.sso.UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	public void setSsoHandler(com.umeng.socialize.sso.UMSsoHandler handler) {
	}

	public void setPlatforms(SHARE_MEDIA... medias) {
		platforms.clear();
		platforms.addAll(Arrays.asList(medias));
	}

	public void setPlatformOrder(SHARE_MEDIA... medias) {
		order.clear();
		order.addAll(Arrays.asList(medias));
	}

	public void setShareMail(boolean show) {
	}

	/** The platforms of the share panel, in the set order (platforms outside the order go last). */
	public List<SHARE_MEDIA> getPlatforms() {
		List<SHARE_MEDIA> result = new ArrayList<SHARE_MEDIA>();
		for (SHARE_MEDIA m : order) {
			if (platforms.contains(m)) result.add(m);
		}
		for (SHARE_MEDIA m : platforms) {
			if (!result.contains(m)) result.add(m);
		}
		return result;
	}
}
