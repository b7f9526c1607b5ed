// Stand-in for the GDT (Tencent ads) SDK: the app wall has nothing to show.
package com.qq.e.ads.appwall;

import android.app.Activity;

public class APPWall {
    public APPWall(Activity activity, String appId, String posId) {
    }

    public void setScreenOrientation(int orientation) {
    }

    public void doShowAppWall() {
    }
}
