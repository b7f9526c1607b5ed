/*
 * Wires the views of a MessageViewHolder. bind finds each required view in source by id and casts
 * it into the matching field of target. It routes clicks on both the unread button and the row
 * root to target.onRead. unbind clears the same four fields. If an id is missing from the layout,
 * findRequiredView fails with the quoted description.
 */
package com.garrevik.juhuiwan.usercenter.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;

public class MessageViewHolder$$ViewBinder<T extends com.garrevik.juhuiwan.usercenter.viewholder.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_icon, "field 'iconImg'");
    target.iconImg = finder.castView(view, R.id.message_icon, "field 'iconImg'");
    view = finder.findRequiredView(source, R.id.message_title, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.message_title, "field 'titleTxt'");
    // One lookup feeds both the field cast and the click listener, because this view is both a
    // field and a click target.
    view = finder.findRequiredView(source, R.id.message_noread, "field 'noreadBtn' and method 'onRead'");
    target.noreadBtn = finder.castView(view, R.id.message_noread, "field 'noreadBtn'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not push the
    // message fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRead(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_readed, "field 'readedTxt'");
    target.readedTxt = finder.castView(view, R.id.message_readed, "field 'readedTxt'");
    // root_item gets only a listener and no field, because the holder declares no field for it.
    view = finder.findRequiredView(source, R.id.root_item, "method 'onRead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRead(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.iconImg = null;
    target.titleTxt = null;
    target.noreadBtn = null;
    target.readedTxt = null;
  }
}
