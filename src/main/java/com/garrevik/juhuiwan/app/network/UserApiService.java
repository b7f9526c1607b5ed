/*
 * Declares the account endpoints: OAuth2 client and refresh tokens, SMS code sending, SMS signup
 * and password reset, login, tourist registration, charge creation and an older message feed.
 * getMessages is the only GET and sends its arguments in the query string. Every other method is a
 * @FormUrlEncoded POST that puts its arguments into the body as fields. Each method returns an rx
 * Observable of the whole HTTP Response.
 */
package com.garrevik.juhuiwan.app.network;

import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;
import com.garrevik.juhuiwan.app.network.modules.userdata.MessageModel;
import com.garrevik.juhuiwan.app.network.modules.userdata.MobResModel;
import com.garrevik.juhuiwan.app.network.modules.userdata.Oauth2Token;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getOauthToken and refreshToken post to the same /oauth2/v1/token path. They differ in the fields
 * they send and in parsing the reply as Oauth2Token or LoginInfo. Every argument is a String or a
 * boxed number, so a caller can pass null for any value it does not use, and Retrofit drops that
 * field or query parameter from the request. getMessages sits under /jhw/v1, while the other calls
 * use /jhw/v3, /oauth2/v1 or /auth/v1.
 */
public interface UserApiService {

    /**
     * oauth2获取token
     */
    @FormUrlEncoded
    @POST("/oauth2/v1/token")
    Observable<Response<Oauth2Token>> getOauthToken(
    		@Field("client_id") String client_id,
            @Field("client_secret") String client_secret,
            @Field("grant_type") String grant_type
    );
    /**
     * 短信重置密码
     */
    @FormUrlEncoded
    @POST("/jhw/v3/users/reset/sms")
    Observable<Response<LoginInfo>> resetMob(
            @Field("code") String code,
            @Field("phone") String phone,
            @Field("client_id") String client_id,
            @Field("client_token") String client_token,
            @Field("password") String password,
            @Field("zone") String zone
    );

    /**
     * 短信注册
     */
    @FormUrlEncoded
    @POST("/jhw/v3/users/signup/sms")
    Observable<Response<LoginInfo>> signupMob(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("code") String code,
            @Field("openudid") String openudid,
            @Field("zone") String zone,
            @Field("client_id") String client_id,
            @Field("client_token") String client_token
    );

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/jhw/v3/users/login")
    Observable<Response<LoginInfo>> login(
            @Field("type") String type,
            @Field("openudid") String openudid,
            @Field("password") String password,
            @Field("client_id") String client_id,
            @Field("client_token") String client_token,
            @Field("phone") String phone,
            @Field("token") String token,
            @Field("zone") String zone
    );

    /**
     * 充值创建订单
     */
    @FormUrlEncoded
    @POST("/jhw/v3/users/pay/charge")
    Observable<Response<JSONObject>> createCharge(
            @Field("access_token") String token,
            @Field("channel") String channel,
            @Field("amount") String amount
    );

    /**
     * refresh token
     */
    @FormUrlEncoded
    @POST("/oauth2/v1/token")
    Observable<Response<LoginInfo>> refreshToken(
            @Field("client_id") String client_id,
            @Field("access_token") String access_token,
            @Field("grant_type") String grant_type,
            @Field("refresh_token") String refresh_token
    );

    /**
     * sendmsg
     */
    @FormUrlEncoded
    @POST("/auth/v1/mob/sendmsg")
    Observable<Response<MobResModel>> sendMsg(
    		@Field("phone") String phone,
            @Field("client_token") String client_token,
            @Field("client_id") String client_id,
            @Field("zone") String zone
    );

    /**
     * fetch messages
     *
     * @param uid          jhw uid
     * @param timestamp    timestamps for returning data after this time
     * @param access_token
     */
    @GET("/jhw/v1/messages")
    Observable<Response<MessageModel>> getMessages(
    		@Query("uid") Integer uid,
            @Query("queried_at") String queried_at,
            @Query("timestamp") Long timestamp,
            @Query("access_token") String access_token);

    /**
     * 游客账号注册
     */
    @FormUrlEncoded
    @POST("/jhw/v3/tourists/register")
    Observable<Response<LoginInfo>> regTouristAccount(
    		@Field("openudid") String openudid,
            @Field("client_id") String client_id,
            @Field("client_token") String client_token
    );
}
