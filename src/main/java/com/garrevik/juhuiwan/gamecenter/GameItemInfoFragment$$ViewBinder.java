/*
 * Connects a GameItemInfoFragment to the views of its inflated layout. bind looks up each view by
 * id, casts it and stores it in the matching fragment field, and attaches click listeners that
 * call the fragment's handler methods. unbind clears those same fields again. bind has to run
 * before the fragment touches any of these fields, which is why the fragment calls it right after
 * inflating its layout.
 */
package com.garrevik.juhuiwan.gamecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.gamecenter.widgets.GameDetailHeatBar;
import com.garrevik.juhuiwan.gamecenter.widgets.GameDownloadBtn;

public class GameItemInfoFragment$$ViewBinder<T extends GameItemInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'mItemTitle'");
    target.mItemTitle = finder.castView(view, R.id.item_title, "field 'mItemTitle'");
    view = finder.findRequiredView(source, R.id.item_icon, "field 'mIconImg'");
    target.mIconImg = finder.castView(view, R.id.item_icon, "field 'mIconImg'");
    view = finder.findRequiredView(source, R.id.item_gift, "field 'mItemGift' and method 'onGiftClick'");
    target.mItemGift = finder.castView(view, R.id.item_gift, "field 'mItemGift'");
    // DebouncingOnClickListener ignores repeated clicks that come back to back, so a quick double
    // tap on the gift row calls onGiftClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_gift_num, "field 'mItemGiftNum'");
    target.mItemGiftNum = finder.castView(view, R.id.item_gift_num, "field 'mItemGiftNum'");
    view = finder.findRequiredView(source, R.id.item_type_content, "field 'mTypeContent'");
    target.mTypeContent = finder.castView(view, R.id.item_type_content, "field 'mTypeContent'");
    view = finder.findRequiredView(source, R.id.item_size_content, "field 'mSizeContent'");
    target.mSizeContent = finder.castView(view, R.id.item_size_content, "field 'mSizeContent'");
    view = finder.findRequiredView(source, R.id.item_content, "field 'mItemContent'");
    target.mItemContent = finder.castView(view, R.id.item_content, "field 'mItemContent'");
    view = finder.findRequiredView(source, R.id.item_install, "field 'mInstall' and method 'install'");
    target.mInstall = finder.castView(view, R.id.item_install, "field 'mInstall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.install(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.del_ripple, "field 'mDelBtn'");
    // The delete ripple is stored as a plain View, so no cast is needed.
    target.mDelBtn = view;
    view = finder.findRequiredView(source, R.id.game_label, "field 'mGameLabel'");
    target.mGameLabel = finder.castView(view, R.id.game_label, "field 'mGameLabel'");
    view = finder.findRequiredView(source, R.id.heat_bar, "field 'mHeatbar'");
    target.mHeatbar = finder.castView(view, R.id.heat_bar, "field 'mHeatbar'");
    view = finder.findRequiredView(source, R.id.banner_ad, "field 'bannerContainer'");
    target.bannerContainer = finder.castView(view, R.id.banner_ad, "field 'bannerContainer'");
    // The share, back and delete-game views only get listeners and no field keeps them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.share_ripple, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_icon, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.del_game_btn, "method 'onGameDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGameDel(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mItemTitle = null;
    target.mIconImg = null;
    target.mItemGift = null;
    target.mItemGiftNum = null;
    target.mTypeContent = null;
    target.mSizeContent = null;
    target.mItemContent = null;
    target.mInstall = null;
    target.mDelBtn = null;
    target.mGameLabel = null;
    target.mHeatbar = null;
    target.bannerContainer = null;
  }
}
