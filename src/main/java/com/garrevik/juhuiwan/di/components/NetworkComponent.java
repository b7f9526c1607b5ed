/*
 * Declares a singleton-scoped graph built from NetworkBaseModule and NetworkApiModule, whose only
 * entry point fills an existing ApiManager's injected fields.
 */
package com.garrevik.juhuiwan.di.components;

import com.garrevik.juhuiwan.app.network.ApiManager;
import com.garrevik.juhuiwan.di.modules.NetworkApiModule;
import com.garrevik.juhuiwan.di.modules.NetworkBaseModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetworkBaseModule.class, NetworkApiModule.class})
public interface NetworkComponent {
    void inject(ApiManager apimanager);
}
