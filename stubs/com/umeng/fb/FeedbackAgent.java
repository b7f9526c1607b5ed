// Stand-in for the Umeng feedback SDK: keeps the user info in memory; there is no Umeng feedback screen on this host, so startFeedbackActivity opens nothing.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
    private static UserInfo sUserInfo;
    private final Context mContext;

    public FeedbackAgent(Context context) {
        mContext = context;
    }

    public void openFeedbackPush() {
    }

    public void removeWelcomeInfo() {
    }

    public void startFeedbackActivity() {
    }

    public UserInfo getUserInfo() {
        return sUserInfo;
    }

    public void setUserInfo(UserInfo info) {
        sUserInfo = info;
    }
}
