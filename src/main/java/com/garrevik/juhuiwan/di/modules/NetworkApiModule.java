/*
 * Dagger module that turns six Retrofit service interfaces into singletons, each built the same
 * way. It picks a base URL, lets the jhw.api.url system property override it, then hands the
 * shared OkHttpClient and Gson to ApiManager.provideRetrofit and asks the resulting Retrofit for
 * the interface. The client and Gson come from other bindings, and each service gets its own
 * Retrofit instance because the base URLs differ.
 */
package com.garrevik.juhuiwan.di.modules;

import com.google.gson.Gson;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.network.ApiManager;
import com.garrevik.juhuiwan.app.network.FriendApiService;
import com.garrevik.juhuiwan.app.network.GameQueryApiService;
import com.garrevik.juhuiwan.app.network.PayApiService;
import com.garrevik.juhuiwan.app.network.UserApiService;
import com.garrevik.juhuiwan.app.network.WechatService;
import com.garrevik.juhuiwan.app.network.WeiboService;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@dagger.Module
public class NetworkApiModule {

    @Provides
    @Singleton
    public UserApiService provideUserApi(OkHttpClient client, Gson gson) {
        String url = "https://api.gamehub.example";
        if (DebugLog.isDebuggable()) {
            url = "https://api.gamehub.example";
        }
        // System.getProperty keeps the chosen URL when jhw.api.url is unset and replaces it when
        // the property is set. This read comes after the debug check, so the property wins over
        // both branches. The same key is read in all six methods, so one setting redirects every
        // service, the WeChat and Weibo ones included.
        url = System.getProperty("jhw.api.url", url);
        // ApiManager.provideRetrofit combines the client, Gson and base URL, and retrofit.create
        // then returns an object implementing the interface's declared calls.
        Retrofit retrofit = ApiManager.provideRetrofit(client, gson, url);
        return retrofit.create(UserApiService.class);
    }

    @Provides
    @Singleton
    public WechatService provideWechatApi(OkHttpClient client, Gson gson) {
        // There is no debug branch here, so the WeChat base URL changes only through the system
        // property.
        String url = "https://api.weixin.qq.com";
        url = System.getProperty("jhw.api.url", url);
        Retrofit retrofit = ApiManager.provideRetrofit(client, gson, url);
        return retrofit.create(WechatService.class);
    }

    @Provides
    @Singleton
    public PayApiService providePayApi(OkHttpClient client, Gson gson) {
        String url = "https://api.gamehub.example";
        url = System.getProperty("jhw.api.url", url);
        Retrofit retrofit = ApiManager.provideRetrofit(client, gson, url);
        return retrofit.create(PayApiService.class);
    }

    @Provides
    @Singleton
    public FriendApiService provideFriendApi(OkHttpClient client, Gson gson) {
        String url = "https://api.gamehub.example:8088";
        // When DebugLog.isDebuggable() is true, the friend service switches to the test host on
        // the same port, 8088; otherwise it keeps the default host.
        if (DebugLog.isDebuggable()) {
            url = "http://test-api.gamehub.example:8088";
        }
        url = System.getProperty("jhw.api.url", url);
        Retrofit retrofit = ApiManager.provideRetrofit(client, gson, url);
        return retrofit.create(FriendApiService.class);
    }

    @Provides
    @Singleton
    public GameQueryApiService provideGameQueryApi(OkHttpClient client, Gson gson) {
        String url = "https://api.gamehub.example:8089";
        // Same switch as the friend service, but on port 8089.
        if (DebugLog.isDebuggable()) {
            url = "http://test-api.gamehub.example:8089";
        }
        url = System.getProperty("jhw.api.url", url);
        Retrofit retrofit = ApiManager.provideRetrofit(client, gson, url);
        return retrofit.create(GameQueryApiService.class);
    }

    @Provides
    @Singleton
    public WeiboService provideWeiboApi(OkHttpClient client, Gson gson) {
        String url = "https://api.weibo.com";
        if (DebugLog.isDebuggable()) {
            url = "https://api.weibo.com";
        }
        url = System.getProperty("jhw.api.url", url);
        Retrofit retrofit = ApiManager.provideRetrofit(client, gson, url);
        return retrofit.create(WeiboService.class);
    }
}
