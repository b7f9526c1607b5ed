/*
 * Bus event whose what field holds a byte code such as USERMESSAGEUPDATED.
 */
package com.garrevik.juhuiwan.usercenter.data;

public class UserDataUpdateEvent {

    public static final byte USERMESSAGEUPDATED = 0x01;

    public byte what;
}
