/*
 * Fills ApiManager's six service fields from Dagger providers. The constructor, or create, stores
 * one Provider per field. injectMembers later calls get on each one and writes the result straight
 * into the package-private fields of the given instance. Each Provider decides whether get yields
 * a shared object or a new one.
 */
package com.garrevik.juhuiwan.app.network;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiManager_MembersInjector implements MembersInjector<ApiManager> {
  private final Provider<UserApiService> userApiServiceProvider;
  private final Provider<WechatService> wechatServiceProvider;
  private final Provider<PayApiService> payApiServiceProvider;
  private final Provider<FriendApiService> friendApiServiceProvider;
  private final Provider<GameQueryApiService> gameQueryApiServiceProvider;
  private final Provider<WeiboService> weiboServiceProvider;

  public ApiManager_MembersInjector(
      Provider<UserApiService> userApiServiceProvider, 
      Provider<WechatService> wechatServiceProvider, 
      Provider<PayApiService> payApiServiceProvider, 
      Provider<FriendApiService> friendApiServiceProvider, 
      Provider<GameQueryApiService> gameQueryApiServiceProvider, 
      Provider<WeiboService> weiboServiceProvider) {  
    // These asserts only run when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails with NullPointerException only when injectMembers calls get on it.
    assert userApiServiceProvider != null;
    this.userApiServiceProvider = userApiServiceProvider;
    assert wechatServiceProvider != null;
    this.wechatServiceProvider = wechatServiceProvider;
    assert payApiServiceProvider != null;
    this.payApiServiceProvider = payApiServiceProvider;
    assert friendApiServiceProvider != null;
    this.friendApiServiceProvider = friendApiServiceProvider;
    assert gameQueryApiServiceProvider != null;
    this.gameQueryApiServiceProvider = gameQueryApiServiceProvider;
    assert weiboServiceProvider != null;
    this.weiboServiceProvider = weiboServiceProvider;
  }

  @Override
  public void injectMembers(ApiManager instance) {
    // A null target is rejected before any provider is touched, so no get call happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order. If one provider's get throws, the fields before it
    // are already set and the rest keep their old values.
    instance.userApiService = userApiServiceProvider.get();
    instance.wechatService = wechatServiceProvider.get();
    instance.payApiService = payApiServiceProvider.get();
    instance.friendApiService = friendApiServiceProvider.get();
    instance.gameQueryApiService = gameQueryApiServiceProvider.get();
    instance.weiboService = weiboServiceProvider.get();
  }

  /**
   * Static factory that takes the same arguments in the same order as the constructor and returns
   * the result typed as the MembersInjector interface.
   */
  public static MembersInjector<ApiManager> create(
      Provider<UserApiService> userApiServiceProvider, 
      Provider<WechatService> wechatServiceProvider, 
      Provider<PayApiService> payApiServiceProvider, 
      Provider<FriendApiService> friendApiServiceProvider, 
      Provider<GameQueryApiService> gameQueryApiServiceProvider, 
      Provider<WeiboService> weiboServiceProvider) {  
      return new ApiManager_MembersInjector(
          userApiServiceProvider, 
          wechatServiceProvider, 
          payApiServiceProvider, 
          friendApiServiceProvider, 
          gameQueryApiServiceProvider, 
          weiboServiceProvider);
  }
}
