/*
 * Wires the three views that UserMessageContentFragment reads and fills, finding each by id in the
 * inflated layout and casting it to the field's type. unbind clears the same three fields.
 */
package com.garrevik.juhuiwan.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.base.widgets.CommonTitleBar;

import us.feras.mdv.MarkdownView;

public class UserMessageContentFragment$$ViewBinder<T extends com.garrevik.juhuiwan.usercenter.UserMessageContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout. The quoted field name is only
    // used in that failure message.
    view = finder.findRequiredView(source, R.id.message_content_title, "field 'messageTitle'");
    target.messageTitle = finder.castView(view, R.id.message_content_title, "field 'messageTitle'");
    view = finder.findRequiredView(source, R.id.message_content_content, "field 'messageContent'");
    target.messageContent = finder.castView(view, R.id.message_content_content, "field 'messageContent'");
    view = finder.findRequiredView(source, R.id.title_wrap, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.title_wrap, "field 'mTitlebar'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The views themselves are left untouched.
    target.messageTitle = null;
    target.messageContent = null;
    target.mTitlebar = null;
  }
}
