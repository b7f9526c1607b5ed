// Stand-in for the Umeng social SDK's sign-in handler base: addToSocialSDK registers it (no platform SDK on this host).
package com.umeng.socialize.sso;

public class UMSsoHandler {
    public void addToSocialSDK() {
    }
}
