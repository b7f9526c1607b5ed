// Stand-in for the Umeng social SDK (4.x): an SSO handler.
package com.umeng.socialize.sso;

public class UMSsoHandler extends com.umeng.socialize.controller.UMSsoHandler {
	/** No platform SDK here, so there is nothing to register with. */
	public void addToSocialSDK() {
	}
}
