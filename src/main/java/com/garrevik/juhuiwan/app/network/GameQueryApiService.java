/*
 * A single endpoint that searches for friends by keyword. The user id travels as a query parameter
 * rather than in the path, so a null id is simply omitted.
 */
package com.garrevik.juhuiwan.app.network;

import com.garrevik.juhuiwan.app.network.modules.friends.FriendsModel;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GameQueryApiService {
    /**
     * find_friend
     */
    @GET("/jhw/v3/friends")
    Observable<Response<FriendsModel>> findFriends(
            @Query("jhw_id") String jhwId,
            @Query("access_token") String accessToken,
            @Query("keyword") String keyword
    );
}
