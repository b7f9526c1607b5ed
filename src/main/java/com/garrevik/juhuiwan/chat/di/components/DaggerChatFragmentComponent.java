/*
 * Implements ChatFragmentComponent on top of an AppComponent. Each object it exposes is fetched
 * from the AppComponent at every request, through a provider that rejects null. Its inject methods
 * fill the fields of the application, the message handler, the message adapter and the chat
 * fragment from those same providers. All providers and injectors are built once in initialize,
 * each before the injectors that take it. The Builder requires the AppComponent before build, and
 * this class caches nothing itself, so whether calls share instances depends on the AppComponent.
 */
package com.garrevik.juhuiwan.chat.di.components;

import android.app.Application;
import android.content.Context;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.JHWApplication_MembersInjector;
import com.garrevik.juhuiwan.app.network.GameApiService;
import com.garrevik.juhuiwan.app.network.PlatformUserApiService;
import com.garrevik.juhuiwan.chat.ChatClientManager;
import com.garrevik.juhuiwan.chat.MessageHandler;
import com.garrevik.juhuiwan.chat.MessageHandler_MembersInjector;
import com.garrevik.juhuiwan.chat.adapters.MultipleItemAdapter;
import com.garrevik.juhuiwan.chat.adapters.MultipleItemAdapter_MembersInjector;
import com.garrevik.juhuiwan.chat.ui.ChatFragment;
import com.garrevik.juhuiwan.chat.ui.ChatFragment_MembersInjector;
import com.garrevik.juhuiwan.di.components.AppComponent;
import com.garrevik.juhuiwan.downloader.DownloadTasksManager;
import com.garrevik.juhuiwan.gamecenter.GameDataHelper;
import com.garrevik.juhuiwan.preferences.GamePreference;
import com.garrevik.juhuiwan.preferences.PlatformPreference;
import com.garrevik.juhuiwan.usercenter.data.UserDataHelper;
import com.google.gson.Gson;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class DaggerChatFragmentComponent implements ChatFragmentComponent {
  /**
   * Shared by four injectors: those of the application, the message handler, the adapter and the
   * fragment.
   */
  private Provider<ChatClientManager> chatManagerProvider;
  private Provider<GameDataHelper> gameDataHelperProvider;
  private Provider<PlatformPreference> platformPreferenceProvider;
  private Provider<DownloadTasksManager> downloadTasksManagerProvider;
  private Provider<PlatformUserApiService> platformUserApiServiceProvider;
  /**
   * The injectors are kept in fields so that every inject call reuses the same one.
   */
  private MembersInjector<JHWApplication> jHWApplicationMembersInjector;
  private Provider<Context> appContextProvider;
  private MembersInjector<MessageHandler> messageHandlerMembersInjector;
  private Provider<Application> appProvider;
  private Provider<GamePreference> gamePreferenceProvider;
  private Provider<UserDataHelper> userDataHelperProvider;
  private Provider<FeedbackAgent> feedbackAgentProvider;
  private Provider<GameApiService> gameApiServiceProvider;
  private Provider<Gson> gsonProvider;
  private Provider<OkHttpClient> httpClientProvider;
  private MembersInjector<MultipleItemAdapter> multipleItemAdapterMembersInjector;
  private MembersInjector<ChatFragment> chatFragmentMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already checked for the
   * AppComponent.
   */
  private DaggerChatFragmentComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Each provider is created before any injector that takes it. Moving an injector above its
   * providers would hand it null fields, which fails its assertions or a later get.
   */
  private void initialize(final Builder builder) {  
    this.chatManagerProvider = new Factory<ChatClientManager>() {
      // Read from the builder when the provider is made, so changing the builder later does not
      // affect it.
      private final AppComponent appComponent = builder.appComponent;
      @Override public ChatClientManager get() {
        // Asked again on every get, so returning the same manager each time is up to the
        // AppComponent.
        ChatClientManager provided = appComponent.chatManager();
        // A null from the AppComponent fails here, at first use, not at build time. The same holds
        // for every provider below.
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.gameDataHelperProvider = new Factory<GameDataHelper>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override public GameDataHelper get() {
        GameDataHelper provided = appComponent.gameDataHelper();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.platformPreferenceProvider = new Factory<PlatformPreference>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override public PlatformPreference get() {
        PlatformPreference provided = appComponent.platformPreference();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.downloadTasksManagerProvider = new Factory<DownloadTasksManager>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override public DownloadTasksManager get() {
        DownloadTasksManager provided = appComponent.downloadTasksManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.platformUserApiServiceProvider = new Factory<PlatformUserApiService>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override public PlatformUserApiService get() {
        PlatformUserApiService provided = appComponent.platformUserApiService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The application's supertype needs no injection, so a no-op injector goes first; the raw cast
    // fits it to the generic type expected. The five providers follow in the order the application
    // injector takes them.
    this.jHWApplicationMembersInjector = JHWApplication_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), chatManagerProvider, gameDataHelperProvider, platformPreferenceProvider, downloadTasksManagerProvider, platformUserApiServiceProvider);
    this.appContextProvider = new Factory<Context>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override public Context get() {
        Context provided = appComponent.appContext();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Takes the context and the chat manager, in the order MessageHandler_MembersInjector expects
    // them.
    this.messageHandlerMembersInjector = MessageHandler_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), appContextProvider, chatManagerProvider);
    // This and the providers down to httpClientProvider serve only the component's getters; no
    // injector here takes them.
    this.appProvider = new Factory<Application>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override public Application get() {
        Application provided = appComponent.app();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.gamePreferenceProvider = new Factory<GamePreference>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override public GamePreference get() {
        GamePreference provided = appComponent.gamePreference();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.userDataHelperProvider = new Factory<UserDataHelper>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override public UserDataHelper get() {
        UserDataHelper provided = appComponent.userDataHelper();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.feedbackAgentProvider = new Factory<FeedbackAgent>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override public FeedbackAgent get() {
        FeedbackAgent provided = appComponent.feedbackAgent();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.gameApiServiceProvider = new Factory<GameApiService>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override public GameApiService get() {
        GameApiService provided = appComponent.gameApiService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.gsonProvider = new Factory<Gson>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override public Gson get() {
        Gson provided = appComponent.gson();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.httpClientProvider = new Factory<OkHttpClient>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override public OkHttpClient get() {
        OkHttpClient provided = appComponent.httpClient();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The adapter needs only the chat manager.
    this.multipleItemAdapterMembersInjector = MultipleItemAdapter_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), chatManagerProvider);
    // The fragment's injector also takes only the chat manager provider.
    this.chatFragmentMembersInjector = ChatFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), chatManagerProvider);
  }

  @Override
  public void inject(JHWApplication arg0) {  
    // Fills the application's fields from the five providers passed when its injector was built.
    jHWApplicationMembersInjector.injectMembers(arg0);
  }

  @Override
  public void inject(MessageHandler arg0) {  
    // Gives the handler the application context and the chat manager.
    messageHandlerMembersInjector.injectMembers(arg0);
  }

  @Override
  public ChatClientManager chatManager() {  
    // Like every getter here, this calls the AppComponent again and throws NullPointerException if
    // it returns null.
    return chatManagerProvider.get();
  }

  @Override
  public DownloadTasksManager downloadTasksManager() {  
    return downloadTasksManagerProvider.get();
  }

  @Override
  public Application app() {  
    return appProvider.get();
  }

  @Override
  public Context appContext() {  
    return appContextProvider.get();
  }

  @Override
  public GamePreference gamePreference() {  
    return gamePreferenceProvider.get();
  }

  @Override
  public PlatformPreference platformPreference() {  
    return platformPreferenceProvider.get();
  }

  @Override
  public UserDataHelper userDataHelper() {  
    return userDataHelperProvider.get();
  }

  @Override
  public GameDataHelper gameDataHelper() {  
    return gameDataHelperProvider.get();
  }

  @Override
  public FeedbackAgent feedbackAgent() {  
    return feedbackAgentProvider.get();
  }

  @Override
  public GameApiService gameApiService() {  
    return gameApiServiceProvider.get();
  }

  @Override
  public PlatformUserApiService platformUserApiService() {  
    return platformUserApiServiceProvider.get();
  }

  @Override
  public Gson gson() {  
    return gsonProvider.get();
  }

  @Override
  public OkHttpClient httpClient() {  
    return httpClientProvider.get();
  }

  @Override
  public void inject(MultipleItemAdapter messageChatAdapter) {  
    // MultipleItemAdapter calls this from its constructor.
    multipleItemAdapterMembersInjector.injectMembers(messageChatAdapter);
  }

  @Override
  public void inject(ChatFragment chatFragment) {  
    chatFragmentMembersInjector.injectMembers(chatFragment);
  }

  public static final class Builder {
    private AppComponent appComponent;
  
    private Builder() {  
    }
  
    public ChatFragmentComponent build() {  
      // A missing AppComponent gives IllegalStateException here, while appComponent(null) throws
      // NullPointerException at once. Either way, no half-built component is created.
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerChatFragmentComponent(this);
    }
  
    public Builder appComponent(AppComponent appComponent) {  
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      // Returns the builder for chaining, as in builder().appComponent(component).build().
      return this;
    }
  }
}

