/*
 * A single GET to 2/users/show.json that sends an access token, uid and screen_name and parses the
 * reply into WeiboUserModel. A null uid or screen_name is left out of the query.
 */
package com.garrevik.juhuiwan.app.network;

import com.garrevik.juhuiwan.app.network.modules.userdata.WeiboUserModel;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WeiboService {

    /**
    * 使用token获取微博用户信息
    *
    * @param access_token
    * @param uid
    * @param screen_name
    */
    @GET("2/users/show.json")
    Observable<Response<WeiboUserModel>> getWeiboUserinfo(
    		@Query("access_token") String access_token,
            @Query("uid") String uid,
            @Query("screen_name") String screen_name);
}
