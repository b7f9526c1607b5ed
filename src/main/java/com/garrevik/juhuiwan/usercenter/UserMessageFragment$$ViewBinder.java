/*
 * Wires the message list and the title bar of UserMessageFragment by view id, casting each to its
 * field type. unbind sets both fields back to null.
 */
package com.garrevik.juhuiwan.usercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.base.widgets.CommonTitleBar;

public class UserMessageFragment$$ViewBinder<T extends com.garrevik.juhuiwan.usercenter.UserMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_list, "field 'mRecycleList'");
    target.mRecycleList = finder.castView(view, R.id.message_list, "field 'mRecycleList'");
    view = finder.findRequiredView(source, R.id.title_wrap, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.title_wrap, "field 'mTitlebar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these references lets the fragment drop views from a destroyed layout.
    target.mRecycleList = null;
    target.mTitlebar = null;
  }
}
