/*
 * Returns the UserGiftFragment stored in the module each time get() is called and creates nothing.
 */
package com.garrevik.juhuiwan.usercenter.di.modules;

import com.garrevik.juhuiwan.usercenter.UserGiftFragment;
import dagger.internal.Factory;

public final class UserGiftFragmentModule_ProvideUserGiftFragmentFactory implements Factory<UserGiftFragment> {
  private final UserGiftFragmentModule module;

  public UserGiftFragmentModule_ProvideUserGiftFragmentFactory(UserGiftFragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public UserGiftFragment get() {  
    UserGiftFragment provided = module.provideUserGiftFragment();
    // The module's constructor accepts null, so a missing fragment surfaces here as a
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserGiftFragment> create(UserGiftFragmentModule module) {  
    return new UserGiftFragmentModule_ProvideUserGiftFragmentFactory(module);
  }
}

