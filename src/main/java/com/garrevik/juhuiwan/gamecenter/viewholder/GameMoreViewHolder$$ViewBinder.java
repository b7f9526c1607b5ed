/*
 * Binds each view of a GameMoreViewHolder row to the holder's package-private field of the same
 * id, casting each view to the field's type. Every lookup is required, so the row layout must
 * contain all eight ids or binding fails. The install button also gets a click listener that
 * forwards to the holder's install method. unbind clears each of the eight fields set in bind, so
 * the holder keeps no views after release.
 */
package com.garrevik.juhuiwan.gamecenter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.gamecenter.widgets.GameDownloadBtn;

public class GameMoreViewHolder$$ViewBinder<T extends GameMoreViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.more_title, "field 'mMoreTitel'");
        target.mMoreTitel = finder.castView(view, R.id.more_title, "field 'mMoreTitel'");
        view = finder.findRequiredView(source, R.id.more_icon, "field 'mIconImg'");
        target.mIconImg = finder.castView(view, R.id.more_icon, "field 'mIconImg'");
        view = finder.findRequiredView(source, R.id.more_size, "field 'mSizeContent'");
        target.mSizeContent = finder.castView(view, R.id.more_size, "field 'mSizeContent'");
        view = finder.findRequiredView(source, R.id.more_intro, "field 'mItemContent'");
        target.mItemContent = finder.castView(view, R.id.more_intro, "field 'mItemContent'");
        view = finder.findRequiredView(source, R.id.more_like_count, "field 'mLikeCount'");
        target.mLikeCount = finder.castView(view, R.id.more_like_count, "field 'mLikeCount'");
        view = finder.findRequiredView(source, R.id.more_install, "field 'mInstall' and method 'install'");
        target.mInstall = finder.castView(view, R.id.more_install, "field 'mInstall'");
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so quick double taps
        // do not call install twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.install(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.head_lable, "field 'mHeadLabel'");
        target.mHeadLabel = finder.castView(view, R.id.head_lable, "field 'mHeadLabel'");
        view = finder.findRequiredView(source, R.id.root_item, "field 'mRootView'");
        // The root item is stored as a plain View, so no cast is needed.
        target.mRootView = view;
    }

    @Override
    public void unbind(T target) {
        // Clears every field assigned in bind, in the same order.
        target.mMoreTitel = null;
        target.mIconImg = null;
        target.mSizeContent = null;
        target.mItemContent = null;
        target.mLikeCount = null;
        target.mInstall = null;
        target.mHeadLabel = null;
        target.mRootView = null;
    }
}
