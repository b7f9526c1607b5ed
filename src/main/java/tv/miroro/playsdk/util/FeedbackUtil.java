package tv.miroro.playsdk.util;

import tv.miroro.playsdklib.MiroRoTVLib;

public class FeedbackUtil {

    public static void sendFeedback(Object... params) {
        // Passes the arguments unchanged to the library's feedback call.
        MiroRoTVLib.instance().feedback(params);
    }
}
