/*
 * Wires the views of a UserGiftRecycleItemViewHolder. bind finds each required view in source by
 * id, casts five of them to their field types, stores the root as a plain View, and routes
 * copy-button clicks to clickToCopyCode. unbind clears the six fields. A missing id makes
 * findRequiredView fail with the quoted field or method description. A view whose type does not
 * fit its field makes castView fail the same way.
 */
package com.garrevik.juhuiwan.usercenter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;

public class UserGiftRecycleItemViewHolder$$ViewBinder<T extends com.garrevik.juhuiwan.usercenter.viewholder.UserGiftRecycleItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gift_game_icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.gift_game_icon, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.gift_pack_title, "field 'giftPackTitle'");
    target.giftPackTitle = finder.castView(view, R.id.gift_pack_title, "field 'giftPackTitle'");
    view = finder.findRequiredView(source, R.id.gift_code_content, "field 'giftCodeContent'");
    target.giftCodeContent = finder.castView(view, R.id.gift_code_content, "field 'giftCodeContent'");
    view = finder.findRequiredView(source, R.id.gift_pack_expire_time, "field 'giftExpireTime'");
    target.giftExpireTime = finder.castView(view, R.id.gift_pack_expire_time, "field 'giftExpireTime'");
    view = finder.findRequiredView(source, R.id.gift_content, "field 'giftContent'");
    target.giftContent = finder.castView(view, R.id.gift_content, "field 'giftContent'");
    // mRootView is typed as View, so no cast is needed; the holder sets the root's click listener
    // itself in bindData.
    view = finder.findRequiredView(source, R.id.root_item, "field 'mRootView'");
    target.mRootView = view;
    // The copy button has no field, only a debounced listener, so rapid repeat taps are ignored.
    view = finder.findRequiredView(source, R.id.gift_code_copy_btn, "method 'clickToCopyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToCopyCode(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the copy button keeps its listener.
   */
  @Override
  public void unbind(T target) {
    target.iconView = null;
    target.giftPackTitle = null;
    target.giftCodeContent = null;
    target.giftExpireTime = null;
    target.giftContent = null;
    target.mRootView = null;
  }
}
