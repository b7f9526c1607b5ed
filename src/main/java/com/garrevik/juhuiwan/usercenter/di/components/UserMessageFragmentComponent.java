/*
 * Dagger component for the message fragment; it adds no module, so the fragment receives only
 * AppComponent's bindings.
 */
package com.garrevik.juhuiwan.usercenter.di.components;

import com.garrevik.juhuiwan.di.FragmentScope;
import com.garrevik.juhuiwan.di.components.AppComponent;
import com.garrevik.juhuiwan.usercenter.UserMessageFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class)
public interface UserMessageFragmentComponent extends AppComponent {
    void inject(UserMessageFragment target);
}
