/*
 * Dagger members injector for UserItemActivity. It fills the BaseActivity members through the
 * supertype injector, then sets both @Inject fields from their providers. Each injection calls
 * get() once per provider. The static create method builds one injector from the three
 * dependencies.
 */
package com.garrevik.juhuiwan.usercenter;

import com.garrevik.juhuiwan.base.BaseActivity;
import com.garrevik.juhuiwan.chat.ChatClientManager;
import com.garrevik.juhuiwan.usercenter.data.UserDataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserItemActivity_MembersInjector implements MembersInjector<UserItemActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ChatClientManager> managerProvider;
  private final Provider<UserDataHelper> userDataHelperProvider;

  /**
   * The asserts only run when JVM assertions are enabled; otherwise null arguments are stored and
   * fail later inside injectMembers.
   */
  public UserItemActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<ChatClientManager> managerProvider, Provider<UserDataHelper> userDataHelperProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert userDataHelperProvider != null;
    this.userDataHelperProvider = userDataHelperProvider;
  }

  @Override
  public void injectMembers(UserItemActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, so BaseActivity's state is set before this subclass's
    // fields.
    supertypeInjector.injectMembers(instance);
    instance.manager = managerProvider.get();
    instance.userDataHelper = userDataHelperProvider.get();
  }

  public static MembersInjector<UserItemActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<ChatClientManager> managerProvider, Provider<UserDataHelper> userDataHelperProvider) {  
      return new UserItemActivity_MembersInjector(supertypeInjector, managerProvider, userDataHelperProvider);
  }
}
