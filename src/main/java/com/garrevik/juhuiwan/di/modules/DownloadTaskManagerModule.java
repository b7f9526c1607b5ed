/*
 * Dagger module that binds one DownloadTasksManager, created with no arguments and scoped
 * @Singleton so the component shares it.
 */
package com.garrevik.juhuiwan.di.modules;

import com.garrevik.juhuiwan.downloader.DownloadTasksManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DownloadTaskManagerModule {

    @Provides
    @Singleton
    public DownloadTasksManager provideDownloadTaskManager() {
        return new DownloadTasksManager();
    }
}
