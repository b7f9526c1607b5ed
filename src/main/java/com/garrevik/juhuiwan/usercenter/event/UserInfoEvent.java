/*
 * Reports a user-info outcome: message holds one of the five status bytes, with the User result
 * and a response code beside it.
 */
package com.garrevik.juhuiwan.usercenter.event;

import com.garrevik.juhuiwan.app.database.modules.users.User;

public class UserInfoEvent {
    public static final byte USERINFO_SUCCESS = 0;
    public static final byte USERINFO_ERROR = 1;
    public static final byte USERINFO_UPDATED = 2;

    public static final byte USERINFO_UPDATED_FAILED = 3;
    public static final byte USER_GIFT_UPDATED = 4;
    public User result;
    public int responseCode;

    public byte message;
}
