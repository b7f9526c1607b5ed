/*
 * Obtains a Realm through UserGiftFragmentModule.provideRealm on each get(), so every call reaches
 * Realm.getDefaultInstance() again. Nothing is cached here, and a null result becomes a
 * NullPointerException.
 */
package com.garrevik.juhuiwan.usercenter.di.modules;

import dagger.internal.Factory;
import io.realm.Realm;

public final class UserGiftFragmentModule_ProvideRealmFactory implements Factory<Realm> {
  private final UserGiftFragmentModule module;

  public UserGiftFragmentModule_ProvideRealmFactory(UserGiftFragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Realm get() {  
    Realm provided = module.provideRealm();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Realm> create(UserGiftFragmentModule module) {  
    return new UserGiftFragmentModule_ProvideRealmFactory(module);
  }
}

