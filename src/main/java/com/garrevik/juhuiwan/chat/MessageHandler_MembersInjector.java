/*
 * Fills MessageHandler's injected fields. The supertype's members come first, then the context and
 * the chat manager, each taken from its provider at every injection.
 */
package com.garrevik.juhuiwan.chat;

import android.content.Context;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MessageHandler_MembersInjector implements MembersInjector<MessageHandler> {
  private final MembersInjector<AVIMTypedMessageHandler<AVIMTypedMessage>> supertypeInjector;
  private final Provider<Context> contextProvider;
  private final Provider<ChatClientManager> managerProvider;

  public MessageHandler_MembersInjector(MembersInjector<AVIMTypedMessageHandler<AVIMTypedMessage>> supertypeInjector, Provider<Context> contextProvider, Provider<ChatClientManager> managerProvider) {  
    // These null checks run only when assertions are enabled; otherwise a null provider fails only
    // later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public void injectMembers(MessageHandler instance) {  
    // A null target fails at once with a clear message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so each handler receives whatever the provider returns at
    // that moment.
    instance.context = contextProvider.get();
    instance.manager = managerProvider.get();
  }

  public static MembersInjector<MessageHandler> create(MembersInjector<AVIMTypedMessageHandler<AVIMTypedMessage>> supertypeInjector, Provider<Context> contextProvider, Provider<ChatClientManager> managerProvider) {  
      return new MessageHandler_MembersInjector(supertypeInjector, contextProvider, managerProvider);
  }
}

