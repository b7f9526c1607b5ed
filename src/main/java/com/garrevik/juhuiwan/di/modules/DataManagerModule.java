/*
 * Dagger module that supplies four app-wide objects: two data helpers, each built around an
 * injected API service, and two preference objects that StoreBox creates from the Application
 * context. The component must also bind Application, PlatformUserApiService and GameApiService,
 * because these methods take them as parameters.
 */
package com.garrevik.juhuiwan.di.modules;

import android.app.Application;

import com.garrevik.juhuiwan.app.network.GameApiService;
import com.garrevik.juhuiwan.app.network.PlatformUserApiService;
import com.garrevik.juhuiwan.gamecenter.GameDataHelper;
import com.garrevik.juhuiwan.preferences.GamePreference;
import com.garrevik.juhuiwan.preferences.PlatformPreference;
import com.garrevik.juhuiwan.usercenter.data.UserDataHelper;

import dagger.Provides;

import javax.inject.Singleton;

import net.orange_box.storebox.StoreBox;

@dagger.Module
public class DataManagerModule {

    @Provides
    @Singleton
    UserDataHelper provideUserDataHelper(PlatformUserApiService userApi) {
        return new UserDataHelper(userApi);
    }

    @Provides
    @Singleton
    GameDataHelper provideGameDataHelper(Application application, GameApiService gameApi) {
        return new GameDataHelper(application, gameApi);
    }

    @Provides
    @Singleton
    GamePreference provideGamePreference(Application application) {
        // StoreBox.create turns the GamePreference interface into a working object tied to the
        // application context, and @Singleton makes the component hand out one shared instance.
        return StoreBox.create(application, GamePreference.class);
    }

    @Provides
    @Singleton
    PlatformPreference providePlatformPreference(Application application) {
        return StoreBox.create(application, PlatformPreference.class);
    }
}
