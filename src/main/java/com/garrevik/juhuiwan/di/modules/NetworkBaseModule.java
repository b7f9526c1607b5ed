/*
 * Dagger module that exposes the OkHttpClient and Gson consumed by NetworkApiModule. Each one is
 * taken from ApiManager and scoped @Singleton, so every Retrofit service in the component shares
 * the same two objects.
 */
package com.garrevik.juhuiwan.di.modules;

import com.google.gson.Gson;
import com.garrevik.juhuiwan.app.network.ApiManager;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module
public class NetworkBaseModule {

    @Provides
    @Singleton
    OkHttpClient provideOkhttp() {
        return ApiManager.provideOkhttp();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return ApiManager.provideGson();
    }
}
