/*
 * A single GET that sends an app id, a secret and a code to get a token, parsed into WechatModel.
 * Its path has no leading slash, so it resolves relative to the base URL's path.
 */
package com.garrevik.juhuiwan.app.network;

import com.garrevik.juhuiwan.app.network.modules.userdata.WechatModel;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WechatService {

    /**
    * 使用code获取微信token
    */
    @GET("sns/oauth2/access_token")
    Observable<Response<WechatModel>> getWXToken(
    		@Query("appid") String appid,
            @Query("secret") String secret,
            @Query("code") String code,
            @Query("grant_type") String grant_type);
}
