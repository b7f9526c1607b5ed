/*
 * Returns true only when the library's configured app key equals one fixed literal; a null key
 * gives false.
 */
package tv.miroro.playsdk.util;

import tv.miroro.playsdklib.MiroRoTVLib;

public class AppKeyChecker {

    public static boolean isAppKeyValid() {
        boolean isValid = false;

        String appkey = MiroRoTVLib.instance().mConfigParam.mAppkey;
        if (appkey != null && appkey.equals("APP_KEY_PLACEHOLDER")) {
            isValid = true;
        }
        return isValid;
    }
}
