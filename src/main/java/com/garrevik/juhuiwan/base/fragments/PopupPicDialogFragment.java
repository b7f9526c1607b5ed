/*
 * Shows an image popup that promotes a game and cannot be cancelled by back or outside taps.
 * onCreateView reads the game id, type, link and picture url from the arguments, loads the picture
 * with Glide, and registers the fragment on the event bus until onDestroyView. Tapping the picture
 * logs an analytics event and then, depending on the type, runs or downloads a stored game or
 * opens an HTML5 game; the close icon just dismisses. The fragment also serves as the
 * GameAbsDownloadView passed to runOrDownloadGame, and its progress methods do nothing.
 */
package com.garrevik.juhuiwan.base.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.utils.AnalyticsUtils;
import com.garrevik.juhuiwan.base.utils.DisplayUtils;
import com.garrevik.juhuiwan.gamecenter.events.GameStatusEvent;
import com.garrevik.juhuiwan.gamecenter.events.OpenGameEvent;
import com.garrevik.juhuiwan.gamecenter.widgets.GameAbsDownloadView;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PopupPicDialogFragment extends DialogFragment implements GameAbsDownloadView {

    public static final int TYPE_THIRD_PART_GAME = 1;
    public static final int TYPE_H5_GAME = 2;
    public static final int TYPE_INNER_GAME = 3;
    @Bind(R.id.popup_pic)
    ImageView popupPic;
    @Bind(R.id.popup_close)
    ImageView popupClose;
    private String picUrl;
    private String gameId;
    //游戏类型classification :1第三方游戏2H5游戏3内部游戏
    private int type;
    private String linkUrl;

    public PopupPicDialogFragment() {
        // Required empty public constructor
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    @OnClick(R.id.popup_pic)
    void onPopupClick(View view) {
        AnalyticsUtils.onEvent(getContext(), AnalyticsUtils.kHomePopupClick);
        OpenGameEvent event;
        Games game;
        // TYPE_INNER_GAME and any type other than 1, 2 or 3 take no action here, so the dialog
        // stays open and only the analytics event is sent.
        switch (type) {
            case TYPE_THIRD_PART_GAME:
                game = JHWApplication.getInstance().getGameDataHelper().getGameInfo(gameId);
                if (game != null) {
                    JHWApplication.getInstance().getGameDataHelper().runOrDownloadGame(getActivity(), game, this);
                }
                // Dismisses even when no game with this id is stored, so an unknown id just closes
                // the popup.
                dismiss();
                break;
            case TYPE_INNER_GAME:
                break;
            case TYPE_H5_GAME:
                event = new OpenGameEvent();
                event.what = 1;
                event.url = linkUrl;
                event.type = "jhw::game::html5";
                event.gameId = gameId;
                event.subcategory = "light";
                // The popup closes only for a logged-in user; otherwise it stays up while
                // OpenGames runs.
                if (UserCenterManager.getInstance().getUserData().isLogined()) {
                    dismiss();
                }
                JHWApplication.getInstance().getGameDataHelper().OpenGames(getActivity(), event);
                break;
        }

    }

    @OnClick(R.id.popup_close)
    void onCloseClick(View view) {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.jhw_popup_pic_dialog, container, false);
        ButterKnife.bind(this, v);
        // EventBus throws when the same subscriber registers twice, so the check keeps a
        // re-created view from failing.
        if (!BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().register(this);
        }
        // With cancelable set to false, back and outside taps do nothing; only the close icon or a
        // handled picture tap dismisses.
        setCancelable(false);
        Bundle arg = getArguments();
        gameId = arg.getString("gameId");
        type = arg.getInt("type");
        linkUrl = arg.getString("linkUrl");
        picUrl = arg.getString("picUrl");
        // The picture is sized to 70% of the screen width and 1.77 times that in height: for a
        // width of 1000, picWidth is 700 and the height (int)(700 * 1.77) is 1239.
        int picWidth = (int) (DisplayUtils.getWidth() * 0.7);
        Glide.with(getContext()).load(picUrl).override(picWidth, (int) (picWidth * 1.77)).into(popupPic);
        return v;
    }

    @Override
    public void onDestroyView() {
        BusProvider.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void setDownloadToken(String token) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStatusChange(final GameStatusEvent event) {

    }

    @Override
    public int getPercent() {
        return 0;
    }

    @Override
    public void setPercent(int percent) {

    }

    @Override
    public boolean isDownloading() {
        return false;
    }

    @Override
    public void setDownloading(boolean isDownloading) {

    }
}
