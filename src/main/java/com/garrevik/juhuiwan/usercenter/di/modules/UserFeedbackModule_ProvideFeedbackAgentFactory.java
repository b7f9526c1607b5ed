/*
 * Creates a FeedbackAgent on each get(): it asks its provider for the Application and passes it to
 * UserFeedbackModule.provideFeedbackAgent. Nothing is kept between calls, so a single shared agent
 * needs caching by the caller.
 */
package com.garrevik.juhuiwan.usercenter.di.modules;

import android.app.Application;
import com.avos.avoscloud.feedback.FeedbackAgent;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserFeedbackModule_ProvideFeedbackAgentFactory implements Factory<FeedbackAgent> {
  private final UserFeedbackModule module;
  private final Provider<Application> applicationProvider;

  public UserFeedbackModule_ProvideFeedbackAgentFactory(UserFeedbackModule module, Provider<Application> applicationProvider) {  
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeedbackAgent get() {  
    FeedbackAgent provided = module.provideFeedbackAgent(applicationProvider.get());
    // Turns a null from the module into a NullPointerException rather than injecting null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FeedbackAgent> create(UserFeedbackModule module, Provider<Application> applicationProvider) {  
    return new UserFeedbackModule_ProvideFeedbackAgentFactory(module, applicationProvider);
  }
}

