package tv.miroro.playsdklib.constants;

import android.content.Context;

import java.util.HashMap;

/**
 * SDK configuration given to MiroRoTVSDK.initialize: app key and secret, debug mode, host callback and options.
 */
public class CSGlobalConfig {
    public Context mContext;
    public boolean mDebug;
    public String mAppkey;
    public String mAppSecret;
    public CSConfigCallback mConfigCallback;
    private HashMap<String, Object> mOptions = new HashMap<>();

    public void setOption(String key, Object value) {
        mOptions.put(key, value);
    }

    public Object getOption(String key) {
        return mOptions.get(key);
    }
}
