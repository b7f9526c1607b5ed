/*
 * Gives the inherited WeChat handling the wxapi.WXEntryActivity name that the WeChat SDK calls
 * back.
 */
package com.garrevik.juhuiwan.wxapi;

import com.garrevik.juhuiwan.socialsdk.WechatHandleActivity;

public class WXEntryActivity extends WechatHandleActivity {
}
