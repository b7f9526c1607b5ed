/*
 * Both providers return the one JHWApplication passed to the constructor, so anything asking for
 * Application or Context receives that same object; the module holds no other state.
 */
package com.garrevik.juhuiwan.di.modules;

import android.app.Application;
import android.content.Context;

import com.garrevik.juhuiwan.app.JHWApplication;

import dagger.Provides;

/**
 * Hands out the application object as Application and as Context.
 */
@dagger.Module
public class ApplicationModule {
    private final JHWApplication application;

    public ApplicationModule(JHWApplication application) {
        this.application = application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    Context provideContext() {
        return application;
    }
}
