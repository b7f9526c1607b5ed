/*
 * Fills UserFeedbackFragment's injected field: injectMembers first lets the supertype injector
 * handle Fragment's members, then sets agent from its provider, asking the provider on every call.
 */
package com.garrevik.juhuiwan.usercenter;

import android.support.v4.app.Fragment;

import com.avos.avoscloud.feedback.FeedbackAgent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFeedbackFragment_MembersInjector implements MembersInjector<UserFeedbackFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<FeedbackAgent> agentProvider;

  /**
   * These asserts run only when Java assertions are enabled; otherwise null arguments are stored
   * as given.
   */
  public UserFeedbackFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<FeedbackAgent> agentProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert agentProvider != null;
    this.agentProvider = agentProvider;
  }

  @Override
  public void injectMembers(UserFeedbackFragment instance) {
    // A null instance fails at once, before either injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.agent = agentProvider.get();
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<UserFeedbackFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<FeedbackAgent> agentProvider) {  
      return new UserFeedbackFragment_MembersInjector(supertypeInjector, agentProvider);
  }
}
