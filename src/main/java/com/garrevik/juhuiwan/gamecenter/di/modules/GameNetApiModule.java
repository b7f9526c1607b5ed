/*
 * Dagger module that builds the singleton Retrofit service for the game API from the shared HTTP
 * client and JSON parser.
 */
package com.garrevik.juhuiwan.gamecenter.di.modules;

import com.google.gson.Gson;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.network.ApiManager;
import com.garrevik.juhuiwan.app.network.GameApiService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 网络模块，提供游戏网络访问相关功能
 */
@Module
public class GameNetApiModule {

    @Provides
    @Singleton
    GameApiService provideGameApiService(OkHttpClient okHttpClient, Gson gson) {
        String baseUrl = "https://api.sample-games.example";
        // Debug builds take this branch, but the system property read below still overrides either
        // choice.
        if (DebugLog.isDebuggable()) {
            baseUrl = "https://api.sample-games.example";
        }

        // If the JVM system property jhw.api.url is set, its value replaces the default base URL.
        baseUrl = System.getProperty("jhw.api.url", baseUrl);
        Retrofit retrofit = ApiManager.provideRetrofit(okHttpClient, gson, baseUrl);

        // Because the provider is @Singleton, the service is created once and then shared within
        // the component.
        return retrofit.create(GameApiService.class);
    }

}
