// Stand-in for the Weibo SDK: a plain Weibo client of its own: sign-in is granted at once with this device's Weibo user id and a token of its own making.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("uid", Long.toString((authInfo.getAppKey() + "/" + activity.getPackageName()).hashCode() & 0xffffffffL));
        values.putString("access_token", UUID.randomUUID().toString());
        values.putString("expires_in", "7200");
        listener.onComplete(values);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
