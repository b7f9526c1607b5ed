/*
 * Declares opening the community, sharing by integer share type, and checks for whether the
 * sharing and payment apps are installed.
 */
package com.garrevik.lua.helpers;

public interface LuaCommunityHelper {
    void openCommunity();

    void shareToSocial(int shareType);

    void shareWithMessage(int shareType, String title, String msgContent, String msgImgUrl, String msgLinkUrl);

    boolean isInstallWechat();

    boolean isInstallQQ();

    boolean isInstallWeibo();

    boolean isInstallAlipay();
}
