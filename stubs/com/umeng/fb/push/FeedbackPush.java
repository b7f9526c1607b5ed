// Stand-in for the Umeng feedback push handler: once enabled, a custom push is taken as a feedback reply when it is JSON with a "feedback" field.
package com.umeng.fb.push;

import android.content.Context;

import org.json.JSONObject;

public class FeedbackPush {
    private static FeedbackPush sInstance;
    private boolean enabled;

    public static synchronized FeedbackPush getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FeedbackPush();
        }
        return sInstance;
    }

    public void init(boolean enable) {
        enabled = enable;
    }

    public boolean dealFBMessage(FBMessage message) {
        if (!enabled || message.custom == null) {
            return false;
        }
        try {
            return new JSONObject(message.custom).has("feedback");
        } catch (Exception e) {
            return false;
        }
    }
}
