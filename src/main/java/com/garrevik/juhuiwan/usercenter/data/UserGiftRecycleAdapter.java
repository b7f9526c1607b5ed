/*
 * Shows live GameGiftInfo results from Realm in a list with one view type, so the count and items
 * follow database writes. Item clicks go to the listener inherited from CommonRecycleAdapter, and
 * getGiftId and getGameId map a clicked position back to the gift and game ids.
 */
package com.garrevik.juhuiwan.usercenter.data;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garrevik.juhuiwan.app.database.modules.games.GameGiftInfo;
import com.garrevik.juhuiwan.base.widgets.CommonRecycleAdapter;
import com.garrevik.juhuiwan.usercenter.viewholder.UserGiftRecycleItemViewHolder;

import io.realm.RealmResults;

public class UserGiftRecycleAdapter extends CommonRecycleAdapter {

    private RealmResults<GameGiftInfo> gifts;

    public UserGiftRecycleAdapter(RealmResults<GameGiftInfo> gifts) {
        super();
        this.gifts = gifts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserGiftRecycleItemViewHolder(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserGiftRecycleItemViewHolder vieholder = (UserGiftRecycleItemViewHolder) holder;
        // Reads from the live results, so the position must be below their current size.
        vieholder.bindData(gifts.get(position));

        // The listener is set on each bind, so a recycled holder always gets the current one.
        vieholder.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public String getGiftId(int position) {
        return gifts.get(position).getId();
    }

    public String getGameId(int position) {
        return gifts.get(position).getGame_id();
    }

}
