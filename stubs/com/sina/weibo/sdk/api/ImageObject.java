// Stand-in for the Weibo SDK: a shared image.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public String description;
    public String actionUrl;
    private Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
