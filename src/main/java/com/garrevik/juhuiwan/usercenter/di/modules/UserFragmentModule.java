/*
 * Hands the component the same UserFragment instance the module was constructed with, so the
 * fragment can be a dependency in its own graph.
 */
package com.garrevik.juhuiwan.usercenter.di.modules;

import com.garrevik.juhuiwan.di.FragmentScope;
import com.garrevik.juhuiwan.usercenter.UserFragment;

import dagger.Module;
import dagger.Provides;

/**
 * The user fragment the component was built for.
 */
@Module
public class UserFragmentModule {
    private final UserFragment fragment;

    public UserFragmentModule(UserFragment fragment) {
        this.fragment = fragment;
    }

    @FragmentScope
    @Provides
    UserFragment provideUserFragment() {
        return fragment;
    }
}
