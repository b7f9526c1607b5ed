/*
 * Dagger component for the web game fragment, built on AppComponent and given the fragment through
 * WebGameFragmentModule.
 */
package com.garrevik.juhuiwan.gamecenter.di.components;

import com.garrevik.juhuiwan.di.FragmentScope;
import com.garrevik.juhuiwan.di.components.AppComponent;
import com.garrevik.juhuiwan.gamecenter.WebGameFragment;
import com.garrevik.juhuiwan.gamecenter.di.modules.WebGameFragmentModule;

import dagger.Component;

/**
 * 创建游戏Fragment Dagger组件
 */

@FragmentScope
@Component(dependencies = AppComponent.class, modules = {WebGameFragmentModule.class})
public interface WebGameFragmentComponents extends AppComponent {
    // Fills WebGameFragment's injected fields; the fragment calls this before using them.
    void inject(WebGameFragment fragment);
}
