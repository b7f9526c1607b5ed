package tv.miroro.playsdk.parser;

import org.json.JSONObject;

import tv.miroro.playsdk.constants.LiveRoom;
import tv.miroro.playsdk.util.PrefsManager;
import tv.miroro.playsdklib.constants.ParserRet;

/**
 * Parses a login reply into the user data (a LiveRoom with token, verifyState, nickname and uid),
 * keeping the user's point balance when asked to.
 */
public class ResponseParser {

    public static ParserRet parse(JSONObject json, boolean savePoint) {
        ParserRet ret = new ParserRet();
        ret.mRc = json.optInt("code", -1);
        ret.mMessage = json.optString("message", null);
        JSONObject data = json.optJSONObject("data");
        if (ret.mRc == 0 && data != null) {
            LiveRoom user = new LiveRoom();
            user.token = data.optString("token", null);
            user.verifyState = data.optInt("verifyState", 0);
            user.nickname = data.optString("nickname");
            user.uid = data.optString("uid");
            if (savePoint && data.has("point")) {
                PrefsManager.getInstance().setPoint(data.optString("point"), null);
            }
            ret.mData = user;
        }
        return ret;
    }
}
