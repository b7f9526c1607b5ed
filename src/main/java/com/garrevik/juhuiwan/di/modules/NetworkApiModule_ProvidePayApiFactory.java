/*
 * Supplies PayApiService by passing an OkHttpClient and a Gson from injected providers into
 * NetworkApiModule.providePayApi. There is no caching inside, so each get() yields a newly built
 * service unless an outer scoped provider reuses the first one.
 */
package com.garrevik.juhuiwan.di.modules;

import com.google.gson.Gson;
import com.garrevik.juhuiwan.app.network.PayApiService;

import dagger.internal.Factory;

public final class NetworkApiModule_ProvidePayApiFactory implements Factory<PayApiService> {
  private final NetworkApiModule module;
  private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;
  private final javax.inject.Provider<Gson> gsonProvider;
  
  public NetworkApiModule_ProvidePayApiFactory(NetworkApiModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<Gson> gsonProvider) {  
    assert module != null;
    this.module = module;  
    assert clientProvider != null;
    this.clientProvider = clientProvider;  
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }
  
  @Override 
  public PayApiService get() {  
    // If the module returns null, the following check throws a NullPointerException rather than
    // letting null reach the caller.
    PayApiService provided = module.providePayApi(clientProvider.get(), gsonProvider.get());  
    if (provided == null) {  
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }  
    return provided;  
  } 

  public static Factory<PayApiService> create(NetworkApiModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<Gson> gsonProvider) {  
    return new NetworkApiModule_ProvidePayApiFactory(module, clientProvider, gsonProvider);  
  }
}
