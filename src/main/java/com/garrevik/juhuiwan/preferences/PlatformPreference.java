package com.garrevik.juhuiwan.preferences;

import com.garrevik.juhuiwan.R;

import net.orange_box.storebox.annotations.method.DefaultValue;
import net.orange_box.storebox.annotations.method.KeyByString;

/**
 * Platform-wide values kept by StoreBox. An unset version reads -1 (first run).
 */
public interface PlatformPreference {

    @KeyByString("platform_version")
    @DefaultValue(R.integer.platform_version_unset)
    int getVersion();

    @KeyByString("platform_version")
    void setVersion(int version);
}
