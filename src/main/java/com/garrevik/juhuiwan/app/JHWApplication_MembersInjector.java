/*
 * A Dagger members injector for JHWApplication that holds one Provider for each of its five
 * @Inject fields, plus the injector for the Application supertype. injectMembers runs the
 * supertype injection first and then sets each field from its provider's get. create is a static
 * factory that does the same as the constructor.
 */
package com.garrevik.juhuiwan.app;

import android.app.Application;
import com.garrevik.juhuiwan.app.network.PlatformUserApiService;
import com.garrevik.juhuiwan.chat.ChatClientManager;
import com.garrevik.juhuiwan.downloader.DownloadTasksManager;
import com.garrevik.juhuiwan.gamecenter.GameDataHelper;
import com.garrevik.juhuiwan.preferences.PlatformPreference;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class JHWApplication_MembersInjector implements MembersInjector<JHWApplication> {
  private final MembersInjector<Application> supertypeInjector;
  private final Provider<ChatClientManager> chatClientManagerProvider;
  private final Provider<GameDataHelper> gameDataHelperProvider;
  private final Provider<PlatformPreference> platformPreferenceProvider;
  private final Provider<DownloadTasksManager> downloadTasksManagerProvider;
  private final Provider<PlatformUserApiService> platformUserApiServiceProvider;

  public JHWApplication_MembersInjector(MembersInjector<Application> supertypeInjector, Provider<ChatClientManager> chatClientManagerProvider, Provider<GameDataHelper> gameDataHelperProvider, Provider<PlatformPreference> platformPreferenceProvider, Provider<DownloadTasksManager> downloadTasksManagerProvider, Provider<PlatformUserApiService> platformUserApiServiceProvider) {  
    // These asserts only run when assertions are enabled. Otherwise a null provider shows up later
    // as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert chatClientManagerProvider != null;
    this.chatClientManagerProvider = chatClientManagerProvider;
    assert gameDataHelperProvider != null;
    this.gameDataHelperProvider = gameDataHelperProvider;
    assert platformPreferenceProvider != null;
    this.platformPreferenceProvider = platformPreferenceProvider;
    assert downloadTasksManagerProvider != null;
    this.downloadTasksManagerProvider = downloadTasksManagerProvider;
    assert platformUserApiServiceProvider != null;
    this.platformUserApiServiceProvider = platformUserApiServiceProvider;
  }

  @Override
  public void injectMembers(JHWApplication instance) {  
    // A null target fails at once with a message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // get is called once per injection. Whether it returns a shared object or a new one depends on
    // how the component scopes that binding.
    instance.chatClientManager = chatClientManagerProvider.get();
    instance.gameDataHelper = gameDataHelperProvider.get();
    instance.platformPreference = platformPreferenceProvider.get();
    instance.downloadTasksManager = downloadTasksManagerProvider.get();
    instance.platformUserApiService = platformUserApiServiceProvider.get();
  }

  public static MembersInjector<JHWApplication> create(MembersInjector<Application> supertypeInjector, Provider<ChatClientManager> chatClientManagerProvider, Provider<GameDataHelper> gameDataHelperProvider, Provider<PlatformPreference> platformPreferenceProvider, Provider<DownloadTasksManager> downloadTasksManagerProvider, Provider<PlatformUserApiService> platformUserApiServiceProvider) {  
      return new JHWApplication_MembersInjector(supertypeInjector, chatClientManagerProvider, gameDataHelperProvider, platformPreferenceProvider, downloadTasksManagerProvider, platformUserApiServiceProvider);
  }
}

