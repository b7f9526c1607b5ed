/*
 * Declares the Retrofit endpoints for friendships and per-user messages. Each one returns an rx
 * Observable of the full HTTP Response, so callers can read the status code and error body as well
 * as the parsed body. Paths begin with a slash, so they resolve from the host root of whatever
 * base URL the Retrofit instance was built with. Every method sends the user's access token as a
 * query parameter.
 */
package com.garrevik.juhuiwan.app.network;

import com.google.gson.JsonObject;
import com.garrevik.juhuiwan.app.network.modules.friends.FriendsModel;
import com.garrevik.juhuiwan.app.network.modules.friends.GameMessageModel;
import com.garrevik.juhuiwan.app.network.modules.userdata.MobResModel;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FriendApiService {

    /**
     * 添加朋友
     */
    @POST("/jhw/v3/users/{jhw_id}/friends/{friend_id}")
    Observable<Response<MobResModel>> addFriend(
            @Path("jhw_id") String jhwId,
            @Path("friend_id") String friendId,
            @Query("access_token") String accessToken
    );

    /**
     * 删除朋友
     */
    @DELETE("/jhw/v3/users/{jhw_id}/friends/{friend_id}")
    Observable<Response<MobResModel>> delFriend(
            @Path("jhw_id") String jhwId,
            @Path("friend_id") String friendId,
            @Query("access_token") String accessToken
    );

    /**
     * 处理加朋友请求
     */
    @PATCH("/jhw/v3/users/{jhw_id}/friends/{friend_id}")
    Observable<Response<MobResModel>> dealFriendRequest(
            @Path("jhw_id") String jhwId,
            @Path("friend_id") String friendId,
            @Query("access_token") String accessToken,
            @Query("answer") String answer
    );


    /**
     * 获取朋友
     */
    @GET("/jhw/v3/users/{jhw_id}/friends")
    Observable<Response<FriendsModel>> fetchFriends(
            @Path("jhw_id") String jhwId,
            @Query("access_token") String accessToken
    );

    /**
     * 删除消息
     */
    @DELETE("/jhw/v3/message/{jhw_id}/{message_id}")
    Observable<Response<JsonObject>> deleteMessage(
            @Path("jhw_id") String jhwId,
            @Path("message_id") String messageId,
            @Query("access_token") String accessToken
    );

    /**
     * message已读
     */
    @PUT("/jhw/v3/message/{jhw_id}/{message_id}")
    Observable<Response<MobResModel>> markMessageReaded(
            @Path("jhw_id") String jhwId,
            @Path("message_id") String messageId,
            @Query("access_token") String accessToken
    );

    /**
     * 注册推送
     * @param objectId  推送id
     * @param installatitionId 设备id
     */
    @PUT("/jhw/v3/message/{jhw_id}")
    Observable<Response<JsonObject>> registerPush(
            @Path("jhw_id") String jhwId,
            @Query("access_token") String accessToken,
            @Query("objectId") String objectId,
            @Query("installationId") String installatitionId
    );

    /**
     * 获取消息
     */
    @GET("/jhw/v3/message/{jhw_id}")
    Observable<Response<List<GameMessageModel>>> fetchMessages(
            @Path("jhw_id") String jhwId,
            @Query("access_token") String accessToken,
            @Query("game") String game
    );
}
