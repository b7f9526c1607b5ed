/*
 * Fragment-scoped Dagger component built on AppComponent; ChatFragment builds one, injects itself
 * through it and hands it to its MultipleItemAdapter.
 */
package com.garrevik.juhuiwan.chat.di.components;

import com.garrevik.juhuiwan.chat.adapters.MultipleItemAdapter;
import com.garrevik.juhuiwan.chat.ui.ChatFragment;
import com.garrevik.juhuiwan.di.FragmentScope;
import com.garrevik.juhuiwan.di.components.AppComponent;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class)
public interface ChatFragmentComponent extends AppComponent {
    public void inject(MultipleItemAdapter messageChatAdapter);
    public void inject(ChatFragment chatFragment);
}
