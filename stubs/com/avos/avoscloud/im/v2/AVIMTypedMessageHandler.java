// Stand-in for the LeanCloud (AVOS Cloud) SDK: receives typed messages delivered to an open client.
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessageHandler<T extends AVIMTypedMessage> extends AVIMMessageHandler {
}
