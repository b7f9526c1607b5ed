/*
 * Dagger component for the gift fragment: UserGiftFragmentModule adds the fragment, a Realm and a
 * gift adapter to the bindings taken from AppComponent.
 */
package com.garrevik.juhuiwan.usercenter.di.components;

import com.garrevik.juhuiwan.di.FragmentScope;
import com.garrevik.juhuiwan.di.components.AppComponent;
import com.garrevik.juhuiwan.usercenter.UserGiftFragment;
import com.garrevik.juhuiwan.usercenter.di.modules.UserGiftFragmentModule;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = {UserGiftFragmentModule.class})
public interface UserGiftFragmentComponent extends AppComponent {
    void inject(UserGiftFragment target);
}
