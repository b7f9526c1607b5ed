// Stand-in for the Umeng social SDK's per-platform share content: title, link, text and image.
package com.umeng.socialize.media;

public class BaseShareContent implements UMediaObject {
    String title;
    String targetUrl;
    String shareContent;
    UMImage image;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }
}
