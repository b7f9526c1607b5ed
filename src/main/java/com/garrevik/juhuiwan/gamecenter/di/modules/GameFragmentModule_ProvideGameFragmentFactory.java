/*
 * Adapts the module's provideGameFragment method to Dagger's Factory interface: each get() asks
 * the module for a GameFragment and rejects a null result.
 */
package com.garrevik.juhuiwan.gamecenter.di.modules;

import com.garrevik.juhuiwan.gamecenter.GameFragment;
import dagger.internal.Factory;

public final class GameFragmentModule_ProvideGameFragmentFactory implements Factory<GameFragment> {
  private final GameFragmentModule module;

  public GameFragmentModule_ProvideGameFragmentFactory(GameFragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public GameFragment get() {  
    GameFragment provided = module.provideGameFragment();
    // The provider method is not marked @Nullable, so a null becomes an immediate
    // NullPointerException instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GameFragment> create(GameFragmentModule module) {  
    return new GameFragmentModule_ProvideGameFragmentFactory(module);
  }
}

