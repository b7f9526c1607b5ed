/*
 * Provides a singleton feedback agent, constructing FeedbackAgent from the Application the graph
 * supplies.
 */
package com.garrevik.juhuiwan.usercenter.di.modules;

import android.app.Application;

import com.avos.avoscloud.feedback.FeedbackAgent;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The feedback agent of the user centre.
 */
@Module
public class UserFeedbackModule {

    @Provides
    @Singleton
    FeedbackAgent provideFeedbackAgent(Application application) {
        return new FeedbackAgent(application);
    }
}
