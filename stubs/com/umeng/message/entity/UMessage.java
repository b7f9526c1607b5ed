// Stand-in for the Umeng push message: the custom payload.
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}
