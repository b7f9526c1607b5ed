/*
 * Hands Dagger a ChatClientManager on each get() by calling the wrapped module's
 * provideChatManager, and create() builds the factory around one module.
 */
package com.garrevik.juhuiwan.chat.di.modules;

import com.garrevik.juhuiwan.chat.ChatClientManager;
import dagger.internal.Factory;

public final class ChatManagerModule_ProvideChatManagerFactory implements Factory<ChatClientManager> {
  private final ChatManagerModule module;

  public ChatManagerModule_ProvideChatManagerFactory(ChatManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ChatClientManager get() {  
    ChatClientManager provided = module.provideChatManager();
    // A null provision becomes a NullPointerException here instead of reaching the object being
    // injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ChatClientManager> create(ChatManagerModule module) {  
    return new ChatManagerModule_ProvideChatManagerFactory(module);
  }
}

