/*
 * Creates PlatformUserApiService on demand: get() pulls an OkHttpClient and a Gson from its
 * providers and passes them to AppNetUserApiModule.provideMessageApi. The factory keeps no result,
 * so each get() builds a new Retrofit service unless the caller caches it.
 */
package com.garrevik.juhuiwan.usercenter.di.modules;

import com.garrevik.juhuiwan.app.network.PlatformUserApiService;
import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class AppNetUserApiModule_ProvideMessageApiFactory implements Factory<PlatformUserApiService> {
  private final AppNetUserApiModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Gson> gsonProvider;

  public AppNetUserApiModule_ProvideMessageApiFactory(AppNetUserApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {  
    // These asserts apply only when assertions are enabled; create() passes its arguments through
    // without checking them.
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PlatformUserApiService get() {  
    PlatformUserApiService provided = module.provideMessageApi(okHttpClientProvider.get(), gsonProvider.get());
    // A null from the module method becomes a NullPointerException instead of reaching the object
    // being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PlatformUserApiService> create(AppNetUserApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {  
    return new AppNetUserApiModule_ProvideMessageApiFactory(module, okHttpClientProvider, gsonProvider);
  }
}

