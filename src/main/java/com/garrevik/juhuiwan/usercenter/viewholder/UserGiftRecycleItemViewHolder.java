/*
 * Fills a list row with a game gift pack (title, game icon, gift code, description and expiry
 * date) and copies the code when the copy button is tapped. bindData keeps the GameGiftInfo for
 * clickToCopyCode, so it must run before a copy tap. The icon comes from the game record that the
 * application's game data helper finds by the gift's game id. Glide then loads it asynchronously
 * into iconView.
 */
package com.garrevik.juhuiwan.usercenter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.modules.games.GameGiftInfo;
import com.garrevik.juhuiwan.app.database.modules.games.Icon;
import com.garrevik.juhuiwan.base.utils.EnvUtils;
import com.garrevik.juhuiwan.base.widgets.CommonViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserGiftRecycleItemViewHolder extends CommonViewHolder<GameGiftInfo> {

    @Bind(R.id.gift_game_icon)
    ImageView iconView;
    @Bind(R.id.gift_pack_title)
    TextView giftPackTitle;
    @Bind(R.id.gift_code_content)
    TextView giftCodeContent;
    @Bind(R.id.gift_pack_expire_time)
    TextView giftExpireTime;
    @Bind(R.id.gift_content)
    TextView giftContent;
    @Bind(R.id.root_item)
    View mRootView;

    private GameGiftInfo giftPackInfo;

    public UserGiftRecycleItemViewHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.user_game_gift_recycle_item);
    }

    @Override
    public void bindData(GameGiftInfo dataObject) {
        this.giftPackInfo = dataObject;
        giftPackTitle.setText(giftPackInfo.getTitle());
        // Registers the holder itself as the row's click listener, so row taps reach its onClick.
        mRootView.setOnClickListener(this);

        // The result of getGameInfo is dereferenced directly, so a null game record throws
        // NullPointerException; only a null icon is tolerated.
        Icon gameIcon = JHWApplication.getInstance().getGameDataHelper().getGameInfo(giftPackInfo.getGame_id()).getIcon();
        if(gameIcon != null) {
            // Caches source and resized images on disk, shows game_loading until the image is
            // ready, and requests a tenth-size thumbnail alongside the full image.
            Glide.with(getContext())
                    .load(Uri.parse(gameIcon.getLarge()))
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f)
                    .placeholder(R.drawable.game_loading)
                    .into(iconView);
        }

        giftCodeContent.setText(giftPackInfo.getKey());
        giftContent.setText(giftPackInfo.getContent());

        // With no expiry date, the label keeps whatever text it had before.
        Date date = giftPackInfo.getExpires_time();
        if(date != null) {
            // Formats as a four-digit year, two-digit month and two-digit day joined by hyphens,
            // in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String timeStr = format.format(date);
            giftExpireTime.setText(timeStr);
        }
    }

    @OnClick(R.id.gift_code_copy_btn)
    void clickToCopyCode(View view) {
        EnvUtils.copy(giftPackInfo.getKey(),getContext());
    }
}
