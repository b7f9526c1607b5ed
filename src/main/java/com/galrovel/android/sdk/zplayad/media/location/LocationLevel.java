package com.galrovel.android.sdk.zplayad.media.location;

/** How precisely the app may locate the device, by its permissions. */
enum LocationLevel {
    LEVEL_FINE, LEVEL_COARSE, LEVEL_OFF
}
