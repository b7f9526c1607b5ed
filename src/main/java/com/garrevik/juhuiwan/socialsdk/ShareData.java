/*
 * Holds the fields of one share with getters and setters. shareType starts as SHARE_TYPE_LINK, and
 * getDescription falls back to the text while no description is set.
 */
package com.garrevik.juhuiwan.socialsdk;

import android.graphics.Bitmap;

/**
 * What to share: title, text, target link and an image (local path, URL or bitmap). Share type 1
 * shares the image alone.
 */
public class ShareData {
    public static final int SHARE_TYPE_LINK = 0;
    public static final int SHARE_TYPE_IMAGE = 1;

    private String title;
    private String text;
    private String description;
    private String target_url;
    private String imageUrl;
    private String imagePath;
    private Bitmap imageBit;
    private int shareType = SHARE_TYPE_LINK;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns text while description is null: text "hi" with no description gives "hi".
     */
    public String getDescription() {
        return description != null ? description : text;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Bitmap getImageBit() {
        return imageBit;
    }

    public void setImageBit(Bitmap imageBit) {
        this.imageBit = imageBit;
    }

    public int getShareType() {
        return shareType;
    }
}
