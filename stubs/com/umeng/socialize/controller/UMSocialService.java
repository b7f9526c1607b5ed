// Stand-in for the Umeng social SDK: the social service.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();

	public SocializeConfig getConfig() {
		return config;
	}

	/** No comment service here, so nothing opens. */
	public void openComment(Activity activity, boolean showKeyboard) {
	}
}
