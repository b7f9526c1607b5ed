/*
 * Shows the user center page: a header with the user's avatar, nickname, id and gender, a grid of
 * recently played games, an unread-message badge and entries that open other screens. onCreate
 * injects helpers, opens the Realm the recent-games adapter reads and registers on the event bus;
 * onCreateView then binds and fills the views and attaches the adapter, so that Realm must be open
 * first. The badge follows a live Realm query whose subscription and Realm are replaced on each
 * refresh and released with the view. Bus events update the header or grid on the main thread.
 */
package com.garrevik.juhuiwan.usercenter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.feedback.FeedbackAgent;
import com.bumptech.glide.Glide;
import com.qq.e.ads.appwall.APPWall;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.modules.users.PlatformMsgs;
import com.garrevik.juhuiwan.app.database.modules.users.User;
import com.garrevik.juhuiwan.app.network.PlatformUserApiService;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.utils.AnalyticsUtils;
import com.garrevik.juhuiwan.base.utils.NoticeUtil;
import com.garrevik.juhuiwan.gamecenter.GameDataHelper;
import com.garrevik.juhuiwan.gamecenter.GameItemActivity;
import com.garrevik.juhuiwan.gamecenter.data.RecentGameAdapter;
import com.garrevik.juhuiwan.gamecenter.events.GameDataUpdateEvent;
import com.garrevik.juhuiwan.gamecenter.widgets.GameGridView;
import com.garrevik.juhuiwan.usercenter.data.UserDataHelper;
import com.garrevik.juhuiwan.usercenter.di.components.DaggerUserFragmentComponent;
import com.garrevik.juhuiwan.usercenter.di.components.UserFragmentComponent;
import com.garrevik.juhuiwan.usercenter.di.modules.UserFragmentModule;
import com.garrevik.juhuiwan.usercenter.event.UserInfoEvent;
import com.garrevik.juhuiwan.usercenter.viewholder.UserCenterListItemView;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class UserFragment extends Fragment {
    @Bind(R.id.my_recent_games_grid)
    GameGridView mMyRecentGameGrid;

    @Bind(R.id.my_gift_pack)
    UserCenterListItemView mGiftPackItem;

    @Bind(R.id.my_recent_games)
    UserCenterListItemView mRecentGamesItem;

    @Bind(R.id.my_messages)
    UserCenterListItemView mMessageItem;

    @Bind(R.id.notice)
    UserCenterListItemView mNotice;

    @Bind(R.id.my_about)
    UserCenterListItemView mAbout;

    @Bind(R.id.my_feedbacks)
    UserCenterListItemView mFeedbackItem;

    @Bind(R.id.my_dont_touch)
    UserCenterListItemView mDontTouchItem;

    @Bind(R.id.user_content)
    View mUserInfoContent;

    @Inject
    FeedbackAgent feedbackAgent;

    private ImageView mAvatarImg;
    private TextView mNickName;
    private TextView mUserId;
    private ImageView mGenderImg;
    private UserFragmentComponent component;
    /**
     * Opened in onCreate and closed in onDestroy, so it outlives the view; the recent-games
     * adapter and updateRecentGame both read from it.
     */
    private Realm realm;
    /**
     * Realm behind the badge query; set with messageSubscription in refreashMessage and cleared
     * with it in releaseMessageSubscription, so at most one pair is open.
     */
    private Realm messageRealm;
    private Subscription messageSubscription;

    @Inject
    PlatformUserApiService platformUserApiService;
    @Inject
    UserDataHelper userDataHelper;
    private GameDataHelper gameDataHelper;
    private RecentGameAdapter recentGameAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before anything below, since fetchUserMessages uses the injected
        // userDataHelper.
        component = DaggerUserFragmentComponent.builder()
                .appComponent(JHWApplication.getInstance().getAppComponent())
                .userFragmentModule(new UserFragmentModule(this))
                .build();
        component.inject(this);
        // This instance is passed to the recent-games adapter in onCreateView, which runs after
        // onCreate.
        realm = Realm.getDefaultInstance();
        // Paired with the unregister in onDestroy; from here on the @Subscribe methods receive bus
        // events.
        BusProvider.getBus().register(this);
        userDataHelper.fetchUserMessages();
    }

    @Override
    public void onDestroy() {
        // Unregister before closing the Realm so no bus handler such as updateRecentGame runs
        // against a closed Realm.
        BusProvider.getBus().unregister(this);
        realm.close();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The badge subscription writes into mMessageItem, so it is released with the view rather
        // than in onDestroy.
        releaseMessageSubscription();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-subscribes the badge on each resume; refreashMessage releases the previous
        // subscription and Realm first.
        refreashMessage();
        // Recent games are fetched only when logged in and cached user info exists; the grid
        // refreshes when a RECENT_GAMES_UPDATED event arrives.
        if(UserCenterManager.getInstance().getUserData().isLogined() && JHWApplication.getInstance().getAppComponent().userDataHelper().getUserInfo()!=null) {
            JHWApplication.getInstance().getGameDataHelper().fetchRecentPlayedGames();
        }
        // Page timing for analytics; the same "user_page" key is ended in onPause, so the two
        // calls must stay paired.
        MobclickAgent.onPageStart("user_page");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("user_page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user, container, false);
        // Binding must come before initView, which dereferences every bound field.
        ButterKnife.bind(this, rootView);
        initView();
        gameDataHelper = JHWApplication.getInstance().getGameDataHelper();
        // The adapter reads from the Realm opened in onCreate, so it stays valid until onDestroy.
        recentGameAdapter = gameDataHelper.getRecentGameAdapter(getContext(), realm);
        mMyRecentGameGrid.setAdapter(recentGameAdapter);
        return rootView;
    }

    private void goLogin() {
        Intent i = new Intent(getActivity(), LoginActivity.class);
        startActivity(i);
    }

    private void initView(){
        //set the backgroud
        mRecentGamesItem.setBackgroundResource(R.drawable.usercenter_info_content_up_bg);
        mGiftPackItem.setBackgroundResource(R.drawable.usercenter_info_content_up_bg);
        mMessageItem.setBackgroundResource(R.drawable.usercenter_info_content_mid_bg);
        mNotice.setBackgroundResource(R.drawable.usercenter_info_content_mid_bg);
        mAbout.setBackgroundResource(R.drawable.usercenter_info_content_up_bg);
        mFeedbackItem.setBackgroundResource(R.drawable.usercenter_info_content_mid_bg);
        mDontTouchItem.setBackgroundResource(R.drawable.usercenter_info_content_mid_bg);

        //set the onclick listner
        mRecentGamesItem.setOnClickListener(mClickListener);
        mGiftPackItem.setOnClickListener(mClickListener);
        mMessageItem.setOnClickListener(mClickListener);
        mNotice.setOnClickListener(mClickListener);
        mAbout.setOnClickListener(mClickListener);
        mFeedbackItem.setOnClickListener(mClickListener);
        mDontTouchItem.setOnClickListener(mClickListener);
        mUserInfoContent.setOnClickListener(mClickListener);

        //head info items
        mAvatarImg = (ImageView) mUserInfoContent.findViewById(R.id.userinfo_avatar);
        mNickName = (TextView) mUserInfoContent.findViewById(R.id.username);
        mUserId = (TextView) mUserInfoContent.findViewById(R.id.userid);
        mGenderImg = (ImageView) mUserInfoContent.findViewById(R.id.user_gender);

        //set items names
        mMessageItem.getItemName().setText(R.string.user_my_messages);
        mNotice.getItemName().setText(R.string.user_notice);
        mRecentGamesItem.getItemName().setText(R.string.user_my_recent_games);
        mGiftPackItem.getItemName().setText(R.string.user_my_gift_pack);
        mAbout.getItemName().setText(R.string.about);
        mFeedbackItem.getItemName().setText(R.string.user_my_feedback);
        mDontTouchItem.getItemName().setText(R.string.user_my_dont_touch);

        //set items icons
        mMessageItem.getItemIcon().setImageResource(R.drawable.mine_message);
        mNotice.getItemIcon().setImageResource(R.drawable.mine_notice);
        mRecentGamesItem.getItemIcon().setImageResource(R.drawable.mine_recently_in_play);
        mGiftPackItem.getItemIcon().setImageResource(R.drawable.mine_my_bag);
        mAbout.getItemIcon().setImageResource(R.drawable.mine_about);
        mFeedbackItem.getItemIcon().setImageResource(R.drawable.mine_user_feedback);
        mDontTouchItem.getItemIcon().setImageResource(R.drawable.mine_dont_touch);

        // When logged in, the cached user is shown at once and fresh info is requested;
        // onUserInfoEvent applies a successful result or logs out on error. Otherwise the header
        // shows the not-logged-in placeholder.
        if (UserCenterManager.getInstance().getUserData().isLogined()) {
            updateInfo(userDataHelper.getUserInfo());
            userDataHelper.fetchUserInfo(UserCenterManager.getInstance().getUserData().getLoginInfo());
        }else{
            updateInfo(null);
        }
        refreashMessage();
    }

    /**
     * Unsubscribes before closing the Realm the query runs on; repeated calls do nothing more,
     * because both fields end null and the isClosed test skips a closed Realm.
     */
    private void releaseMessageSubscription() {
        if (messageSubscription != null) {
            messageSubscription.unsubscribe();
            messageSubscription = null;
        }
        if (messageRealm != null && !messageRealm.isClosed()) {
            messageRealm.close();
        }
        messageRealm = null;
    }

    private void refreashMessage(){
        // Releasing first keeps exactly one subscription and Realm open per call instead of
        // leaving the previous pair open.
        releaseMessageSubscription();
        Realm realm = Realm.getDefaultInstance();
        messageRealm = realm;
        // The Realm observable emits again whenever matching rows change, so the badge tracks
        // messages arriving or being marked read; map turns each result set into its size.
        messageSubscription = realm.where(PlatformMsgs.class).equalTo("readed",false)
                .findAll()
                .asObservable()
                .map(new Func1<RealmResults<PlatformMsgs>, Integer>() {
                    @Override
                    public Integer call(RealmResults<PlatformMsgs> platformMsgses) {
                        return platformMsgses.size();
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // Closes the Realm opened in this call, the local variable, not the realm
                        // field.
                        realm.close();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Each emission redraws the badge, e.g. three unread rows give the text
                        // "3".
                        updateMessageCount(integer);
                    }
                });
    }

    /**
     * A count above zero shows the number; zero or less hides the badge with GONE so it takes no
     * space in the row.
     */
    private void updateMessageCount(int count) {
        TextView tv = mMessageItem.getItemNumber();
        if (count > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.valueOf(count));
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private int convertAge(String birth) {
        int res = 18;
        if (!TextUtils.isEmpty(birth)) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            int end = birth.indexOf("-");
            if (end != -1) {
                int birth_year = Integer.valueOf(birth.substring(0, end));
                res = year - birth_year + 1;
                if (res < 0) {
                    res = 0;
                }
            }
        }
        return res;
    }

    /**
     * null shows the not-logged-in state with the woman icon; a user fills the header from its
     * fields.
     */
    private void updateInfo(User data) {
        if (data == null) {
            mNickName.setText(R.string.no_login);
            mUserId.setText("");
            mGenderImg.setVisibility(View.VISIBLE);
            mGenderImg.setImageResource(R.drawable.mine_woman);
        } else {
            DebugLog.d(data.getJhw_id());
            // getDimension returns pixels as a float, truncated here; the same value for width and
            // height decodes the avatar as a center-cropped square.
            int size = (int)getContext().getResources().getDimension(R.dimen.user_info_content_avatar_size);
            // The avatar is loaded only when both the avatar and its original are non-null;
            // otherwise the image view keeps what it already shows.
            if(data.getAvatar()!=null && data.getAvatar().getOriginal()!=null)
                Glide.with(getActivity()).load(data.getAvatar().getOriginal()).asBitmap().override(size, size).centerCrop().into(mAvatarImg);
            mNickName.setText(data.getNickname());
            mUserId.setText(String.format(getActivity().getString(R.string.user_id_format_string),data.getSequence()));
            mGenderImg.setVisibility(View.VISIBLE);
            // Compared case-insensitively, so "Female" gives the woman icon; any other value, null
            // included, gives the man icon.
            if (data.getGender()!=null && data.getGender().toLowerCase().equals("female")) {
                mGenderImg.setImageResource(R.drawable.mine_woman);
            }else{
                mGenderImg.setImageResource(R.drawable.mine_man);
            }
        }
    }

    /**
     * Resets the header locally before clearing the stored login; INVISIBLE hides the gender icon
     * but keeps its space in the layout.
     */
    private void logout(){
        mAvatarImg.setImageResource(R.drawable.mine_not_login_default_avatar);
        mNickName.setText(R.string.no_login);
        mUserId.setText(" ");
        mGenderImg.setVisibility(View.INVISIBLE);
        UserCenterManager.getInstance().getUserData().logout();
    }

    /**
     * The checks are independent ifs, but since each compares identity with a different view, at
     * most one branch runs per click.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mUserInfoContent) {
                // The header opens the user detail screen when logged in and the login screen
                // otherwise.
                if (UserCenterManager.getInstance().getUserData().isLogined()) {
                    // On API 21 and above the avatar is passed as a shared element under the named
                    // transition, so the opened screen needs a view with the same transition name
                    // for the animation to connect.
                    if(Build.VERSION.SDK_INT >= 21) {
                        Slide transition = new Slide(Gravity.RIGHT);
                        transition.setDuration(1000);
                        String transName = getString(R.string.user_center_image_trans_name);
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), mAvatarImg, transName);
                        Intent i = new Intent(getActivity(), UserItemActivity.class);
                        i.putExtra(UserItemActivity.FRAG_INTENT_KEY, UserItemActivity.FRAG_USERDETAIL_PREFERENCE);
                        getActivity().startActivity(i, options.toBundle());
                    }else{
                        Intent i = new Intent(getActivity(), UserItemActivity.class);
                        i.putExtra(UserItemActivity.FRAG_INTENT_KEY, UserItemActivity.FRAG_USERDETAIL_PREFERENCE);
                        startActivity(i);
                    }
                }else {
                    goLogin();
                }
            }
            // Messages, about and feedback open their screens without checking login; only the
            // header, recent games and gift pack require it.
            if (v == mMessageItem) {
                DebugLog.d("go messageView");
                AnalyticsUtils.onEvent(getActivity(), "mine_newsbtn");
                Intent i = new Intent(getActivity(), UserItemActivity.class);
                i.putExtra(UserItemActivity.FRAG_INTENT_KEY, UserItemActivity.FRAG_MESSAGE_PREFERENCE);
                startActivity(i);
            }
            if (v == mNotice) {
                AnalyticsUtils.onEvent(getActivity(), "mine_noticebtn");
                NoticeUtil.getInstance().showNotice(getActivity(), NoticeUtil.getInstance().fetch(getContext()));
            }
            if (v == mRecentGamesItem) {
                AnalyticsUtils.onEvent(getActivity(), "mine_playbtn");
                if(UserCenterManager.getInstance().getUserData().isLogined()) {
                    Intent i = new Intent(getActivity(), GameItemActivity.class);
                    // GameItemActivity receives three extras: which fragment to show,
                    // TYPE_MY_RECENT as the game list type, and the title string resource.
                    i.putExtra(GameItemActivity.FRAG_INTENT_KEY, GameItemActivity.FRAG_GAME_RECENT);
                    i.putExtra(GameItemActivity.FRAG_INTENT_GAME_TYPE, GameDataHelper.TYPE_MY_RECENT);
                    i.putExtra(GameItemActivity.FRAG_INTENT_TITLE_ID, R.string.user_my_recent_games);
                    startActivity(i);
                }else {
                    goLogin();
                }
            }
            if (v == mGiftPackItem) {
                AnalyticsUtils.onEvent(getActivity(), "mine_packbtn");
                if (UserCenterManager.getInstance().getUserData().isLogined()) {
                    Intent i = new Intent(getActivity(), UserItemActivity.class);
                    i.putExtra(UserItemActivity.FRAG_INTENT_KEY, UserItemActivity.FRAG_USER_GIFT_CODE);
                    startActivity(i);
                }else {
                    goLogin();
                }
            }
            if (v == mAbout) {
                AnalyticsUtils.onEvent(getActivity(), "mine_infobtn");
                Intent i = new Intent(getActivity(), UserItemActivity.class);
                i.putExtra(UserItemActivity.FRAG_INTENT_KEY, UserItemActivity.FRAG_ABOUT);
                startActivity(i);
            }
            if (v == mFeedbackItem) {
                DebugLog.d("go feedback");
                AnalyticsUtils.onEvent(getActivity(), "mine_feedbackbtn");
                Intent i = new Intent(getActivity(), UserItemActivity.class);
                i.putExtra(UserItemActivity.FRAG_INTENT_KEY, UserItemActivity.FRAG_FEEDBACK_PREFERENCE);
                startActivity(i);
            }
            if (v == mDontTouchItem) {
                AnalyticsUtils.onEvent(getActivity(), "mine_donttouchbtn");
                APPWall appWall = new APPWall(getActivity(), "YOUR_APPWALL_APP_ID", "YOUR_APPWALL_POS_ID");
                // The app wall is forced to portrait before being shown.
                appWall.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                appWall.doShowAppWall();
            }
        }
    };

    /**
     * Runs on the main thread because it writes views; a success fills the header from ev.result,
     * and an error is treated as a logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(final UserInfoEvent ev) {
        if (ev.message == UserInfoEvent.USERINFO_SUCCESS) {
            updateInfo(ev.result);
        } else if (UserInfoEvent.USERINFO_ERROR == ev.message) {
            DebugLog.d("Loginouted Fragment");
            logout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEvent(final UserLoginEvent ev) {
        // Only LOGIN_FAILED is handled; every other login message is ignored here.
        if (UserLoginEvent.LOGIN_FAILED == ev.message) {
            DebugLog.d("Loginouted Fragment");
            logout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDataUpdateEvent(final GameDataUpdateEvent ev) {
        // Other game-data updates are ignored; only recent-game changes touch this page.
        if(GameDataUpdateEvent.RECENT_GAMES_UPDATED == ev.what) {
            updateRecentGame();
        }
    }

    /**
     * Reloads recent games on the fragment's Realm, then invalidates the adapter the helper
     * returns for that Realm so views bound to it redraw.
     */
    private void updateRecentGame(){
        gameDataHelper.getAllGames(GameDataHelper.TYPE_MY_RECENT, realm);
        gameDataHelper.getRecentGameAdapter(getContext(), realm).notifyDataSetInvalidated();
    }
}
