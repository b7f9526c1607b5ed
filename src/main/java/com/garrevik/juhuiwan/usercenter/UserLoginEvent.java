/*
 * Carries a login outcome: LOGIN_SUCCESS or LOGIN_FAILED, a response code and the returned
 * LoginInfo.
 */
package com.garrevik.juhuiwan.usercenter;

import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;

public class UserLoginEvent {
    public static final byte LOGIN_SUCCESS = 0x00;
    public static final byte LOGIN_FAILED = 0x01;
    public byte message;
    public int responseCode;
    public LoginInfo result;
}
