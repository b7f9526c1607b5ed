/*
 * Share outcome event: what holds one of three codes, and token names the source.
 */
package com.garrevik.juhuiwan.socialsdk;

public class SocialApiEvent {
    public static final byte SHARE_SUCCESS = 0;
    public static final byte SHARE_FAILED = 1;
    public static final byte SHARE_CANCEL = 2;

    public byte what;
    public String token;
}
