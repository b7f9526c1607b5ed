/*
 * Supplies the gift fragment's bindings: the fragment itself, the default Realm, and a
 * UserGiftRecycleAdapter over the stored GameGiftInfo rows. The adapter takes the Realm as a
 * parameter, so the Realm is obtained before the query runs.
 */
package com.garrevik.juhuiwan.usercenter.di.modules;

import com.garrevik.juhuiwan.app.database.modules.games.GameGiftInfo;
import com.garrevik.juhuiwan.di.FragmentScope;
import com.garrevik.juhuiwan.usercenter.UserGiftFragment;
import com.garrevik.juhuiwan.usercenter.data.UserGiftRecycleAdapter;

import dagger.Module;
import dagger.Provides;

import io.realm.Realm;

/**
 * The gift fragment's Realm and its adapter over the stored gifts.
 */
@Module
public class UserGiftFragmentModule {
    private final UserGiftFragment fragment;

    public UserGiftFragmentModule(UserGiftFragment fragment) {
        this.fragment = fragment;
    }

    @FragmentScope
    @Provides
    UserGiftFragment provideUserGiftFragment() {
        return fragment;
    }

    @FragmentScope
    @Provides
    Realm provideRealm() {
        return Realm.getDefaultInstance();
    }

    @FragmentScope
    @Provides
    UserGiftRecycleAdapter provideUserGiftRecycleAdapter(Realm realm) {
        // findAll() with no conditions selects every GameGiftInfo row; an empty table gives an
        // adapter over an empty result.
        return new UserGiftRecycleAdapter(realm.where(GameGiftInfo.class).findAll());
    }
}
