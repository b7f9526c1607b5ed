/*
 * Builds a PlatformPreference on each get() by passing the Application from the given provider to
 * the module's providePlatformPreference, and throws NullPointerException if that returns null.
 * create() builds the same factory as the constructor.
 */
package com.garrevik.juhuiwan.di.modules;

import android.app.Application;
import com.garrevik.juhuiwan.preferences.PlatformPreference;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataManagerModule_ProvidePlatformPreferenceFactory implements Factory<PlatformPreference> {
  private final DataManagerModule module;
  private final Provider<Application> applicationProvider;

  public DataManagerModule_ProvidePlatformPreferenceFactory(DataManagerModule module, Provider<Application> applicationProvider) {  
    // These asserts run only when assertions are enabled; a null argument otherwise fails at the
    // first get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PlatformPreference get() {  
    // The Application provider is asked on every call and nothing is cached here, so whether
    // instances are shared depends only on the module.
    PlatformPreference provided = module.providePlatformPreference(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PlatformPreference> create(DataManagerModule module, Provider<Application> applicationProvider) {  
    return new DataManagerModule_ProvidePlatformPreferenceFactory(module, applicationProvider);
  }
}

