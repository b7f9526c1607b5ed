/*
 * Supplies GameQueryApiService by handing an OkHttpClient and a Gson from its two providers to
 * NetworkApiModule.provideGameQueryApi. Each get() repeats that call, including the base-URL and
 * system-property lookup, because this factory stores no result.
 */
package com.garrevik.juhuiwan.di.modules;

import com.google.gson.Gson;
import com.garrevik.juhuiwan.app.network.GameQueryApiService;

import dagger.internal.Factory;

public final class NetworkApiModule_ProvideGameQueryApiFactory implements Factory<GameQueryApiService> {
  private final NetworkApiModule module;
  private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;
  private final javax.inject.Provider<Gson> gsonProvider;
  
  /**
   * The asserts guard against null only when assertions are enabled; without them a null provider
   * is kept and causes a NullPointerException on the first get().
   */
  public NetworkApiModule_ProvideGameQueryApiFactory(NetworkApiModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<Gson> gsonProvider) {  
    assert module != null;
    this.module = module;  
    assert clientProvider != null;
    this.clientProvider = clientProvider;  
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }
  
  @Override 
  public GameQueryApiService get() {  
    GameQueryApiService provided = module.provideGameQueryApi(clientProvider.get(), gsonProvider.get());  
    if (provided == null) {  
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }  
    return provided;  
  } 

  public static Factory<GameQueryApiService> create(NetworkApiModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<Gson> gsonProvider) {  
    return new NetworkApiModule_ProvideGameQueryApiFactory(module, clientProvider, gsonProvider);  
  }
}
