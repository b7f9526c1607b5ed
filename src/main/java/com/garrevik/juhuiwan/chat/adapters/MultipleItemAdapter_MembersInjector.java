/*
 * Fills MultipleItemAdapter's injected chat manager after the supertype's members, taking it from
 * the provider at each injection.
 */
package com.garrevik.juhuiwan.chat.adapters;

import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import com.garrevik.juhuiwan.chat.ChatClientManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MultipleItemAdapter_MembersInjector implements MembersInjector<MultipleItemAdapter> {
  private final MembersInjector<Adapter<ViewHolder>> supertypeInjector;
  private final Provider<ChatClientManager> managerProvider;

  public MultipleItemAdapter_MembersInjector(MembersInjector<Adapter<ViewHolder>> supertypeInjector, Provider<ChatClientManager> managerProvider) {  
    // The null checks run only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public void injectMembers(MultipleItemAdapter instance) {  
    // A null target fails at once, before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Runs from the adapter's constructor, so the manager is set before getItemViewType reads it.
    instance.manager = managerProvider.get();
  }

  public static MembersInjector<MultipleItemAdapter> create(MembersInjector<Adapter<ViewHolder>> supertypeInjector, Provider<ChatClientManager> managerProvider) {  
      return new MultipleItemAdapter_MembersInjector(supertypeInjector, managerProvider);
  }
}

