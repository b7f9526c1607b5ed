// Stand-in for the Umeng social SDK's panel settings: the platforms shown and their order.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
    private final List<SHARE_MEDIA> platforms = new ArrayList<>();
    private final List<SHARE_MEDIA> order = new ArrayList<>();

    public void setSsoHandler(UMSsoHandler handler) {
        handler.addToSocialSDK();
    }

    public void setPlatforms(SHARE_MEDIA... medias) {
        platforms.clear();
        platforms.addAll(Arrays.asList(medias));
    }

    public void setPlatformOrder(SHARE_MEDIA... medias) {
        order.clear();
        order.addAll(Arrays.asList(medias));
    }

    public void setShareMail(boolean show) {
    }

    /** The platforms to show, in the set order (platforms outside the order go last). */
    public List<SHARE_MEDIA> getPlatforms() {
        List<SHARE_MEDIA> result = new ArrayList<>();
        for (SHARE_MEDIA m : order) {
            if (platforms.contains(m)) result.add(m);
        }
        for (SHARE_MEDIA m : platforms) {
            if (!result.contains(m)) result.add(m);
        }
        return result;
    }
}
