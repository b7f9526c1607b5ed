/*
 * Dagger component for the user fragment, built over AppComponent and UserFragmentModule, so the
 * fragment it injects can receive itself as well as the parent's bindings.
 */
package com.garrevik.juhuiwan.usercenter.di.components;

import com.garrevik.juhuiwan.di.FragmentScope;
import com.garrevik.juhuiwan.di.components.AppComponent;
import com.garrevik.juhuiwan.usercenter.UserFragment;
import com.garrevik.juhuiwan.usercenter.di.modules.UserFragmentModule;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = {UserFragmentModule.class})
public interface UserFragmentComponent extends AppComponent {
    void inject(UserFragment target);
}
