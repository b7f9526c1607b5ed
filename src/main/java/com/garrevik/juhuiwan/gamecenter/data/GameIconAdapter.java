/*
 * Adapts a live Realm query of games to a list of icon views and shows at most a caller-given
 * number of entries. Each row is a GameIconView that is created once and then reused. getView
 * binds the game to that view, sets its name label, and has Glide load the game's original-size
 * icon into the view's target at a fixed square size.
 */
package com.garrevik.juhuiwan.gamecenter.data;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.gamecenter.widgets.GameIconView;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

public class GameIconAdapter extends RealmBaseAdapter<Games> implements ListAdapter {
    private int mIconSize;//游戏图标大小
    private int mMaxIconCount;//最多显示游戏图标数


    public GameIconAdapter(Context context, RealmResults<Games> realmResults, boolean automaticUpdate,
                           int maxCount) {
        super(context, realmResults, automaticUpdate);
        // The dimension is rounded up, so a value of 47.3 pixels requests a 48-pixel bitmap, never
        // one smaller than the icon slot.
        mIconSize = (int) Math.ceil(context.getResources().getDimension(R.dimen.home_icon_image_size));
        mMaxIconCount = maxCount;
    }

    /**
     * 最多显示{@link GameIconAdapter#mMaxIconCount}个游戏图标
     */
    @Override
    public int getCount() {
        // With 12 results and a cap of 8 this returns 8; with 5 results it returns 5, so getView
        // is only asked for positions below the cap.
        return realmResults.size() > mMaxIconCount ? mMaxIconCount : realmResults.size();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        Games ga = realmResults.get(position);

        final GameIconView icon;
        // Both branches call setData, because a recycled view still holds the game it showed
        // before.
        if (convertView == null) {
            convertView = icon = new GameIconView(parent.getContext());
            icon.setData(ga);
        } else {
            icon = (GameIconView) convertView;
            icon.setData(ga);
        }

        String imgUrl = ga.getIcon().getOriginal();
        icon.getLabel().setText(ga.getName());
        // Glide shows the loading placeholder and a one-tenth-size thumbnail first, then the
        // centre-cropped bitmap at mIconSize on each side.
        Glide.with(parent.getContext())
                .load(Uri.parse(imgUrl))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存，缓存全尺寸和处理过的图片
                .placeholder(R.drawable.game_loading)
                .thumbnail(0.1f) //缩略图临时替代版本
                .override(mIconSize, mIconSize)
                .centerCrop()
                .into(icon.getTarget());

        return convertView;
    }


}
