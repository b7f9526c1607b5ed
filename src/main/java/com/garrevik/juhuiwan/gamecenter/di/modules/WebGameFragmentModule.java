/*
 * Dagger module that exposes the WebGameFragment instance it was built with, so other
 * fragment-scoped objects can depend on it.
 */
package com.garrevik.juhuiwan.gamecenter.di.modules;

import com.garrevik.juhuiwan.di.FragmentScope;
import com.garrevik.juhuiwan.gamecenter.WebGameFragment;

import dagger.Module;
import dagger.Provides;

/**
 * 创建游戏Fragment Dagger 依赖模块
 */
@Module
public class WebGameFragmentModule {
    private final WebGameFragment fragment;

    public WebGameFragmentModule(WebGameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the instance passed to the constructor, so every injection in this component gets
     * that same fragment.
     */
    @FragmentScope
    @Provides
    WebGameFragment provideWebGameFragment() {
        return fragment;
    }
}
