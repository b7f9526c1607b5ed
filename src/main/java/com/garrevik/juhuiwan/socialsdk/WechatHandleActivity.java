/*
 * Receives WeChat's callbacks. On create and on each new intent, it passes the intent to the user
 * centre's WeChat API, which calls back onReq or onResp; those forward to the shared handler and
 * then finish. An intent the API cannot handle finishes the activity at once.
 */
package com.garrevik.juhuiwan.socialsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garrevik.juhuiwan.usercenter.UserCenterManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat returns to: hands the request or answer to the user centre's WeChat handler
 * and closes.
 */
public class WechatHandleActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it instead of the first one.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!UserCenterManager.getInstance().getmWXapi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        UserCenterManager.getInstance().getmWXhandler().onReq(req);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        UserCenterManager.getInstance().getmWXhandler().onResp(resp);
        finish();
    }
}
