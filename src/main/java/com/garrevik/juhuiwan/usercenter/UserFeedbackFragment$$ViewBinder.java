/*
 * Connects UserFeedbackFragment's four @Bind fields to views in its layout. bind looks up each id,
 * requires it to exist and casts it to the field's type. unbind clears the same fields, so the
 * fragment holds no views once its view is gone.
 */
package com.garrevik.juhuiwan.usercenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.base.widgets.CommonTitleBar;

public class UserFeedbackFragment$$ViewBinder<T extends UserFeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the field's name when the id is missing, so binding stops at
    // the first absent view.
    view = finder.findRequiredView(source, R.id.fragment_feedback_rv_chat, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.fragment_feedback_rv_chat, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_feedback_inputbottombar, "field 'inputBottomBar'");
    target.inputBottomBar = finder.castView(view, R.id.fragment_feedback_inputbottombar, "field 'inputBottomBar'");
    view = finder.findRequiredView(source, R.id.fragment_feedback_srl_pullrefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.fragment_feedback_srl_pullrefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.title_wrap, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.title_wrap, "field 'mTitlebar'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.inputBottomBar = null;
    target.refreshLayout = null;
    target.mTitlebar = null;
  }
}
