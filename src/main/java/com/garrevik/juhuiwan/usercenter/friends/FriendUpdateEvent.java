/*
 * Reports a friend-list or friend-request outcome: what holds one of five constants, msg a status
 * string or sent answer.
 */
package com.garrevik.juhuiwan.usercenter.friends;

public class FriendUpdateEvent {
    public static final int FRIENDS_REQUEST_SUCCESS = 0;
    public static final int FRIENDS_EVENT_FAILED = 1;
    public static final int FRIENDS_DEAL_SUCCESS = 2;
    public static final int FRIENDS_DEAL_FAILED = 3;
    public static final int FRIENDS_LIST_REFRESHED = 4;

    public String msg;
    public int what;
}
