/*
 * Returns the module's stored UserFragment on every get() and never creates a fragment. A module
 * constructed with null makes get() throw NullPointerException.
 */
package com.garrevik.juhuiwan.usercenter.di.modules;

import com.garrevik.juhuiwan.usercenter.UserFragment;
import dagger.internal.Factory;

public final class UserFragmentModule_ProvideUserFragmentFactory implements Factory<UserFragment> {
  private final UserFragmentModule module;

  public UserFragmentModule_ProvideUserFragmentFactory(UserFragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public UserFragment get() {  
    UserFragment provided = module.provideUserFragment();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserFragment> create(UserFragmentModule module) {  
    return new UserFragmentModule_ProvideUserFragmentFactory(module);
  }
}

