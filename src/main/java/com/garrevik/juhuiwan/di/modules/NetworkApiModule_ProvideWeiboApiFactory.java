/*
 * Supplies WeiboService by passing an OkHttpClient and a Gson from two providers to
 * NetworkApiModule.provideWeiboApi. No result is kept between calls, so each get() runs the module
 * method and returns a new service.
 */
package com.garrevik.juhuiwan.di.modules;

import com.google.gson.Gson;
import com.garrevik.juhuiwan.app.network.WeiboService;

import dagger.internal.Factory;

public final class NetworkApiModule_ProvideWeiboApiFactory implements Factory<WeiboService> {
  private final NetworkApiModule module;
  private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;
  private final javax.inject.Provider<Gson> gsonProvider;
  
  public NetworkApiModule_ProvideWeiboApiFactory(NetworkApiModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<Gson> gsonProvider) {  
    assert module != null;
    this.module = module;  
    assert clientProvider != null;
    this.clientProvider = clientProvider;  
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }
  
  @Override 
  public WeiboService get() {  
    // The client is fetched before the Gson because arguments are evaluated left to right, and a
    // null return triggers the NullPointerException below.
    WeiboService provided = module.provideWeiboApi(clientProvider.get(), gsonProvider.get());  
    if (provided == null) {  
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }  
    return provided;  
  } 

  public static Factory<WeiboService> create(NetworkApiModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<Gson> gsonProvider) {  
    return new NetworkApiModule_ProvideWeiboApiFactory(module, clientProvider, gsonProvider);  
  }
}
