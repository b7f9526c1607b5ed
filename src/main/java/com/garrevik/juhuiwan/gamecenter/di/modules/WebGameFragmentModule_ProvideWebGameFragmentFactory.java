/*
 * Adapts the module's provideWebGameFragment method to Dagger's Factory interface; get() calls it
 * anew on each request and throws if it yields null.
 */
package com.garrevik.juhuiwan.gamecenter.di.modules;

import com.garrevik.juhuiwan.gamecenter.WebGameFragment;
import dagger.internal.Factory;

public final class WebGameFragmentModule_ProvideWebGameFragmentFactory implements Factory<WebGameFragment> {
  private final WebGameFragmentModule module;

  public WebGameFragmentModule_ProvideWebGameFragmentFactory(WebGameFragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public WebGameFragment get() {  
    WebGameFragment provided = module.provideWebGameFragment();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point used instead of the constructor; the module must be non-null, which the
   * constructor only checks when assertions are enabled.
   */
  public static Factory<WebGameFragment> create(WebGameFragmentModule module) {  
    return new WebGameFragmentModule_ProvideWebGameFragmentFactory(module);
  }
}

