/*
 * Builds the app-wide object graph. The Builder collects module instances: an ApplicationModule is
 * required, and every other module gets a default. The constructor then wires all providers once
 * in initialize. Most providers are wrapped in ScopedProvider, so each component instance creates
 * that object at most once and returns the same object afterwards. The Context and Application
 * providers are not wrapped, so they go back to ApplicationModule on every call. The accessors and
 * the two inject methods draw from the same provider fields, so a scoped object reached either way
 * is the same instance.
 */
package com.garrevik.juhuiwan.di.components;

import android.app.Application;
import android.content.Context;

import com.avos.avoscloud.feedback.FeedbackAgent;
import com.google.gson.Gson;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.JHWApplication_MembersInjector;
import com.garrevik.juhuiwan.app.network.GameApiService;
import com.garrevik.juhuiwan.app.network.PlatformUserApiService;
import com.garrevik.juhuiwan.chat.ChatClientManager;
import com.garrevik.juhuiwan.chat.MessageHandler;
import com.garrevik.juhuiwan.chat.MessageHandler_MembersInjector;
import com.garrevik.juhuiwan.chat.di.modules.ChatManagerModule;
import com.garrevik.juhuiwan.chat.di.modules.ChatManagerModule_ProvideChatManagerFactory;
import com.garrevik.juhuiwan.di.modules.ApplicationModule;
import com.garrevik.juhuiwan.di.modules.ApplicationModule_ProvideApplicationFactory;
import com.garrevik.juhuiwan.di.modules.ApplicationModule_ProvideContextFactory;
import com.garrevik.juhuiwan.di.modules.DataManagerModule;
import com.garrevik.juhuiwan.di.modules.DataManagerModule_ProvideGameDataHelperFactory;
import com.garrevik.juhuiwan.di.modules.DataManagerModule_ProvideGamePreferenceFactory;
import com.garrevik.juhuiwan.di.modules.DataManagerModule_ProvidePlatformPreferenceFactory;
import com.garrevik.juhuiwan.di.modules.DataManagerModule_ProvideUserDataHelperFactory;
import com.garrevik.juhuiwan.di.modules.DownloadTaskManagerModule;
import com.garrevik.juhuiwan.di.modules.DownloadTaskManagerModule_ProvideDownloadTaskManagerFactory;
import com.garrevik.juhuiwan.di.modules.NetworkBaseModule;
import com.garrevik.juhuiwan.di.modules.NetworkBaseModule_ProvideGsonFactory;
import com.garrevik.juhuiwan.di.modules.NetworkBaseModule_ProvideOkhttpFactory;
import com.garrevik.juhuiwan.downloader.DownloadTasksManager;
import com.garrevik.juhuiwan.gamecenter.GameDataHelper;
import com.garrevik.juhuiwan.gamecenter.di.modules.GameNetApiModule;
import com.garrevik.juhuiwan.gamecenter.di.modules.GameNetApiModule_ProvideGameApiServiceFactory;
import com.garrevik.juhuiwan.preferences.GamePreference;
import com.garrevik.juhuiwan.preferences.PlatformPreference;
import com.garrevik.juhuiwan.usercenter.data.UserDataHelper;
import com.garrevik.juhuiwan.usercenter.di.modules.AppNetUserApiModule;
import com.garrevik.juhuiwan.usercenter.di.modules.AppNetUserApiModule_ProvideMessageApiFactory;
import com.garrevik.juhuiwan.usercenter.di.modules.UserFeedbackModule;
import com.garrevik.juhuiwan.usercenter.di.modules.UserFeedbackModule_ProvideFeedbackAgentFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field is assigned once in initialize and never reassigned afterwards. Accessors
   * and the members injectors read these fields, so none of them is usable before the constructor
   * has finished.
   */
  private Provider<ChatClientManager> provideChatManagerProvider;
  private Provider<Context> provideContextProvider;
  private Provider<Application> provideApplicationProvider;
  private Provider<DownloadTasksManager> provideDownloadTaskManagerProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<OkHttpClient> provideOkhttpProvider;
  private Provider<GameApiService> provideGameApiServiceProvider;
  private Provider<GameDataHelper> provideGameDataHelperProvider;
  private Provider<PlatformUserApiService> provideMessageApiProvider;
  private Provider<UserDataHelper> provideUserDataHelperProvider;
  private Provider<GamePreference> provideGamePreferenceProvider;
  private Provider<PlatformPreference> providePlatformPreferenceProvider;
  private Provider<FeedbackAgent> provideFeedbackAgentProvider;
  /**
   * These injectors set fields on objects the component does not create itself. They are built
   * last because they take the providers above as arguments.
   */
  private MembersInjector<JHWApplication> jHWApplicationMembersInjector;
  private MembersInjector<MessageHandler> messageHandlerMembersInjector;

  /**
   * The constructor is private, so Builder.build is the only way to get an instance. The assert
   * only runs when assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * There is no create() shortcut here, unlike the network component, because applicationModule
   * has no default and must be set on the returned Builder.
   */
  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(builder.applicationModule);
    this.provideApplicationProvider = ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);
    // On the first get, ScopedProvider calls the wrapped factory and caches the result. Every
    // later get on this component returns that cached object.
    this.provideChatManagerProvider = ScopedProvider.create(ChatManagerModule_ProvideChatManagerFactory.create(builder.chatManagerModule));
    this.provideOkhttpProvider = ScopedProvider.create(NetworkBaseModule_ProvideOkhttpFactory.create(builder.networkBaseModule));
    this.provideGsonProvider = ScopedProvider.create(NetworkBaseModule_ProvideGsonFactory.create(builder.networkBaseModule));
    this.provideGameApiServiceProvider = ScopedProvider.create(GameNetApiModule_ProvideGameApiServiceFactory.create(builder.gameNetApiModule, provideOkhttpProvider, provideGsonProvider));
    // The Application provider is unscoped. It is still asked only once here, because the scoped
    // wrapper creates the GameDataHelper only once.
    this.provideGameDataHelperProvider = ScopedProvider.create(DataManagerModule_ProvideGameDataHelperFactory.create(builder.dataManagerModule, provideApplicationProvider, provideGameApiServiceProvider));
    this.provideMessageApiProvider = ScopedProvider.create(AppNetUserApiModule_ProvideMessageApiFactory.create(builder.appNetUserApiModule, provideOkhttpProvider, provideGsonProvider));
    // UserDataHelper depends only on the message API, so creating it also triggers the
    // OkHttpClient and Gson providers the first time.
    this.provideUserDataHelperProvider = ScopedProvider.create(DataManagerModule_ProvideUserDataHelperFactory.create(builder.dataManagerModule, provideMessageApiProvider));
    this.provideGamePreferenceProvider = ScopedProvider.create(DataManagerModule_ProvideGamePreferenceFactory.create(builder.dataManagerModule, provideApplicationProvider));
    this.providePlatformPreferenceProvider = ScopedProvider.create(DataManagerModule_ProvidePlatformPreferenceFactory.create(builder.dataManagerModule, provideApplicationProvider));
    // The download task manager takes nothing from other providers, only the module.
    this.provideDownloadTaskManagerProvider = ScopedProvider.create(DownloadTaskManagerModule_ProvideDownloadTaskManagerFactory.create(builder.downloadTaskManagerModule));
    this.provideFeedbackAgentProvider = ScopedProvider.create(UserFeedbackModule_ProvideFeedbackAgentFactory.create(builder.userFeedbackModule, provideApplicationProvider));
    // MembersInjectors.noOp() is passed as the supertype injector, so nothing beyond
    // JHWApplication's own injected fields is set. JHWApplication receives five providers: the
    // chat manager, game data helper, platform preference, download manager and message API. It
    // does not receive UserDataHelper, GamePreference or the feedback agent.
    this.jHWApplicationMembersInjector = JHWApplication_MembersInjector.create(MembersInjectors.noOp(), provideChatManagerProvider, provideGameDataHelperProvider, providePlatformPreferenceProvider, provideDownloadTaskManagerProvider, provideMessageApiProvider);
    // MessageHandler gets the unscoped Context provider and the same scoped chat manager that
    // JHWApplication gets.
    this.messageHandlerMembersInjector = MessageHandler_MembersInjector.create(MembersInjectors.noOp(), provideContextProvider, provideChatManagerProvider);
  }

  /**
   * Context and Application are fetched from ApplicationModule on each call. Every other accessor
   * below returns the cached scoped instance.
   */
  @Override
  public Context appContext() {  
    return provideContextProvider.get();
  }

  @Override
  public Application app() {  
    return provideApplicationProvider.get();
  }

  @Override
  public ChatClientManager chatManager() {  
    return provideChatManagerProvider.get();
  }

  @Override
  public GameDataHelper gameDataHelper() {  
    return provideGameDataHelperProvider.get();
  }

  @Override
  public UserDataHelper userDataHelper() {  
    return provideUserDataHelperProvider.get();
  }

  @Override
  public GamePreference gamePreference() {  
    return provideGamePreferenceProvider.get();
  }

  @Override
  public PlatformPreference platformPreference() {  
    return providePlatformPreferenceProvider.get();
  }

  @Override
  public DownloadTasksManager downloadTasksManager() {  
    return provideDownloadTaskManagerProvider.get();
  }

  @Override
  public FeedbackAgent feedbackAgent() {  
    return provideFeedbackAgentProvider.get();
  }

  /**
   * These are the same Gson and OkHttpClient instances that the game and message API services were
   * built with.
   */
  @Override
  public Gson gson() {  
    return provideGsonProvider.get();
  }

  @Override
  public OkHttpClient httpClient() {  
    return provideOkhttpProvider.get();
  }

  /**
   * This accessor is backed by the provider named for the message API. It is the same instance
   * JHWApplication receives and UserDataHelper is built from.
   */
  @Override
  public PlatformUserApiService platformUserApiService() {  
    return provideMessageApiProvider.get();
  }

  @Override
  public GameApiService gameApiService() {  
    return provideGameApiServiceProvider.get();
  }

  /**
   * The caller passes an object that already exists. Its fields are filled through the members
   * injector built in initialize.
   */
  @Override
  public void inject(JHWApplication jhwApplication) {  
    jHWApplicationMembersInjector.injectMembers(jhwApplication);
  }

  @Override
  public void inject(MessageHandler messageHandler) {  
    messageHandlerMembersInjector.injectMembers(messageHandler);
  }

  /**
   * The Builder holds the module instances until build. Setters may be called in any order, and
   * calling one again replaces the module set before.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;
    private ChatManagerModule chatManagerModule;
    private NetworkBaseModule networkBaseModule;
    private GameNetApiModule gameNetApiModule;
    private AppNetUserApiModule appNetUserApiModule;
    private DataManagerModule dataManagerModule;
    private DownloadTaskManagerModule downloadTaskManagerModule;
    private UserFeedbackModule userFeedbackModule;
  
    private Builder() {  
    }
  
    /**
     * Only applicationModule is mandatory, so build throws IllegalStateException if it is missing.
     * Calling build twice on one Builder gives two components that share module objects but have
     * separate scoped providers. Each of those components caches its own instances.
     */
    public AppComponent build() {  
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      // Any module not set explicitly is default-constructed here, before the constructor reads
      // the fields in initialize.
      if (downloadTaskManagerModule == null) {
       this.downloadTaskManagerModule = new DownloadTaskManagerModule();
      }
      if (chatManagerModule == null) {
       this.chatManagerModule = new ChatManagerModule();
      }
      if (dataManagerModule == null) {
       this.dataManagerModule = new DataManagerModule();
      }
      if (userFeedbackModule == null) {
       this.userFeedbackModule = new UserFeedbackModule();
      }
      if (networkBaseModule == null) {
       this.networkBaseModule = new NetworkBaseModule();
      }
      if (appNetUserApiModule == null) {
       this.appNetUserApiModule = new AppNetUserApiModule();
      }
      if (gameNetApiModule == null) {
       this.gameNetApiModule = new GameNetApiModule();
      }
      return new DaggerAppComponent(this);
    }
  
    /**
     * Null is rejected with NullPointerException rather than stored. A missing module therefore
     * only ever arises from never calling the setter: build then fails for applicationModule and
     * substitutes a default for the rest.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {  
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  
    public Builder downloadTaskManagerModule(DownloadTaskManagerModule downloadTaskManagerModule) {  
      if (downloadTaskManagerModule == null) {
        throw new NullPointerException("downloadTaskManagerModule");
      }
      this.downloadTaskManagerModule = downloadTaskManagerModule;
      return this;
    }
  
    public Builder chatManagerModule(ChatManagerModule chatManagerModule) {  
      if (chatManagerModule == null) {
        throw new NullPointerException("chatManagerModule");
      }
      this.chatManagerModule = chatManagerModule;
      return this;
    }
  
    public Builder dataManagerModule(DataManagerModule dataManagerModule) {  
      if (dataManagerModule == null) {
        throw new NullPointerException("dataManagerModule");
      }
      this.dataManagerModule = dataManagerModule;
      return this;
    }
  
    public Builder userFeedbackModule(UserFeedbackModule userFeedbackModule) {  
      if (userFeedbackModule == null) {
        throw new NullPointerException("userFeedbackModule");
      }
      this.userFeedbackModule = userFeedbackModule;
      return this;
    }
  
    public Builder networkBaseModule(NetworkBaseModule networkBaseModule) {  
      if (networkBaseModule == null) {
        throw new NullPointerException("networkBaseModule");
      }
      this.networkBaseModule = networkBaseModule;
      return this;
    }
  
    public Builder appNetUserApiModule(AppNetUserApiModule appNetUserApiModule) {  
      if (appNetUserApiModule == null) {
        throw new NullPointerException("appNetUserApiModule");
      }
      this.appNetUserApiModule = appNetUserApiModule;
      return this;
    }
  
    public Builder gameNetApiModule(GameNetApiModule gameNetApiModule) {  
      if (gameNetApiModule == null) {
        throw new NullPointerException("gameNetApiModule");
      }
      this.gameNetApiModule = gameNetApiModule;
      return this;
    }
  }
}
