/*
 * Dagger component for the game preference fragment, built on AppComponent alone, with no module
 * of its own.
 */
package com.garrevik.juhuiwan.gamecenter.di.components;

import com.garrevik.juhuiwan.di.FragmentScope;
import com.garrevik.juhuiwan.di.components.AppComponent;
import com.garrevik.juhuiwan.preferences.GamePreferenceFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class)
public interface GamePreferenceFragmentComponents extends AppComponent {
    /**
     * Fills the preference fragment's injected fields from the bindings of AppComponent.
     */
    void inject(GamePreferenceFragment fragment);
}
