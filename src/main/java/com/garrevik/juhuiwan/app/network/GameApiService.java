package com.garrevik.juhuiwan.app.network;

import com.google.gson.JsonObject;
import com.garrevik.juhuiwan.app.network.modules.appdata.BannerModel;
import com.garrevik.juhuiwan.app.network.modules.appdata.GamesModel;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getGames and getBanners keep platform=android fixed in the path, and Retrofit appends the other
 * query parameters after it. A null timestamps is omitted. platform_version_code is a primitive
 * int and is always sent.
 */
public interface GameApiService {

    /**
     * fetch games.
     *
     * @param client_id      (api key)
     * @param client_token   (api token)
     * @param timestamps     timestamps for returning data after this time
     */
    @GET("/jhw/v3/games?platform=android")
    Observable<Response<GamesModel>> getGames(
            @Query("client_id") String client_id,
            @Query("client_token") String client_token,
            @Query("platform_version_code") int platform_version_code,
            @Query("timestamps") Long timestamps);

    /**
     * fetch banners.
     *
     * @param client_id      (api key)
     * @param client_token   (api token)
     * @param timestamps     timestamps for returning data after this time
     */
    @GET("/jhw/v3/banners?platform=android")
    Observable<Response<BannerModel>> getBanners(
            @Query("client_id") String client_id,
            @Query("client_token") String client_token,
            @Query("timestamps") Long timestamps);
    
    
    /**
     * Sent as a form body. Null thumb counts are left out of the body. gameId goes into the path
     * and must not be null.
     */
    @FormUrlEncoded
    @POST("/jhw/v3/games/{game_id}/like")
    Observable<Response<JsonObject>> updateThumbNum(
    		@Path("game_id") String gameId,
            @Field("client_id") String client_id,
            @Field("client_token") String client_token,
            @Field("thumb_up") Integer thumbUP,
            @Field("thumb_down") Integer thumbDown
    );
    
}
