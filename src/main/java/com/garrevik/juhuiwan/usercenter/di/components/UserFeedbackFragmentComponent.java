/*
 * Dagger component for the feedback screen: it depends on AppComponent, re-exposes all of its
 * bindings, and injects the feedback fragment and its recycler adapter.
 */
package com.garrevik.juhuiwan.usercenter.di.components;

import com.garrevik.juhuiwan.di.FragmentScope;
import com.garrevik.juhuiwan.di.components.AppComponent;
import com.garrevik.juhuiwan.usercenter.UserFeedbackFragment;
import com.garrevik.juhuiwan.usercenter.data.UserFeedbackRecycleAdapter;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class)
public interface UserFeedbackFragmentComponent extends AppComponent {
    void inject(UserFeedbackFragment target);

    void inject(UserFeedbackRecycleAdapter target);
}
