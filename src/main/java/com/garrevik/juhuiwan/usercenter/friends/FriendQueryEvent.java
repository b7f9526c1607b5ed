/*
 * Carries a friend search result, with what set to one of the two query constants.
 */
package com.garrevik.juhuiwan.usercenter.friends;

import com.garrevik.juhuiwan.app.network.modules.friends.FriendsModel;

public class FriendQueryEvent {
    public static final int QUERY_FRIENDS_INFO_SUCCESSED = 0;
    public static final int QUERY_FRIENDS_INFO_FAILED = 1;

    public FriendsModel result;
    public int what;
}
