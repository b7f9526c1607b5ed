/*
 * Wraps NetworkBaseModule.provideOkhttp as a Factory. Each get() calls the module again and throws
 * NullPointerException on a null result; create() builds the same factory as the constructor.
 */
package com.garrevik.juhuiwan.di.modules;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

public final class NetworkBaseModule_ProvideOkhttpFactory implements Factory<OkHttpClient> {
  private final NetworkBaseModule module;

  public NetworkBaseModule_ProvideOkhttpFactory(NetworkBaseModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {  
    // Nothing is cached here, so sharing one client is up to the module.
    OkHttpClient provided = module.provideOkhttp();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(NetworkBaseModule module) {  
    return new NetworkBaseModule_ProvideOkhttpFactory(module);
  }
}

