/*
 * Fills GameFragment's injected field for Dagger. injectMembers first lets the Fragment supertype
 * injector run, then stores the value returned by the GameDataHelper provider in homeScreenData. A
 * null target throws NullPointerException, while the constructor's null checks run only when
 * assertions are enabled.
 */
package com.garrevik.juhuiwan.gamecenter;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameFragment_MembersInjector implements MembersInjector<GameFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<GameDataHelper> homeScreenDataProvider;

  public GameFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector,
      Provider<GameDataHelper> homeScreenDataProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert homeScreenDataProvider != null;
    this.homeScreenDataProvider = homeScreenDataProvider;
  }

  @Override
  public void injectMembers(GameFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.homeScreenData = homeScreenDataProvider.get();
  }

  /**
   * Static factory, equivalent to calling the constructor with the same two arguments.
   */
  public static MembersInjector<GameFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<GameDataHelper> homeScreenDataProvider) {
    return new GameFragment_MembersInjector(supertypeInjector, homeScreenDataProvider);
  }
}
