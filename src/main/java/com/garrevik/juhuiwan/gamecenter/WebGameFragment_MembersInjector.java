/*
 * Dagger member injector for WebGameFragment. injectMembers first runs the injector for the
 * Fragment supertype, then sets homeScreenData from one call to the provider's get(). A null
 * instance is rejected with a NullPointerException. The constructor's asserts reject null
 * dependencies only when assertions are enabled. create simply wraps the constructor.
 */
package com.garrevik.juhuiwan.gamecenter;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebGameFragment_MembersInjector implements MembersInjector<WebGameFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<GameDataHelper> homeScreenDataProvider;

  public WebGameFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<GameDataHelper> homeScreenDataProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert homeScreenDataProvider != null;
    this.homeScreenDataProvider = homeScreenDataProvider;
  }

  @Override
  public void injectMembers(WebGameFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.homeScreenData = homeScreenDataProvider.get();
  }

  public static MembersInjector<WebGameFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<GameDataHelper> homeScreenDataProvider) {  
      return new WebGameFragment_MembersInjector(supertypeInjector, homeScreenDataProvider);
  }
}
