package com.garrevik.juhuiwan.app.network;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 头像上传接口
 */
public interface UpyunApiService {

    /**
     * 上传头像文件到服务器
     */
    @POST("/{bucket}/")
    Observable<Response<JsonObject>> uploadFile(
            @Path("bucket") String bucket,
            @Body RequestBody requestBody);

}
