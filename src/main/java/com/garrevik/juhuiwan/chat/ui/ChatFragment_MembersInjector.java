/*
 * Injects ChatFragment's dependencies: injectMembers first runs the supertype injector on the
 * instance, then fills the manager field from the provider. create is a static factory for the
 * same object.
 */
package com.garrevik.juhuiwan.chat.ui;

import android.support.v4.app.Fragment;

import com.garrevik.juhuiwan.chat.ChatClientManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector
    implements MembersInjector<ChatFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ChatClientManager> managerProvider;

  public ChatFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ChatClientManager> managerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // A null fragment fails fast with a NullPointerException before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.manager = managerProvider.get();
  }

  public static MembersInjector<ChatFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ChatClientManager> managerProvider) {
    return new ChatFragment_MembersInjector(supertypeInjector, managerProvider);
  }
}
