/*
 * Produces a UserDataHelper by calling DataManagerModule.provideUserDataHelper with the
 * PlatformUserApiService taken from one injected provider. Every get() reaches the module again
 * and creates a new helper, because nothing is cached here.
 */
package com.garrevik.juhuiwan.di.modules;

import com.garrevik.juhuiwan.app.network.PlatformUserApiService;
import com.garrevik.juhuiwan.usercenter.data.UserDataHelper;

import dagger.internal.Factory;

public final class DataManagerModule_ProvideUserDataHelperFactory implements Factory<UserDataHelper> {
  private final DataManagerModule module;
  private final javax.inject.Provider<PlatformUserApiService> userApiProvider;
  
  public DataManagerModule_ProvideUserDataHelperFactory(DataManagerModule module, javax.inject.Provider<PlatformUserApiService> userApiProvider) {  
    assert module != null;
    this.module = module;  
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }
  
  @Override 
  public UserDataHelper get() {  
    // A null result from the module is turned into an immediate NullPointerException, so callers
    // never receive null from this binding.
    UserDataHelper provided = module.provideUserDataHelper(userApiProvider.get());  
    if (provided == null) {  
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }  
    return provided;  
  } 

  public static Factory<UserDataHelper> create(DataManagerModule module, javax.inject.Provider<PlatformUserApiService> userApiProvider) {  
    return new DataManagerModule_ProvideUserDataHelperFactory(module, userApiProvider);  
  }
}
