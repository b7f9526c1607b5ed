/*
 * Fills GamePreferenceFragment's injected field: injectMembers first runs the injector for the
 * Fragment supertype, then sets mPreference from the provider. create builds an injector from
 * these two dependencies.
 */
package com.garrevik.juhuiwan.preferences;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GamePreferenceFragment_MembersInjector implements MembersInjector<GamePreferenceFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<GamePreference> mPreferenceProvider;

  public GamePreferenceFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<GamePreference> mPreferenceProvider) {  
    // These checks only run when the JVM has assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPreferenceProvider != null;
    this.mPreferenceProvider = mPreferenceProvider;
  }

  @Override
  public void injectMembers(GamePreferenceFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injection; whether it returns a fresh or a shared
    // GamePreference depends on its binding.
    instance.mPreference = mPreferenceProvider.get();
  }

  public static MembersInjector<GamePreferenceFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<GamePreference> mPreferenceProvider) {  
      return new GamePreferenceFragment_MembersInjector(supertypeInjector, mPreferenceProvider);
  }
}
