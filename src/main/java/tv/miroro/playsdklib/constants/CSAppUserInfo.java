package tv.miroro.playsdklib.constants;

/**
 * The host app's user: its id, access token and extra data, used for the SDK's open login.
 */
public class CSAppUserInfo {
    public String mUserID;
    public String mUserToken;
    public String mExtraData;
}
