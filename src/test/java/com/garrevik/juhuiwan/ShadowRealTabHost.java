package com.garrevik.juhuiwan;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Stands in for Robolectric's TabHost shadow, which adds no tab views: the real TabHost and TabSpec run, so screens get their tabs. */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
