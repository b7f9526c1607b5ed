/*
 * Empty subclass; all callback behaviour comes from YXCallbackActivity.
 */
package com.garrevik.juhuiwan.yxapi;

import com.umeng.socialize.controller.activity.YXCallbackActivity;

public class YXEntryActivity extends YXCallbackActivity
{

}
