// Stand-in for the Umeng share SDK's Yixin callback activity: closes at once, there is no Yixin client.
package com.umeng.socialize.controller.activity;

import android.app.Activity;
import android.os.Bundle;

public class YXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
