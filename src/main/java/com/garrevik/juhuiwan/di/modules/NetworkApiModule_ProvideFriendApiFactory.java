/*
 * Supplies FriendApiService by forwarding an OkHttpClient and a Gson, fetched from two injected
 * providers, to NetworkApiModule.provideFriendApi. Nothing is cached, so every get() call runs the
 * module method again and builds a new Retrofit-backed service.
 */
package com.garrevik.juhuiwan.di.modules;

import com.google.gson.Gson;
import com.garrevik.juhuiwan.app.network.FriendApiService;

import dagger.internal.Factory;

public final class NetworkApiModule_ProvideFriendApiFactory implements Factory<FriendApiService> {
  private final NetworkApiModule module;
  private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;
  private final javax.inject.Provider<Gson> gsonProvider;
  
  public NetworkApiModule_ProvideFriendApiFactory(NetworkApiModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<Gson> gsonProvider) {  
    assert module != null;
    this.module = module;  
    assert clientProvider != null;
    this.clientProvider = clientProvider;  
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }
  
  @Override 
  public FriendApiService get() {  
    // The client provider is asked first, then the Gson provider, because Java evaluates arguments
    // left to right. A null from the module becomes a NullPointerException on the next lines.
    FriendApiService provided = module.provideFriendApi(clientProvider.get(), gsonProvider.get());  
    if (provided == null) {  
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }  
    return provided;  
  } 

  public static Factory<FriendApiService> create(NetworkApiModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<Gson> gsonProvider) {  
    return new NetworkApiModule_ProvideFriendApiFactory(module, clientProvider, gsonProvider);  
  }
}
