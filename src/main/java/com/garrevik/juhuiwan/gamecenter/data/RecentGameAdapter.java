/*
 * Adapts a live Realm query of started games to a list of recent-game icons, showing at most a
 * caller-given number of entries. Each row is a GameRecentIconView that is created once and then
 * reused. getView sets the game and its name on the row, then has Glide load the game's
 * medium-size icon into the row's image view at a fixed pixel size.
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
import com.garrevik.juhuiwan.base.utils.DisplayUtils;
import com.garrevik.juhuiwan.gamecenter.widgets.GameRecentIconView;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

/**
 * 启动过的游戏图标数据适配器
 */

public class RecentGameAdapter extends RealmBaseAdapter<Games> implements ListAdapter {
    /**
     * The pixel size is 60 times the value from DisplayUtils.getDensity(), truncated to an int; a
     * factor of 2.5 gives 150.
     */
    private int mIconSize = (int) (60 * DisplayUtils.getDensity());//游戏图标大小
    private int mMaxIconCount;//最多显示游戏图标数

    public RecentGameAdapter(Context context, RealmResults<Games> realmResults, boolean automaticUpdate,
                             int maxCount) {
        super(context, realmResults, automaticUpdate);
        mMaxIconCount = maxCount;
    }

    @Override
    public int getCount() {
        // With 20 results and a cap of 6 this returns 6; with fewer results than the cap it
        // returns all of them.
        return realmResults.size() > mMaxIconCount ? mMaxIconCount : realmResults.size();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        Games game = realmResults.get(position);

        final GameRecentIconView icon;
        if (convertView == null) {
            convertView = icon = new GameRecentIconView(parent.getContext());
        } else {
            icon = (GameRecentIconView) convertView;
        }
        // Binding happens after both branches, so a reused view always shows the game at this
        // position.
        icon.setGameData(game);
        icon.getName().setText(game.getName());

        String imgUrl = game.getIcon().getMedium();

        // The placeholder stays until the one-tenth thumbnail and then the centre-cropped full
        // image arrive.
        Glide.with(parent.getContext())
                .load(Uri.parse(imgUrl))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存，缓存全尺寸和处理过的图片
                .placeholder(R.drawable.game_loading)
                .thumbnail(0.1f) //缩略图临时替代版本
                .override(mIconSize, mIconSize)
                .centerCrop()
                .into(icon.getIcon());

        return convertView;
    }


}
