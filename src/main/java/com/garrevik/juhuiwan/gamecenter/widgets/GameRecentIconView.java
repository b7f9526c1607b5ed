/*
 * Shows a recently played game as an icon and a name, and opens the game's info screen when the
 * icon is clicked. The layout is inflated and bound in init. Callers fill the icon and name
 * through getIcon and getName and set the record with setGameData.
 */
package com.garrevik.juhuiwan.gamecenter.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.gamecenter.GameItemActivity;

public class GameRecentIconView extends RelativeLayout {
    private Games mGameData;
    @Bind(R.id.game_icon)
    ImageView mIcon;

    @Bind(R.id.game_name)
    TextView mName;

    public GameRecentIconView(Context context) {
        this(context, null);
    }

    public GameRecentIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameRecentIconView(Context context,
                              AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.recent_game_icon_view, this);
        ButterKnife.bind(this);
        // The listener reads mGameData at click time, so setGameData must be called before the
        // icon can be tapped. The game's id goes to GameItemActivity's game-info fragment.
        mIcon.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(),GameItemActivity.class);
                intent.putExtra(GameItemActivity.FRAG_INTENT_KEY, GameItemActivity.FRAG_GAME_INFO);
                intent.putExtra(GameItemActivity.FRAG_INTENT_PARAM,mGameData.getId());
                getContext().startActivity(intent);
            }
        });
    }

    public void setGameData(Games game){
        mGameData = game;
    }

    /**
     * Exposes the bound views so that the caller fills them, since setGameData does not touch
     * them.
     */
    public TextView getName(){
        return mName;
    }

    public ImageView getIcon(){
        return mIcon;
    }
}
