// Stand-in for the Umeng social SDK: the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QZONE, SINA, SMS, DOUBAN, QQ, TENCENT
}
