/*
 * Provides the app-wide PlatformUserApiService. A Retrofit client is built from the shared
 * OkHttpClient and Gson and from a base URL read from the jhw.api.url system property; the
 * built-in address is used when that property is unset.
 */
package com.garrevik.juhuiwan.usercenter.di.modules;

import com.google.gson.Gson;
import com.garrevik.juhuiwan.app.network.ApiManager;
import com.garrevik.juhuiwan.app.network.PlatformUserApiService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The platform user API (profile, messages, gifts, played games).
 */
@Module
public class AppNetUserApiModule {

    @Provides
    @Singleton
    PlatformUserApiService provideMessageApi(OkHttpClient okHttpClient, Gson gson) {
        String baseUrl = System.getProperty("jhw.api.url", "https://api.gamehub.example");
        Retrofit retrofit = ApiManager.provideRetrofit(okHttpClient, gson, baseUrl);
        return retrofit.create(PlatformUserApiService.class);
    }
}
