// Stand-in for the Umeng social SDK's TencentWB sign-in handler.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
}
