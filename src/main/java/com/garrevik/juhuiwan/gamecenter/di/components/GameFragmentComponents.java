/*
 * Dagger component for the game fragment, built on AppComponent and given the fragment through
 * GameFragmentModule.
 */
package com.garrevik.juhuiwan.gamecenter.di.components;

import com.garrevik.juhuiwan.di.FragmentScope;
import com.garrevik.juhuiwan.di.components.AppComponent;
import com.garrevik.juhuiwan.gamecenter.GameFragment;
import com.garrevik.juhuiwan.gamecenter.di.modules.GameFragmentModule;

import dagger.Component;

/**
 * 创建游戏Fragment Dagger组件
 */

@FragmentScope
@Component(dependencies = AppComponent.class, modules = {GameFragmentModule.class})
public interface GameFragmentComponents extends AppComponent {
    // Fills GameFragment's injected fields; the fragment must call this before it uses any of
    // them.
    void inject(GameFragment fragment);
}
