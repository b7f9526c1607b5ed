/*
 * Produces a GameDataHelper by calling DataManagerModule.provideGameDataHelper with values pulled
 * from two injected providers, one for the Application and one for GameApiService. The factory
 * keeps no cached result, so each get() builds a new helper. Any single-instance behavior for the
 * @Singleton binding has to come from whatever wraps this factory.
 */
package com.garrevik.juhuiwan.di.modules;

import android.app.Application;

import com.garrevik.juhuiwan.app.network.GameApiService;
import com.garrevik.juhuiwan.gamecenter.GameDataHelper;

import dagger.internal.Factory;

public final class DataManagerModule_ProvideGameDataHelperFactory implements Factory<GameDataHelper> {
  private final DataManagerModule module;
  private final javax.inject.Provider<Application> applicationProvider;
  private final javax.inject.Provider<GameApiService> gameApiProvider;
  
  public DataManagerModule_ProvideGameDataHelperFactory(DataManagerModule module, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<GameApiService> gameApiProvider) {  
    // These assert checks run only when Java assertions are enabled. Otherwise a null argument is
    // stored as is and fails later with a NullPointerException inside get().
    assert module != null;
    this.module = module;  
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;  
    assert gameApiProvider != null;
    this.gameApiProvider = gameApiProvider;
  }
  
  @Override 
  public GameDataHelper get() {  
    // Java evaluates arguments left to right, so the Application provider is queried before the
    // GameApiService provider.
    GameDataHelper provided = module.provideGameDataHelper(applicationProvider.get(), gameApiProvider.get());  
    if (provided == null) {  
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }  
    return provided;  
  } 

  public static Factory<GameDataHelper> create(DataManagerModule module, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<GameApiService> gameApiProvider) {  
    return new DataManagerModule_ProvideGameDataHelperFactory(module, applicationProvider, gameApiProvider);  
  }
}
