/*
 * Builds a ShareData for the social SDK by copying title, body text, image URL and target URL into
 * their matching setters with no checks.
 */
package com.garrevik.juhuiwan.base.utils;

import com.garrevik.juhuiwan.socialsdk.ShareData;

public final class SocialUtil {
    public static ShareData genShareData(String title, String content,
                                         String imgUrl, String targetUrl) {
        ShareData shareData = new ShareData();
        shareData.setText(content);
        shareData.setTitle(title);
        shareData.setImageUrl(imgUrl);
        shareData.setTarget_url(targetUrl);
        return shareData;
    }
}
