/*
 * Builds the GameApiService for Dagger. It fetches an OkHttpClient and a Gson from their own
 * providers and passes both into the module's provideGameApiService. A null service is rejected.
 */
package com.garrevik.juhuiwan.gamecenter.di.modules;

import com.garrevik.juhuiwan.app.network.GameApiService;
import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class GameNetApiModule_ProvideGameApiServiceFactory implements Factory<GameApiService> {
  private final GameNetApiModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Gson> gsonProvider;

  public GameNetApiModule_ProvideGameApiServiceFactory(GameNetApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {  
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GameApiService get() {  
    // Both providers are queried on every get(), and this factory caches nothing. Whether the
    // client and Gson are shared or fresh therefore depends on how those providers are bound.
    GameApiService provided = module.provideGameApiService(okHttpClientProvider.get(), gsonProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GameApiService> create(GameNetApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {  
    return new GameNetApiModule_ProvideGameApiServiceFactory(module, okHttpClientProvider, gsonProvider);
  }
}

