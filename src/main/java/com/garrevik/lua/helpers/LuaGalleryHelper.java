/*
 * Declares photo pickers (single, up to maxCount, or cropped to ratioX:ratioY), a camera picker
 * and gallery closing.
 */
package com.garrevik.lua.helpers;

public interface LuaGalleryHelper {
    void openPhotoPicker(int callback);

    void openPhotoPickerMulti(int maxCount, int callback);

    void openPhotoPickerScale(int ratioX, int ratioY, int callback);

    void openCameraPicker(int callback);

    void closeGallery();
}
