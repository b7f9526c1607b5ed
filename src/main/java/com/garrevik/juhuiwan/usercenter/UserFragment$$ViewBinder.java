/*
 * Fills the fragment's view fields from an inflated layout and clears them again. bind looks up
 * each id through the finder, which fails with the quoted field name when the id is absent, and
 * casts every view except the header to its declared widget type. unbind nulls the same nine
 * fields so the target stops holding the views.
 */
package com.garrevik.juhuiwan.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.gamecenter.widgets.GameGridView;
import com.garrevik.juhuiwan.usercenter.viewholder.UserCenterListItemView;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class UserFragment$$ViewBinder<T extends com.garrevik.juhuiwan.usercenter.UserFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id makes the bind fail rather than leave a field null;
   * renaming an id in the layout means changing it here too.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.user_content, "field 'mUserInfoContent'");
    target.mUserInfoContent = view;
    view = (View) finder.findRequiredView(source, R.id.my_recent_games_grid, "field 'mMyRecentGameGrid'");
    // castView checks the found view against GameGridView and names this field in the failure if
    // the layout holds another type.
    target.mMyRecentGameGrid = (GameGridView) finder.castView(view, R.id.my_recent_games_grid, "field 'mMyRecentGameGrid'");
    view = (View) finder.findRequiredView(source, R.id.my_gift_pack, "field 'mGiftPackItem'");
    target.mGiftPackItem = (UserCenterListItemView) finder.castView(view, R.id.my_gift_pack, "field 'mGiftPackItem'");
    view = (View) finder.findRequiredView(source, R.id.my_recent_games, "field 'mRecentGamesItem'");
    target.mRecentGamesItem = (UserCenterListItemView) finder.castView(view, R.id.my_recent_games, "field 'mRecentGamesItem'");
    view = (View) finder.findRequiredView(source, R.id.my_messages, "field 'mMessageItem'");
    target.mMessageItem = (UserCenterListItemView) finder.castView(view, R.id.my_messages, "field 'mMessageItem'");
    view = (View) finder.findRequiredView(source, R.id.notice, "field 'mNotice'");
    target.mNotice = (UserCenterListItemView) finder.castView(view, R.id.notice, "field 'mNotice'");
    view = (View) finder.findRequiredView(source, R.id.my_about, "field 'mAbout'");
    target.mAbout = (UserCenterListItemView) finder.castView(view, R.id.my_about, "field 'mAbout'");
    view = (View) finder.findRequiredView(source, R.id.my_feedbacks, "field 'mFeedbackItem'");
    target.mFeedbackItem = (UserCenterListItemView) finder.castView(view, R.id.my_feedbacks, "field 'mFeedbackItem'");
    view = (View) finder.findRequiredView(source, R.id.my_dont_touch, "field 'mDontTouchItem'");
    target.mDontTouchItem = (UserCenterListItemView) finder.castView(view, R.id.my_dont_touch, "field 'mDontTouchItem'");
  }

  /**
   * Clears the nine fields set in bind, in the same order; the target must not touch them again
   * until it is bound anew.
   */
  @Override public void unbind(T target) {
    target.mUserInfoContent = null;
    target.mMyRecentGameGrid = null;
    target.mGiftPackItem = null;
    target.mRecentGamesItem = null;
    target.mMessageItem = null;
    target.mNotice = null;
    target.mAbout = null;
    target.mFeedbackItem = null;
    target.mDontTouchItem = null;
  }
}
