// Stand-in for the Umeng social share service: keeps the content and media; openShare shows a plain panel listing the configured platforms (no platform SDK on this host, so choosing one only closes it).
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
    private final List<UMediaObject> media = new ArrayList<>();
    private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<>();
    private String shareContent;

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(UMediaObject object) {
        media.add(object);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        listeners.add(listener);
    }

    public void openShare(Activity activity, boolean forceLogin) {
        List<SHARE_MEDIA> platforms = config.getPlatforms();
        String[] names = new String[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms.get(i).name();
        }
        new AlertDialog.Builder(activity).setTitle(shareContent).setItems(names, null).show();
    }
}
