// Stand-in for the Umeng social SDK: no SSO handler is ever registered.
package com.umeng.socialize.bean;

public class SocializeConfig {
	public com.umeng.socialize.controller.UMSsoHandler getSinaSsoHandler() {
		return null;
	}

	public com.umeng.socialize.sso.UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
