/*
 * Dagger member injector for UserMessageFragment. It first runs the injector for the Fragment
 * supertype and then sets userDataHelper from its provider. create is a static factory that wraps
 * the constructor.
 */
package com.garrevik.juhuiwan.usercenter;

import android.support.v4.app.Fragment;

import com.garrevik.juhuiwan.usercenter.data.UserDataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserMessageFragment_MembersInjector
    implements MembersInjector<UserMessageFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<UserDataHelper> userDataHelperProvider;

  public UserMessageFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<UserDataHelper> userDataHelperProvider) {
    // Both dependencies must be non-null. The asserts only check this when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userDataHelperProvider != null;
    this.userDataHelperProvider = userDataHelperProvider;
  }

  @Override
  public void injectMembers(UserMessageFragment instance) {
    // A null instance fails right away, before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, then this class's own field.
    supertypeInjector.injectMembers(instance);
    // A value is taken from the provider on each call. Whether it is a shared instance depends on
    // the provider's scope.
    instance.userDataHelper = userDataHelperProvider.get();
  }

  public static MembersInjector<UserMessageFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<UserDataHelper> userDataHelperProvider) {
    return new UserMessageFragment_MembersInjector(supertypeInjector, userDataHelperProvider);
  }
}
