/*
 * Posts a payment notification as a form-encoded body. The token, user id, amount, order number
 * and sign travel in the request body rather than the URL, and null fields are omitted.
 */
package com.garrevik.juhuiwan.app.network;

import com.google.gson.JsonObject;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PayApiService {

    @FormUrlEncoded
    @POST("/jhw/v3/pays/notify")
    Observable<Response<JsonObject>> notify(
            @Field("access_token") String token,
            @Field("jhw_id") String juid,
            @Field("amount") Integer amount,
            @Field("order_no") String orderNum,
            @Field("sign") String sign
    );
}
