/*
 * Builds a new UserGiftRecycleAdapter on each get(). It first asks realmProvider for a Realm, then
 * lets the module query every GameGiftInfo row through that Realm.
 */
package com.garrevik.juhuiwan.usercenter.di.modules;

import com.garrevik.juhuiwan.usercenter.data.UserGiftRecycleAdapter;
import dagger.internal.Factory;
import io.realm.Realm;
import javax.inject.Provider;

public final class UserGiftFragmentModule_ProvideUserGiftRecycleAdapterFactory implements Factory<UserGiftRecycleAdapter> {
  private final UserGiftFragmentModule module;
  private final Provider<Realm> realmProvider;

  public UserGiftFragmentModule_ProvideUserGiftRecycleAdapterFactory(UserGiftFragmentModule module, Provider<Realm> realmProvider) {  
    assert module != null;
    this.module = module;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  @Override
  public UserGiftRecycleAdapter get() {  
    // The Realm is fetched before the module method runs, so a failure to obtain it surfaces
    // before any query is made.
    UserGiftRecycleAdapter provided = module.provideUserGiftRecycleAdapter(realmProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserGiftRecycleAdapter> create(UserGiftFragmentModule module, Provider<Realm> realmProvider) {  
    return new UserGiftFragmentModule_ProvideUserGiftRecycleAdapterFactory(module, realmProvider);
  }
}

