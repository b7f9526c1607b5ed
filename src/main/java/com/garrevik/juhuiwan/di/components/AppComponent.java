/*
 * A Dagger component built from eight modules that supplies objects shared across the app: chat
 * and download managers, preferences, data helpers, a feedback agent, two API services, Gson and
 * an OkHttpClient. The two inject methods fill the @Inject members of the application and of a
 * MessageHandler. The provision methods let other code or dependent components obtain those same
 * objects. Initializer.buildAndInject creates the component with a fresh instance of each module,
 * the application module wrapping the app, and injects the app before returning.
 */
package com.garrevik.juhuiwan.di.components;

import android.app.Application;
import android.content.Context;

import com.avos.avoscloud.feedback.FeedbackAgent;
import com.google.gson.Gson;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.network.GameApiService;
import com.garrevik.juhuiwan.app.network.PlatformUserApiService;
import com.garrevik.juhuiwan.chat.ChatClientManager;
import com.garrevik.juhuiwan.chat.MessageHandler;
import com.garrevik.juhuiwan.chat.di.modules.ChatManagerModule;
import com.garrevik.juhuiwan.di.modules.ApplicationModule;
import com.garrevik.juhuiwan.di.modules.DataManagerModule;
import com.garrevik.juhuiwan.di.modules.DownloadTaskManagerModule;
import com.garrevik.juhuiwan.di.modules.NetworkBaseModule;
import com.garrevik.juhuiwan.downloader.DownloadTasksManager;
import com.garrevik.juhuiwan.gamecenter.GameDataHelper;
import com.garrevik.juhuiwan.gamecenter.di.modules.GameNetApiModule;
import com.garrevik.juhuiwan.preferences.GamePreference;
import com.garrevik.juhuiwan.preferences.PlatformPreference;
import com.garrevik.juhuiwan.usercenter.data.UserDataHelper;
import com.garrevik.juhuiwan.usercenter.di.modules.AppNetUserApiModule;
import com.garrevik.juhuiwan.usercenter.di.modules.UserFeedbackModule;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Singleton
@Component(modules = { ApplicationModule.class, DownloadTaskManagerModule.class, ChatManagerModule.class, DataManagerModule.class,UserFeedbackModule.class,
        NetworkBaseModule.class, AppNetUserApiModule.class, GameNetApiModule.class })
public interface  AppComponent {
    // Each inject method fills only the members declared on the exact parameter type it names.
    void inject(JHWApplication jhwApplication);
    void inject(MessageHandler messageHandler);

    // chat manager
    ChatClientManager chatManager();

    // Each provision method hands out the binding from the listed modules; scoped ones come back
    // as the same instance on every call.
    DownloadTasksManager downloadTasksManager();

    Application app();

    Context appContext();

    GamePreference gamePreference();

    PlatformPreference platformPreference();

    UserDataHelper userDataHelper();

    GameDataHelper gameDataHelper();

    FeedbackAgent feedbackAgent();

    GameApiService gameApiService();

    PlatformUserApiService platformUserApiService();

    Gson gson();

    OkHttpClient httpClient();

    // Holds only the static factory; the private constructor stops it from being instantiated.
    final class Initializer {

        public static AppComponent buildAndInject(JHWApplication app) {

            // Every module is passed in explicitly. ApplicationModule needs the app instance, so
            // it cannot be left for the builder to create.
            AppComponent appComponent = DaggerAppComponent.builder()
                    .applicationModule(new ApplicationModule(app))
                    .chatManagerModule(new ChatManagerModule())
                    .dataManagerModule(new DataManagerModule())
                    .userFeedbackModule(new UserFeedbackModule())
                    .appNetUserApiModule(new AppNetUserApiModule())
                    .networkBaseModule(new NetworkBaseModule())
                    .gameNetApiModule(new GameNetApiModule())
                    .downloadTaskManagerModule(new DownloadTaskManagerModule())
                    .build();
            // Injection happens before the return, so the app's injected fields are already set
            // when the caller receives the component.
            appComponent.inject(app);
            return appComponent;
        }

        private Initializer() {}
    }
}
