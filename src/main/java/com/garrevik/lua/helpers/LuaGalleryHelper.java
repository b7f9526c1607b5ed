package com.garrevik.lua.helpers;

/**
 * Pickers take an int callback handle and return nothing directly.
 */
public interface LuaGalleryHelper {
    void openPhotoPicker(int callback);

    void openPhotoPickerMulti(int callback, int maxCount);

    void openPhotoPickerScale(int callback, int outputSize, int maxCount);

    void openCameraPicker(int callback);

    void closeGallery();
}
