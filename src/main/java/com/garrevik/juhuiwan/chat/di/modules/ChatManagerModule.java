/*
 * Dagger module that supplies a ChatClientManager, created with its no-argument constructor and
 * scoped as a singleton.
 */
package com.garrevik.juhuiwan.chat.di.modules;

import com.garrevik.juhuiwan.chat.ChatClientManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ChatManagerModule {
    @Provides @Singleton ChatClientManager provideChatManager() {
        return  new ChatClientManager();
    }
}
