/*
 * Wires network API services for ApiManager. The Builder fills in a default NetworkBaseModule and
 * NetworkApiModule. initialize creates one scoped OkHttpClient and one scoped Gson and builds six
 * scoped API service providers from them. inject then passes all six to ApiManager's members
 * injector. The scoped providers are separate from those in DaggerAppComponent, so whether the two
 * graphs share a client depends only on NetworkBaseModule.
 */
package com.garrevik.juhuiwan.di.components;

import com.google.gson.Gson;
import com.garrevik.juhuiwan.app.network.ApiManager;
import com.garrevik.juhuiwan.app.network.ApiManager_MembersInjector;
import com.garrevik.juhuiwan.app.network.FriendApiService;
import com.garrevik.juhuiwan.app.network.GameQueryApiService;
import com.garrevik.juhuiwan.app.network.PayApiService;
import com.garrevik.juhuiwan.app.network.UserApiService;
import com.garrevik.juhuiwan.app.network.WechatService;
import com.garrevik.juhuiwan.app.network.WeiboService;
import com.garrevik.juhuiwan.di.modules.NetworkApiModule;
import com.garrevik.juhuiwan.di.modules.NetworkApiModule_ProvideFriendApiFactory;
import com.garrevik.juhuiwan.di.modules.NetworkApiModule_ProvideGameQueryApiFactory;
import com.garrevik.juhuiwan.di.modules.NetworkApiModule_ProvidePayApiFactory;
import com.garrevik.juhuiwan.di.modules.NetworkApiModule_ProvideUserApiFactory;
import com.garrevik.juhuiwan.di.modules.NetworkApiModule_ProvideWechatApiFactory;
import com.garrevik.juhuiwan.di.modules.NetworkApiModule_ProvideWeiboApiFactory;
import com.garrevik.juhuiwan.di.modules.NetworkBaseModule;
import com.garrevik.juhuiwan.di.modules.NetworkBaseModule_ProvideGsonFactory;
import com.garrevik.juhuiwan.di.modules.NetworkBaseModule_ProvideOkhttpFactory;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerNetworkComponent implements NetworkComponent {
  private Provider<UserApiService> provideUserApiProvider;
  private Provider<WechatService> provideWechatApiProvider;
  private Provider<PayApiService> providePayApiProvider;
  private Provider<FriendApiService> provideFriendApiProvider;
  private Provider<GameQueryApiService> provideGameQueryApiProvider;
  private Provider<WeiboService> provideWeiboApiProvider;
  private Provider<OkHttpClient> provideOkhttpProvider;
  private Provider<Gson> provideGsonProvider;
  private MembersInjector<ApiManager> apiManagerMembersInjector;

  private DaggerNetworkComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * This shortcut is valid because every module of this component has a default.
   */
  public static NetworkComponent create() {  
    return builder().build();
  }

  /**
   * OkHttpClient and Gson are assigned first because each service factory below captures these two
   * provider references when it is created. All six services are built with the same client and
   * Gson instance.
   */
  private void initialize(final Builder builder) {  
    this.provideOkhttpProvider = ScopedProvider.create(NetworkBaseModule_ProvideOkhttpFactory.create(builder.networkBaseModule));
    this.provideGsonProvider = ScopedProvider.create(NetworkBaseModule_ProvideGsonFactory.create(builder.networkBaseModule));
    this.provideUserApiProvider = ScopedProvider.create(NetworkApiModule_ProvideUserApiFactory.create(builder.networkApiModule, provideOkhttpProvider, provideGsonProvider));
    this.provideWechatApiProvider = ScopedProvider.create(NetworkApiModule_ProvideWechatApiFactory.create(builder.networkApiModule, provideOkhttpProvider, provideGsonProvider));
    this.providePayApiProvider = ScopedProvider.create(NetworkApiModule_ProvidePayApiFactory.create(builder.networkApiModule, provideOkhttpProvider, provideGsonProvider));
    this.provideFriendApiProvider = ScopedProvider.create(NetworkApiModule_ProvideFriendApiFactory.create(builder.networkApiModule, provideOkhttpProvider, provideGsonProvider));
    this.provideGameQueryApiProvider = ScopedProvider.create(NetworkApiModule_ProvideGameQueryApiFactory.create(builder.networkApiModule, provideOkhttpProvider, provideGsonProvider));
    this.provideWeiboApiProvider = ScopedProvider.create(NetworkApiModule_ProvideWeiboApiFactory.create(builder.networkApiModule, provideOkhttpProvider, provideGsonProvider));
    // ApiManager receives only the six service providers. It never gets OkHttpClient or Gson
    // directly.
    this.apiManagerMembersInjector = ApiManager_MembersInjector.create(provideUserApiProvider, provideWechatApiProvider, providePayApiProvider, provideFriendApiProvider, provideGameQueryApiProvider, provideWeiboApiProvider);
  }

  /**
   * This fills the fields of an ApiManager the caller already created. The services it receives
   * are the cached scoped instances of this component.
   */
  @Override
  public void inject(ApiManager apiManager) {  
    apiManagerMembersInjector.injectMembers(apiManager);
  }

  public static final class Builder {
    private NetworkBaseModule networkBaseModule;
    private NetworkApiModule networkApiModule;
  
    private Builder() {  
    }
  
    /**
     * No module is required here, so build never throws. Missing modules are default-constructed
     * before the constructor reads them.
     */
    public NetworkComponent build() {  
      if (networkBaseModule == null) {
       this.networkBaseModule = new NetworkBaseModule();
      }
      if (networkApiModule == null) {
       this.networkApiModule = new NetworkApiModule();
      }
      return new DaggerNetworkComponent(this);
    }
  
    /**
     * Both setters reject null with NullPointerException, and calling one again replaces the
     * earlier module.
     */
    public Builder networkBaseModule(NetworkBaseModule networkBaseModule) {  
      if (networkBaseModule == null) {
        throw new NullPointerException("networkBaseModule");
      }
      this.networkBaseModule = networkBaseModule;
      return this;
    }
  
    public Builder networkApiModule(NetworkApiModule networkApiModule) {  
      if (networkApiModule == null) {
        throw new NullPointerException("networkApiModule");
      }
      this.networkApiModule = networkApiModule;
      return this;
    }
  }
}
