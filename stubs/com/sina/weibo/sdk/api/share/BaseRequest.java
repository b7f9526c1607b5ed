// Stand-in for the Weibo SDK: a share request.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
