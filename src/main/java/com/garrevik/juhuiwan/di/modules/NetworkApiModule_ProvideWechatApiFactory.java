/*
 * Supplies WechatService by feeding an OkHttpClient and a Gson from injected providers into
 * NetworkApiModule.provideWechatApi. The factory stores only the module and the two providers, so
 * every get() creates the service again.
 */
package com.garrevik.juhuiwan.di.modules;

import com.google.gson.Gson;
import com.garrevik.juhuiwan.app.network.WechatService;

import dagger.internal.Factory;

public final class NetworkApiModule_ProvideWechatApiFactory implements Factory<WechatService> {
  private final NetworkApiModule module;
  private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;
  private final javax.inject.Provider<Gson> gsonProvider;
  
  /**
   * The assert statements take effect only with assertions enabled; if they are off, a null module
   * or provider is stored and fails inside get().
   */
  public NetworkApiModule_ProvideWechatApiFactory(NetworkApiModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<Gson> gsonProvider) {  
    assert module != null;
    this.module = module;  
    assert clientProvider != null;
    this.clientProvider = clientProvider;  
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }
  
  @Override 
  public WechatService get() {  
    WechatService provided = module.provideWechatApi(clientProvider.get(), gsonProvider.get());  
    if (provided == null) {  
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }  
    return provided;  
  } 

  public static Factory<WechatService> create(NetworkApiModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<Gson> gsonProvider) {  
    return new NetworkApiModule_ProvideWechatApiFactory(module, clientProvider, gsonProvider);  
  }
}
