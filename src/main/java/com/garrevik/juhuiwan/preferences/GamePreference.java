package com.garrevik.juhuiwan.preferences;

import net.orange_box.storebox.annotations.method.KeyByString;

/**
 * Game settings kept by StoreBox; each getter takes the value used while unset.
 */
public interface GamePreference {

    @KeyByString("enable_sound")
    boolean isEnableSound(boolean defValue);

    @KeyByString("enable_sound")
    void setSoundEnable(boolean enable);

    @KeyByString("enable_photo")
    boolean isEnablePhoto(boolean defValue);

    @KeyByString("enable_photo")
    void setPhotoEnable(boolean enable);

    @KeyByString("enable_push")
    boolean isEnablePush(boolean defValue);

    @KeyByString("enable_push")
    void setPushEnable(boolean enable);
}
