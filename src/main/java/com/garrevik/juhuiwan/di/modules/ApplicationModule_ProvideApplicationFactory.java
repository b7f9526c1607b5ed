/*
 * Wraps ApplicationModule.provideApplication as a Factory. Each get() asks the module again and
 * passes the result through, throwing NullPointerException if the module returns null; create()
 * builds the same factory as the constructor.
 */
package com.garrevik.juhuiwan.di.modules;

import android.app.Application;
import dagger.internal.Factory;

public final class ApplicationModule_ProvideApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {  
    // This is checked only when assertions are enabled; otherwise a null module fails later, in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {  
    Application provided = module.provideApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Application> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideApplicationFactory(module);
  }
}

