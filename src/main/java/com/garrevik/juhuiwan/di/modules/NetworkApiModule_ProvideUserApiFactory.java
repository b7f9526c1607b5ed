/*
 * Supplies UserApiService by calling NetworkApiModule.provideUserApi with an OkHttpClient and a
 * Gson taken from two providers. Each get() repeats the module call and so builds a fresh Retrofit
 * instance; single-instance reuse for the @Singleton binding is left to the caller.
 */
package com.garrevik.juhuiwan.di.modules;

import com.google.gson.Gson;
import com.garrevik.juhuiwan.app.network.UserApiService;

import dagger.internal.Factory;

public final class NetworkApiModule_ProvideUserApiFactory implements Factory<UserApiService> {
  private final NetworkApiModule module;
  private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;
  private final javax.inject.Provider<Gson> gsonProvider;
  
  public NetworkApiModule_ProvideUserApiFactory(NetworkApiModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<Gson> gsonProvider) {  
    assert module != null;
    this.module = module;  
    assert clientProvider != null;
    this.clientProvider = clientProvider;  
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }
  
  @Override 
  public UserApiService get() {  
    // The arguments are fetched left to right, so the client provider runs before the Gson
    // provider, and a null result is rejected just below.
    UserApiService provided = module.provideUserApi(clientProvider.get(), gsonProvider.get());  
    if (provided == null) {  
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }  
    return provided;  
  } 

  public static Factory<UserApiService> create(NetworkApiModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<Gson> gsonProvider) {  
    return new NetworkApiModule_ProvideUserApiFactory(module, clientProvider, gsonProvider);  
  }
}
