/*
 * Wraps NetworkBaseModule.provideGson as a Factory. Each get() calls the module again and throws
 * NullPointerException on a null result; create() builds the same factory as the constructor.
 */
package com.garrevik.juhuiwan.di.modules;

import com.google.gson.Gson;
import dagger.internal.Factory;

public final class NetworkBaseModule_ProvideGsonFactory implements Factory<Gson> {
  private final NetworkBaseModule module;

  public NetworkBaseModule_ProvideGsonFactory(NetworkBaseModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {  
    Gson provided = module.provideGson();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Gson> create(NetworkBaseModule module) {  
    return new NetworkBaseModule_ProvideGsonFactory(module);
  }
}

