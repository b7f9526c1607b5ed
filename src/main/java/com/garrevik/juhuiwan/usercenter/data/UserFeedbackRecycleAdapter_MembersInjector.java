/*
 * Sets UserFeedbackRecycleAdapter's agent field for dependency injection: the supertype injector
 * runs first, then agent is taken from its provider. Instances are built through create with both
 * the supertype injector and the agent provider, which must be non-null.
 */
package com.garrevik.juhuiwan.usercenter.data;

import android.support.v7.widget.RecyclerView;

import com.avos.avoscloud.feedback.FeedbackAgent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFeedbackRecycleAdapter_MembersInjector implements MembersInjector<UserFeedbackRecycleAdapter> {
  private final MembersInjector<RecyclerView.Adapter<RecyclerView.ViewHolder>> supertypeInjector;
  private final Provider<FeedbackAgent> agentProvider;

  public UserFeedbackRecycleAdapter_MembersInjector(
      MembersInjector<RecyclerView.Adapter<RecyclerView.ViewHolder>> supertypeInjector, Provider<FeedbackAgent> agentProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert agentProvider != null;
    this.agentProvider = agentProvider;
  }

  @Override
  public void injectMembers(UserFeedbackRecycleAdapter instance) {  
    // A null instance throws before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.agent = agentProvider.get();
  }

  public static MembersInjector<UserFeedbackRecycleAdapter> create(
      MembersInjector<RecyclerView.Adapter<RecyclerView.ViewHolder>> supertypeInjector, Provider<FeedbackAgent> agentProvider) {  
    return new UserFeedbackRecycleAdapter_MembersInjector(supertypeInjector, agentProvider);
  }
}
