/*
 * Binds a plain list of games to RecyclerView rows, one GameMoreViewHolder per row. Each row gets
 * the click listener held by the base adapter. getGameId lets a caller map a clicked position back
 * to the game's id.
 */
package com.garrevik.juhuiwan.gamecenter.data;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.base.widgets.CommonRecycleAdapter;
import com.garrevik.juhuiwan.gamecenter.viewholder.GameMoreViewHolder;

import java.util.List;

public class GameMoreRecycleAdapter extends CommonRecycleAdapter {
    private List<Games> games;

    public GameMoreRecycleAdapter(List<Games> games) {
        // The list is stored by reference, so later changes to it appear only after the adapter is
        // notified.
        this.games = games;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GameMoreViewHolder viewHolder = new GameMoreViewHolder(parent.getContext(), parent);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        GameMoreViewHolder viewHolder = (GameMoreViewHolder) holder;
        viewHolder.bindData(games.get(position));
        // The listener is set again on every bind, so rows pick up whatever listener the base
        // adapter holds when they are rebound.
        viewHolder.setOnItemClickListener(onItemClickListener);

    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * The position must be within the list; it indexes the same list that getItemCount measures.
     */
    public String getGameId(int position) {
        return games.get(position).getId();
    }

}
