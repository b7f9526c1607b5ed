/*
 * Sets the three @Inject fields of UserFragment from providers: injectMembers rejects a null
 * instance, runs the Fragment supertype injector first, then takes one value from each provider
 * per call.
 */
package com.garrevik.juhuiwan.usercenter;

import android.support.v4.app.Fragment;

import com.avos.avoscloud.feedback.FeedbackAgent;
import com.garrevik.juhuiwan.app.network.PlatformUserApiService;
import com.garrevik.juhuiwan.usercenter.data.UserDataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFragment_MembersInjector implements MembersInjector<UserFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<FeedbackAgent> feedbackAgentProvider;
  private final Provider<PlatformUserApiService> platformUserApiServiceProvider;
  private final Provider<UserDataHelper> userDataHelperProvider;

  public UserFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<FeedbackAgent> feedbackAgentProvider,
      Provider<PlatformUserApiService> platformUserApiServiceProvider,
      Provider<UserDataHelper> userDataHelperProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider shows up
    // later as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert feedbackAgentProvider != null;
    this.feedbackAgentProvider = feedbackAgentProvider;  
    assert platformUserApiServiceProvider != null;
    this.platformUserApiServiceProvider = platformUserApiServiceProvider;  
    assert userDataHelperProvider != null;
    this.userDataHelperProvider = userDataHelperProvider;
  }

  @Override
  public void injectMembers(UserFragment instance) {
    // A null target is rejected up front with a named message instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each provider is asked again on every call, so whether fragments share an instance depends
    // on the provider's scope.
    instance.feedbackAgent = feedbackAgentProvider.get();
    instance.platformUserApiService = platformUserApiServiceProvider.get();
    instance.userDataHelper = userDataHelperProvider.get();
  }

  /**
   * Static factory doing the same as the constructor, including its null asserts.
   */
  public static MembersInjector<UserFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<FeedbackAgent> feedbackAgentProvider,
      Provider<PlatformUserApiService> platformUserApiServiceProvider,
      Provider<UserDataHelper> userDataHelperProvider) {  
    return new UserFragment_MembersInjector(supertypeInjector, feedbackAgentProvider, platformUserApiServiceProvider, userDataHelperProvider);
  }
}
