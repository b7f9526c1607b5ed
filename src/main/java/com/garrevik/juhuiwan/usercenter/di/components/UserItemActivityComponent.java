/*
 * Dagger component that injects the user item activity from the bindings of AppComponent, which it
 * both depends on and extends.
 */
package com.garrevik.juhuiwan.usercenter.di.components;

import com.garrevik.juhuiwan.di.FragmentScope;
import com.garrevik.juhuiwan.di.components.AppComponent;
import com.garrevik.juhuiwan.usercenter.UserItemActivity;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class)
public interface UserItemActivityComponent extends AppComponent {
    void inject(UserItemActivity target);
}
