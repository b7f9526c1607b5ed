package com.garrevik.juhuiwan.app.network;

import com.google.gson.JsonObject;
import com.garrevik.juhuiwan.app.database.modules.games.GameGiftInfo;
import com.garrevik.juhuiwan.app.database.modules.users.Avatar;
import com.garrevik.juhuiwan.app.database.modules.users.User;
import com.garrevik.juhuiwan.app.network.modules.userdata.MessagesModel;
import com.garrevik.juhuiwan.app.network.modules.userdata.NetMigrationResult;
import com.garrevik.juhuiwan.app.network.modules.userdata.RecentPlayedGames;
import com.garrevik.juhuiwan.app.network.modules.userdata.UserCoupons;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Callers pass arguments by position. In updateUserInfo, province comes before country, the
 * reverse of its javadoc order. Null form fields are dropped, so only non-null values reach the
 * body. getUser sends its last argument under the key "timestamp". updateUserAvatar has no form
 * encoding: the RequestBody goes out as-is with its own content type. The two played_games calls
 * share a path; GET reads and POST writes. Path arguments must not be null.
 */
public interface PlatformUserApiService {

    /**
     * fetch the games the user played recently
     *
     * @param juid         jhw uid
     * @param token        user access token
     */
    @GET("/jhw/v3/users/{jhw_id}/played_games")
    Observable<Response<RecentPlayedGames>> getMyRecentPlayGames(
    		@Path("jhw_id") String juid,
            @Query("access_token") String token);
    
    
    /**
     * use to save the played game id
     * @param juid
     * @param token
     * @param gameId
     * @return
     */
    @FormUrlEncoded
    @POST("/jhw/v3/users/{jhw_id}/played_games")
    Observable<Response<JsonObject>> updatePlayedGames(
    		@Path("jhw_id") String juid,
            @Field("access_token") String token,
            @Field("game_id") String gameId);
    

    /**
     * fetch messages which only include account messages
     *
     * 
     * @param juid         jhw uid
     * @param token        user access token
     * @param client_id    (api key)
     * @param client_token (api token)
     * @param timestamp    timestamps for returning data after this time
     */
    @GET("/jhw/v3/messages")
    Observable<Response<MessagesModel>> getMessages(
    		@Query("jhw_id") String juid,
            @Query("access_token") String token,
            @Query("client_id") String client_id,
            @Query("client_token") String client_token,
            @Query("timestamps") Long timestamp
    );


    /**
     * Form post that carries no user token, only the device openudid and the client credentials.
     */
    @FormUrlEncoded
    @POST("/jhw/v3/users/migration")
    Observable<Response<NetMigrationResult>> migrationOldVer(
    		@Field("openudid") String openudid,
            @Field("client_id") String client_id,
            @Field("client_token") String client_token);

    /**
    * 修改用户信息
    * @param jhwId       用户id
    * @param accessToken 用户授权token
    * @param nickname    用户名
    * @param gender      用户性别
    * @param birthday    用户生日
    * @param signature   用户个性签名
    * @param country     用户所在国家
    * @param province    用户所在省份
    * @param city        用户所在城市
    * @param avatar_url  用户头像
    * @return
    */
    @FormUrlEncoded
    @PATCH("/jhw/v3/users/{jhw_id}")
    Observable<Response<User>> updateUserInfo(
    		@Path("jhw_id") String jhwId,
    	    @Field("nickname") String nickname,
            @Field("gender") String gender,
            @Field("birthday") String birthday,
            @Field("signature") String signature,
            @Field("province") String province,
            @Field("country") String country,
            @Field("avatar_url") String avatar_url,
            @Field("access_token") String accessToken,
            @Field("city") String city);

    /**
     * 获取用户数据
     */
    @GET("/jhw/v3/users/{jhw_id}")
    Observable<Response<User>> getUser(
    		@Path("jhw_id") String jhw_id,
            @Query("access_token") String access_token,
            @Query("platform") String platform,
            @Query("timestamp") Long timestamp);

    /**
     * 上传用户头像
     */
    @POST("/jhw/v3/users/avatar/{jhw_id}")
    Observable<Response<Avatar>> updateUserAvatar(
    		@Path("jhw_id") String jhw_id,
            @Body RequestBody body
    );
    
    
    /**
     * A GET despite fetching a coupon. Both path ids must be non-null, while the user id and token
     * go in the query string.
     */
    @GET("/jhw/v3/games/{game_id}/gifts/{gift_id}/coupon")
    Observable<Response<GameGiftInfo>> getCoupon(
    		@Path("game_id") String gameId,
    		@Path("gift_id") String giftId,
    		@Query("jhw_id") String jhw_id,
            @Query("access_token") String access_token
    );

    
    
    /**
     * 获取用户当前的礼券
     * @param jhwId
     * @param accessToken
     * @return
     */
    @GET("/jhw/v3/users/{jhw_id}/coupons")
    Observable<Response<UserCoupons>> getUserCoupons(
    		@Path("jhw_id") String jhwId,
            @Query("access_token") String accessToken
    );
    
}
