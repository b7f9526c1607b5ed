/*
 * Wraps the friends array of a reply as Friend objects for Gson. The field starts as an empty
 * ArrayList, so an absent key gives an empty list, not null.
 */
package com.garrevik.juhuiwan.app.network.modules.friends;

import com.garrevik.juhuiwan.app.database.modules.friends.Friend;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * Friend list of a user.
 */
public class FriendsModel {

    @Expose
    @SerializedName("friends")
    private List<Friend> friends = new ArrayList<Friend>();

    public List<Friend> getFriends() {
        return friends;
    }

    public void setFriends(List<Friend> friends) {
        this.friends = friends;
    }
}
