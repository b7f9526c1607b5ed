/*
 * Dagger module that exposes the GameFragment instance it was built with, so other fragment-scoped
 * objects can depend on it.
 */
package com.garrevik.juhuiwan.gamecenter.di.modules;

import com.garrevik.juhuiwan.di.FragmentScope;
import com.garrevik.juhuiwan.gamecenter.GameFragment;

import dagger.Module;
import dagger.Provides;

/**
 * 创建游戏Fragment Dagger 依赖模块
 */
@Module
public class GameFragmentModule {
    private final GameFragment fragment;

    public GameFragmentModule(GameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the instance passed to the constructor, so every injection in this component gets
     * that same fragment.
     */
    @FragmentScope
    @Provides
    GameFragment provideGameFragment() {
        return fragment;
    }
}
