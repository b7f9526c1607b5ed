// Stand-in for the Umeng social SDK: the social service.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private final List<UMediaObject> media = new ArrayList<UMediaObject>();
	private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();
	private String shareContent;

	public SocializeConfig getConfig() {
		return config;
	}

	/** No comment service here, so nothing opens. */
	public void openComment(Activity activity, boolean showKeyboard) {
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMediaObject object) {
		media.add(object);
	}

	public void registerListener(SocializeListeners.SnsPostListener listener) {
		listeners.add(listener);
	}

	/** A plain panel listing the configured platforms; no platform SDK here, so choosing one only closes it. */
	public void openShare(Activity activity, boolean forceLogin) {
		List<SHARE_MEDIA> platforms = config.getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).name();
		}
		new AlertDialog.Builder(activity).setTitle(shareContent).setItems(names, null).show();
	}
}
