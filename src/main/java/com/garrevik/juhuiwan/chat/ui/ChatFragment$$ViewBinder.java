/*
 * Binds ChatFragment's view fields and its back-button click handler to a given view root. bind
 * looks each view up by ID, casts it to the field's type and stores it on the target;
 * findRequiredView throws when an ID is missing, using the description string in its message.
 * unbind clears the four view fields again.
 */
package com.garrevik.juhuiwan.chat.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;

public class ChatFragment$$ViewBinder<T extends com.garrevik.juhuiwan.chat.ui.ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_chat_rv_chat, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.fragment_chat_rv_chat, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_chat_inputbottombar, "field 'inputBottomBar'");
    target.inputBottomBar = finder.castView(view, R.id.fragment_chat_inputbottombar, "field 'inputBottomBar'");
    view = finder.findRequiredView(source, R.id.fragment_chat_srl_pullrefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.fragment_chat_srl_pullrefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_text, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.back_icon, "method 'onBackClick'");
    // The debouncing listener suppresses rapid repeated clicks before calling onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.inputBottomBar = null;
    target.refreshLayout = null;
    target.mTitle = null;
  }
}
