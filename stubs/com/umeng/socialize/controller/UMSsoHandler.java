// Stand-in for the Umeng social SDK (3.x): an SSO handler.
package com.umeng.socialize.controller;

import android.content.Intent;

public class UMSsoHandler {
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
