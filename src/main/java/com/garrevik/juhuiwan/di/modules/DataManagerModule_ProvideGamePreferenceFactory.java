/*
 * Builds a GamePreference on each get() by passing the Application from the given provider to the
 * module's provideGamePreference, and throws NullPointerException if that returns null. create()
 * builds the same factory as the constructor.
 */
package com.garrevik.juhuiwan.di.modules;

import android.app.Application;
import com.garrevik.juhuiwan.preferences.GamePreference;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataManagerModule_ProvideGamePreferenceFactory implements Factory<GamePreference> {
  private final DataManagerModule module;
  private final Provider<Application> applicationProvider;

  public DataManagerModule_ProvideGamePreferenceFactory(DataManagerModule module, Provider<Application> applicationProvider) {  
    // These asserts run only when assertions are enabled; a null argument otherwise fails at the
    // first get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GamePreference get() {  
    // The Application provider is asked on every call and no result is cached here, so each get()
    // is a fresh call into the module.
    GamePreference provided = module.provideGamePreference(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GamePreference> create(DataManagerModule module, Provider<Application> applicationProvider) {  
    return new DataManagerModule_ProvideGamePreferenceFactory(module, applicationProvider);
  }
}

