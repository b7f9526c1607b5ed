/*
 * Dagger injector that fills a UserGiftFragment's injected fields from providers. The constructor
 * stores the Fragment supertype injector and the Realm and adapter providers. injectMembers runs
 * the supertype injector first and then asks each provider for a value, so every injection gets
 * whatever instance the provider returns at that moment.
 */
package com.garrevik.juhuiwan.usercenter;

import android.support.v4.app.Fragment;

import com.garrevik.juhuiwan.usercenter.data.UserGiftRecycleAdapter;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class UserGiftFragment_MembersInjector implements MembersInjector<UserGiftFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<Realm> realmProvider;
  private final Provider<UserGiftRecycleAdapter> userGiftRecycleAdapterProvider;

  public UserGiftFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<Realm> realmProvider,
      Provider<UserGiftRecycleAdapter> userGiftRecycleAdapterProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert userGiftRecycleAdapterProvider != null;
    this.userGiftRecycleAdapterProvider = userGiftRecycleAdapterProvider;
  }

  @Override
  public void injectMembers(UserGiftFragment instance) {
    // A null target fails at once with a descriptive message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.realm = realmProvider.get();
    instance.userGiftRecycleAdapter = userGiftRecycleAdapterProvider.get();
  }

  public static MembersInjector<UserGiftFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<Realm> realmProvider,
      Provider<UserGiftRecycleAdapter> userGiftRecycleAdapterProvider) {
    return new UserGiftFragment_MembersInjector(
        supertypeInjector, realmProvider, userGiftRecycleAdapterProvider);
  }
}
