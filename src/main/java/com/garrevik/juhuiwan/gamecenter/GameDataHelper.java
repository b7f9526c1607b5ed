/*
 * Keeps a local Realm copy of the game catalogue and the state of each game on the device.
 * Catalogue data comes from res/raw/games.json on first run, from fetchData and from
 * fetchRecentPlayedGames, and each result is written to Realm and announced with a
 * GameDataUpdateEvent. Screens read that data through query methods and through adapters that are
 * cached per Realm. A game is started through runOrDownloadGame: a ready game goes out as an
 * OpenGameEvent, which is handled in OpenGames. Otherwise a download starts, and its
 * DOWNLOAD_FINISHED event comes back to onDownloadTaskEvent, which installs the apk or unzips the
 * game and marks it ready. Nearly every method opens its own default Realm, works inside one
 * transaction and closes it.
 */
package com.garrevik.juhuiwan.gamecenter;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.Constants;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.modules.APIQueryTime;
import com.garrevik.juhuiwan.app.database.modules.banners.Banners;
import com.garrevik.juhuiwan.app.database.modules.games.GameUpdateManage;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;
import com.garrevik.juhuiwan.app.network.GameApiService;
import com.garrevik.juhuiwan.app.network.modules.appdata.BannerModel;
import com.garrevik.juhuiwan.app.network.modules.appdata.GamesModel;
import com.garrevik.juhuiwan.app.network.modules.userdata.Oauth2Token;
import com.garrevik.juhuiwan.app.network.modules.userdata.RecentPlayedGames;
import com.garrevik.juhuiwan.app.network.modules.userdata.UserRecentPlayGame;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.JWebViewActivity;
import com.garrevik.juhuiwan.base.utils.ChannelUtil;
import com.garrevik.juhuiwan.base.utils.EnvUtils;
import com.garrevik.juhuiwan.downloader.DownloadTaskEvent;
import com.garrevik.juhuiwan.gamecenter.data.GameIconAdapter;
import com.garrevik.juhuiwan.gamecenter.data.RecentGameAdapter;
import com.garrevik.juhuiwan.gamecenter.events.GameDataUpdateEvent;
import com.garrevik.juhuiwan.gamecenter.events.GameStatusEvent;
import com.garrevik.juhuiwan.gamecenter.events.OpenGameEvent;
import com.garrevik.juhuiwan.gamecenter.events.UnZipEvent;
import com.garrevik.juhuiwan.gamecenter.widgets.GameAbsDownloadView;
import com.garrevik.juhuiwan.gamecenter.widgets.GameDownloadBtn;
import com.garrevik.juhuiwan.usercenter.LoginActivity;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The game catalogue: fetches games and banners from the platform API into Realm, answers the
 * screens' queries and adapters, downloads, installs and opens games by type, and reports status
 * changes on the bus.
 */
public class GameDataHelper {
    /**
     * The four type strings are compared with the stored "type" field of Games and with
     * OpenGameEvent.type, except TYPE_MY_RECENT, which getAllGames turns into a played_time query.
     */
    public static final String TYPE_INNER = "jhw::game::inner";
    public static final String TYPE_THIRDPART = "jhw::game::thirdpart";
    public static final String TYPE_HTML5 = "jhw::game::html5";
    public static final String TYPE_MY_RECENT = "jhw::game::myRecent";
    /**
     * Class name of the activity that runs party games; OpenGames builds an explicit component
     * from it against the calling activity's package.
     */
    private static final String LUA_HOST = "com.garrevik.juhuiwan.Juhuiwan";

    /** Number of party games on the home screen; GameFragment sets it by channel. */
    public static int HOME_JHW_GAME_NUM = 3;

    private final Application mContext;
    private final GameApiService mGameApi;
    /**
     * Set only when a fetchData stream completes with both responses handled; a failed fetch
     * leaves it unchanged.
     */
    private boolean mUpdated;
    /**
     * In-memory cache of detached banner copies, filled lazily by getBanners and rebuilt by
     * saveBanners, so callers can use it after the Realm is closed.
     */
    private ArrayList<Banners> mBanners = new ArrayList<>();
    private GameIconAdapter mPartyAdapter, mThirdPartAdapter, mHtmlOnlineAdapter, mHtmlOfflineAdapter;
    private RecentGameAdapter mRecentAdapter;
    /** The Realm of each cached adapter's results: a screen with another Realm gets a new adapter. */
    private Realm mPartyRealm, mThirdPartRealm, mHtmlOnlineRealm, mHtmlOfflineRealm, mRecentRealm;

    /**
     * Registers on the bus right away, so onDownloadTaskEvent receives download events for the
     * lifetime of this object.
     */
    public GameDataHelper(Application application, GameApiService gameApi) {
        mContext = application;
        mGameApi = gameApi;
        BusProvider.getBus().register(this);
    }

    /**
     * Egret game-centre login URL for the signed-in user.
     */
    public static String getEgretGameCenterUrl(String base, String jhwId, String nickname, String avatarUrl, String gender) {
        // Each value goes through String.valueOf before encoding, so a null id, nickname or avatar
        // is sent as the text "null" and not as an empty value.
        try {
            return base + "?uid=" + URLEncoder.encode(String.valueOf(jhwId), "UTF-8")
                    + "&nickname=" + URLEncoder.encode(String.valueOf(nickname), "UTF-8")
                    + "&avatar=" + URLEncoder.encode(String.valueOf(avatarUrl), "UTF-8")
                    + "&sex=" + ("female".equals(gender) ? 2 : 1);
        } catch (Exception e) {
            // An encoding failure falls back to the bare base URL with no query string.
            return base;
        }
    }

    public boolean isUpdated() {
        return mUpdated;
    }

    /**
     * First run: imports the catalogue shipped in res/raw/games.json.
     */
    public void initFromRawFile(Context context) {
        // Any failure here, a parse error included, is only logged, and the database is left as it
        // was before the call.
        try {
            InputStream in = context.getResources().openRawResource(R.raw.games);
            GamesModel model = JHWApplication.getInstance().getAppComponent().gson().fromJson(new InputStreamReader(in, "UTF-8"), GamesModel.class);
            in.close();
            // Goes through the same merge as network data, so games already stored keep their
            // local state.
            saveGames(model.getGames());
        } catch (Exception e) {
            DebugLog.e("raw game data import failed: " + e);
        }
    }

    /**
     * Fetches the games and the banners changed since the last fetch, with a client token.
     */
    public void fetchData() {
        // The last query times are read first and the Realm is closed before the request, because
        // the network work runs on another thread.
        Realm realm = Realm.getDefaultInstance();
        APIQueryTime times = realm.where(APIQueryTime.class).findFirst();
        // A missing record or a missing time yields null, which is passed to the API as the
        // "since" value; that is how the very first fetch asks for everything.
        final Long gamesTime = times == null || times.getGames_query_time() == null ? null : times.getGames_query_time().getTime();
        final Long bannerTime = times == null || times.getBanner_query_time() == null ? null : times.getBanner_query_time().getTime();
        realm.close();
        final int versionCode = ChannelUtil.getInstance().getVersionCode(mContext);
        // Taken before the request is sent and stored as the new query time once a response is
        // saved, so the next fetch asks for changes since this fetch began.
        final Date queried = new Date();
        UserCenterManager.getInstance().getUserData().genOauthObservable()
                .flatMap(new Func1<Oauth2Token, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Oauth2Token token) {
                        String clientId = Constants.getInstance().getJhwClientId();
                        // The two requests are merged into one stream, so onNext is called once
                        // per response, in whatever order they arrive. The handler tells them
                        // apart by the type of the body.
                        return Observable.merge(
                                mGameApi.getGames(clientId, token.getAccess_token(), versionCode, gamesTime),
                                mGameApi.getBanners(clientId, token.getAccess_token(), bannerTime));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Runs only if neither request failed; an error in either one goes to
                        // onError and skips this.
                        mUpdated = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.e("game data fetch failed: " + e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // An unsuccessful HTTP response is dropped silently: nothing is saved, the
                        // query time stays where it was, and no event is posted.
                        Response<?> response = (Response<?>) o;
                        if (!response.isSuccess()) {
                            return;
                        }
                        GameDataUpdateEvent event = new GameDataUpdateEvent();
                        // Any body that is not a GamesModel is treated as a BannerModel.
                        if (response.body() instanceof GamesModel) {
                            saveGames(((GamesModel) response.body()).getGames());
                            // Only the query time of the kind just saved moves forward, so a
                            // failed banners request still gets a full retry next time.
                            saveQueryTime(queried, true);
                            event.what = GameDataUpdateEvent.GAMELISTUPDATED;
                        } else {
                            saveBanners(((BannerModel) response.body()).getBanners());
                            saveQueryTime(queried, false);
                            event.what = GameDataUpdateEvent.BANNERSUPDATED;
                        }
                        BusProvider.getBus().post(event);
                    }
                });
    }

    /**
     * Keeps a single APIQueryTime row and creates it on first use. Both times live on that row,
     * and each call updates just one of them.
     */
    private void saveQueryTime(Date time, boolean games) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        APIQueryTime times = realm.where(APIQueryTime.class).findFirst();
        if (times == null) {
            times = realm.createObject(APIQueryTime.class);
        }
        if (games) {
            times.setGames_query_time(time);
        } else {
            times.setBanner_query_time(time);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Stores the games; each keeps its local state (GameUpdateManage), which notes a newer
     * version for an installed game.
     */
    private void saveGames(List<Games> games) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (Games game : games) {
            // The stored copy is looked up by id so that local state survives a catalogue update,
            // which replaces the server's row.
            Games old = realm.where(Games.class).equalTo("id", game.getId()).findFirst();
            GameUpdateManage manage = old == null ? null : old.getManage();
            // A new game starts with an empty state keyed by its id, and an existing game keeps a
            // detached copy of its old state.
            GameUpdateManage kept = new GameUpdateManage();
            kept.setGame_id(game.getId());
            if (manage != null) {
                kept = realm.copyFromRealm(manage);
            }
            if (old != null) {
                // The server's game row carries no play history, so the last played time is
                // carried over from the stored row.
                game.setPlayed_time(old.realmGet$played_time());
            }
            kept.setNew_version(game.getVersion_code());
            // A newer version is flagged only for a game that has been installed and run. For
            // example, with last_run_version "3" and version_code 4, "4" differs from "3", so
            // need_update becomes true. A game that is not ready, or that has never been run,
            // never gets the flag.
            kept.setNeed_update(kept.is_ready() && kept.getLast_run_version() != null
                    && game.getVersion_code() != null && !String.valueOf(game.getVersion_code()).equals(kept.getLast_run_version()));
            game.realmSet$manage(kept);
            // Inserts or replaces the game by its primary key together with its attached state, so
            // a duplicate id in the list simply overwrites the row stored earlier.
            realm.copyToRealmOrUpdate(game);
        }
        realm.commitTransaction();
        realm.close();
    }

    private void saveBanners(List<Banners> banners) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(banners);
        realm.commitTransaction();
        // The cache is rebuilt from every stored banner, not just from the banners in this
        // response, so banners from earlier fetches stay in it.
        mBanners = new ArrayList<>();
        for (Banners b : realm.where(Banners.class).findAll()) {
            mBanners.add(realm.copyFromRealm(b));
        }
        realm.close();
    }

    public ArrayList<Banners> getBanners() {
        // Loads from Realm only while the cache is empty; with no banners stored at all, the query
        // runs again on every call.
        if (mBanners.isEmpty()) {
            Realm realm = Realm.getDefaultInstance();
            for (Banners b : realm.where(Banners.class).findAll()) {
                mBanners.add(realm.copyFromRealm(b));
            }
            realm.close();
        }
        return mBanners;
    }

    /**
     * The signed-in user's recently played games, marked by their played time.
     */
    public void fetchRecentPlayedGames() {
        final LoginInfo login = UserCenterManager.getInstance().getUserData().getLoginInfo();
        if (login == null) {
            return;
        }
        // Needs a signed-in user; without login info nothing is requested and no event is posted.
        JHWApplication.getInstance().getPlatformUserApiService().getMyRecentPlayGames(login.getJhw_id(), login.getAccess_token())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<RecentPlayedGames>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.e("recent games fetch failed: " + e);
                    }

                    @Override
                    public void onNext(Response<RecentPlayedGames> response) {
                        if (!response.isSuccess()) {
                            return;
                        }
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        // Only games already in the local catalogue are marked; ids the catalogue
                        // does not hold are skipped.
                        for (UserRecentPlayGame played : response.body().getRecentGames()) {
                            Games game = realm.where(Games.class).equalTo("id", played.getGame_id()).findFirst();
                            if (game != null) {
                                game.setPlayed_time(played.getPlayed_time());
                            }
                        }
                        realm.commitTransaction();
                        realm.close();
                        GameDataUpdateEvent event = new GameDataUpdateEvent();
                        event.what = GameDataUpdateEvent.RECENT_GAMES_UPDATED;
                        BusProvider.getBus().post(event);
                    }
                });
    }

    /**
     * Games of a type; "light" and "little" are the two kinds (subcategories) of H5 games and
     * "jhw::game::myRecent" the games the user played.
     */
    public RealmResults<Games> getAllGames(String type, Realm realm) {
        // A game counts as recent as soon as it has any played_time, whether that time was set by
        // the server list or by markPlayed.
        if (TYPE_MY_RECENT.equals(type)) {
            return realm.where(Games.class).isNotNull("played_time").findAll();
        }
        // The match is case-insensitive, and the value is lowercased with Locale.US before it is
        // compared with the stored subcategory.
        if ("light".equalsIgnoreCase(type) || "little".equalsIgnoreCase(type)) {
            return getAllGamesEx(type.toLowerCase(Locale.US), realm);
        }
        return realm.where(Games.class).equalTo("type", type).findAll();
    }

    public RealmResults<Games> getAllGamesEx(String subcategory, Realm realm) {
        return realm.where(Games.class).equalTo("subcategory", subcategory).findAll();
    }

    public RealmResults<Games> getInnerGames(Realm realm) {
        return realm.where(Games.class).equalTo("type", TYPE_INNER).findAll();
    }

    public Games getRecommandGameItem(Realm realm) {
        // Returns the first game, in query order, whose recommand value is non-null; it returns
        // null when no game has one.
        for (Games game : realm.where(Games.class).findAll()) {
            if (game.getRecommand() != null) {
                return game;
            }
        }
        return null;
    }

    public Games getGameInfo(String id) {
        Realm realm = Realm.getDefaultInstance();
        Games game = realm.where(Games.class).equalTo("id", id).findFirst();
        realm.close();
        return game;
    }

    public GameIconAdapter getPartyGameAdapter(Context context, Realm realm) {
        // An adapter holds live results tied to one Realm, so it is rebuilt whenever the caller
        // passes a different Realm instance than the one cached.
        if (mPartyAdapter == null || mPartyRealm != realm) {
            mPartyRealm = realm;
            mPartyAdapter = new GameIconAdapter(context, getInnerGames(realm), true, HOME_JHW_GAME_NUM);
        }
        return mPartyAdapter;
    }

    public GameIconAdapter getThirdPartGameAdapter(Context context, Realm realm) {
        if (mThirdPartAdapter == null || mThirdPartRealm != realm) {
            mThirdPartRealm = realm;
            mThirdPartAdapter = new GameIconAdapter(context, getAllGames(TYPE_THIRDPART, realm), true, 6);
        }
        return mThirdPartAdapter;
    }

    public GameIconAdapter getHTMLOnlineGameAdapter(Context context, Realm realm) {
        if (mHtmlOnlineAdapter == null || mHtmlOnlineRealm != realm) {
            mHtmlOnlineRealm = realm;
            mHtmlOnlineAdapter = new GameIconAdapter(context, getAllGames("light", realm), true, 9);
        }
        return mHtmlOnlineAdapter;
    }

    public GameIconAdapter getHTMLOfflineGameAdapter(Context context, Realm realm) {
        if (mHtmlOfflineAdapter == null || mHtmlOfflineRealm != realm) {
            mHtmlOfflineRealm = realm;
            mHtmlOfflineAdapter = new GameIconAdapter(context, getAllGames("little", realm), true, 6);
        }
        return mHtmlOfflineAdapter;
    }

    public RecentGameAdapter getRecentGameAdapter(Context context, Realm realm) {
        if (mRecentAdapter == null || mRecentRealm != realm) {
            mRecentRealm = realm;
            mRecentAdapter = new RecentGameAdapter(context, getAllGames(TYPE_MY_RECENT, realm), true, 4);
        }
        return mRecentAdapter;
    }

    public String getDownloadToken(String gameId) {
        Games game = getGameInfo(gameId);
        // Null when the game is unknown, has no state, or has never had a download started.
        return game == null || game.getManage() == null ? null : game.getManage().getDownload_token();
    }

    /**
     * Percent of the download task, -1 when there is none.
     */
    public int getTaskPercent(String token) {
        // A game with no token has never had a download started, so the download manager is not
        // asked at all.
        if (token == null) {
            return -1;
        }
        return JHWApplication.getInstance().getDownloadTasksManager().getPercent(token);
    }

    public byte getInstallStatus(String gameId) {
        Games game = getGameInfo(gameId);
        // An unknown game, or one with no state, shows as installable.
        if (game == null || game.getManage() == null) {
            return GameDownloadBtn.STATUS_INSTALL;
        }
        GameUpdateManage manage = game.getManage();
        // H5 games run from their link, so they always show as openable.
        if (TYPE_HTML5.equals(game.getType())) {
            return GameDownloadBtn.STATUS_OPEN;
        }
        // Third-party games are checked against the installed apps on the device; other games rely
        // on the stored is_ready flag.
        boolean installed = TYPE_THIRDPART.equals(game.getType())
                ? EnvUtils.isAppInstalled(mContext, game.getPackage_name()) : manage.is_ready();
        // An active download shows as upgrading when a copy is already installed, and as paused
        // otherwise.
        if (manage.is_downloading()) {
            return installed ? GameDownloadBtn.STATUS_UPGRADING : GameDownloadBtn.STATUS_PAUSE;
        }
        if (installed) {
            return manage.isNeed_update() ? GameDownloadBtn.STATUS_UPDATE : GameDownloadBtn.STATUS_OPEN;
        }
        return GameDownloadBtn.STATUS_INSTALL;
    }

    /**
     * Opens a game that is ready, else starts (or resumes) its download.
     */
    public void runOrDownloadGame(Context context, Games game, GameAbsDownloadView view) {
        GameUpdateManage manage = game.getManage();
        // The readiness rules follow getInstallStatus, except that a game needing an update counts
        // as not ready and downloads again.
        boolean ready = TYPE_HTML5.equals(game.getType())
                || (TYPE_THIRDPART.equals(game.getType()) ? EnvUtils.isAppInstalled(context, game.getPackage_name())
                : manage != null && manage.is_ready() && !manage.isNeed_update());
        if (ready) {
            OpenGameEvent event = new OpenGameEvent();
            event.what = OpenGameEvent.OPEN;
            event.gameId = game.getId();
            event.type = game.getType();
            event.url = game.getDownload_link();
            event.title = game.getName();
            event.subcategory = game.realmGet$subcategory();
            BusProvider.getBus().post(event);
            return;
        }
        // The download is named from alias, version and type. For example, alias a at version 12
        // gives a-12.zip for a party game and a-12.apk for a third-party game.
        String ext = TYPE_THIRDPART.equals(game.getType()) ? ".apk" : ".zip";
        String fileName = game.getAlias() + "-" + game.getVersion_code() + ext;
        // The returned token links the task to the game. updateManageByToken later finds the game
        // again by this token.
        String token = JHWApplication.getInstance().getDownloadTasksManager().startOneTask(game.getDownload_link(),
                Constants.getInstance().getDownloadTempDir(), fileName, game.realmGet$fingerprint());
        // The token is written to the stored row, because the passed-in game may be a detached
        // copy; a game without stored state is not updated.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Games stored = realm.where(Games.class).equalTo("id", game.getId()).findFirst();
        if (stored != null && stored.getManage() != null) {
            stored.getManage().setDownload_token(token);
            stored.getManage().setIs_downloading(true);
        }
        realm.commitTransaction();
        realm.close();
        // The view gets the token and the downloading flag before the start event goes out.
        view.setDownloadToken(token);
        view.setDownloading(true);
        // posted once the views know the token, so their buttons turn to "downloading"
        BusProvider.getBus().post(new DownloadTaskEvent(DownloadTaskEvent.DOWNLOAD_START, (short) 0, token,
                Constants.getInstance().getDownloadTempDir() + File.separator + fileName));
    }

    public void suspendDownloadGame(String uuid) {
        JHWApplication.getInstance().getDownloadTasksManager().suspendTask(uuid);
        updateManageByToken(uuid, false, null);
    }

    /**
     * Scans every stored game for the one whose state holds this token. When gamePath is given,
     * the game is also marked installed at the current version. The result is a detached copy of
     * the matched game, or null when no game holds the token.
     */
    private Games updateManageByToken(String token, boolean downloading, String gamePath) {
        Realm realm = Realm.getDefaultInstance();
        Games found = null;
        realm.beginTransaction();
        for (Games game : realm.where(Games.class).findAll()) {
            GameUpdateManage manage = game.getManage();
            if (manage != null && token.equals(manage.getDownload_token())) {
                manage.setIs_downloading(downloading);
                if (gamePath != null) {
                    manage.setGame_path(gamePath);
                    manage.setIs_ready(true);
                    manage.setNeed_update(false);
                    manage.setLast_run_version(String.valueOf(game.getVersion_code()));
                }
                // The copy is made inside the transaction, so it already includes the changes just
                // made and stays usable after close.
                found = realm.copyFromRealm(game);
            }
        }
        realm.commitTransaction();
        realm.close();
        return found;
    }

    /**
     * A finished download: an apk is handed to the installer, a zip is unpacked into the game's
     * folder and the game becomes ready.
     */
    @Subscribe
    public void onDownloadTaskEvent(DownloadTaskEvent event) {
        // Only finished downloads are handled here; progress and other states are ignored.
        if (event.getState() != DownloadTaskEvent.DOWNLOAD_FINISHED) {
            return;
        }
        // This first pass only clears the downloading flag and finds the game. A token that no
        // game holds ends the handling here.
        Games game = updateManageByToken(event.getToken(), false, null);
        if (game == null) {
            return;
        }
        if (TYPE_THIRDPART.equals(game.getType())) {
            EnvUtils.goInstallNewApk(mContext, event.getTargetFile());
            return;
        }
        // A game's files live in its own folder, games/<id>, under the app's base directory.
        File dir = new File(Constants.getInstance().getBaseDir(), "games" + File.separator + game.getId());
        UnZipEvent start = new UnZipEvent();
        // The unzip events carry the game id in their token field, not the download token.
        start.setToken(game.getId());
        start.setState(UnZipEvent.START_UNZIP);
        BusProvider.getBus().post(start);
        try {
            unzip(new File(event.getTargetFile()), dir);
            // The game is marked ready with its folder only after extraction succeeds; on failure
            // it stays not ready.
            updateManageByToken(event.getToken(), false, dir.getAbsolutePath());
        } catch (Exception e) {
            DebugLog.e("unzip failed: " + e);
        }
        // The end event is posted after a failure as well, so listeners always get an end for each
        // start.
        UnZipEvent end = new UnZipEvent();
        end.setToken(game.getId());
        end.setState(UnZipEvent.END_UNZIP);
        end.setUnZipedFile(dir);
        BusProvider.getBus().post(end);
    }

    private static void unzip(File zip, File dir) throws Exception {
        EnvUtils.mkdirs(dir);
        // Entries are written into dir, and their paths are resolved against it.
        ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip));
        try {
            byte[] buf = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                // Any entry whose canonical path does not start with the target folder's canonical
                // path is skipped.
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    EnvUtils.mkdirs(out);
                    continue;
                }
                // Parent folders are created first, because an archive may list a file before the
                // entry for its directory.
                EnvUtils.mkdirs(out.getParentFile());
                OutputStream os = new FileOutputStream(out);
                try {
                    // Copies the current entry in chunks until the stream reports its end, then
                    // moves on to the next entry.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
    }

    /**
     * Deletes an installed game's files and its local state.
     */
    public void onGameReset(String id) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Games game = realm.where(Games.class).equalTo("id", id).findFirst();
        // An unknown game, or one without state, changes nothing, but its status event is still
        // posted.
        if (game != null && game.getManage() != null) {
            GameUpdateManage manage = game.getManage();
            // The files are removed while the transaction is still open; the stored state is then
            // reset to not downloaded and not installed.
            if (manage.getGame_path() != null) {
                deleteAll(new File(manage.getGame_path()));
            }
            manage.setGame_path(null);
            manage.setIs_ready(false);
            manage.setNeed_update(false);
            manage.setIs_downloading(false);
            manage.setDownload_token(null);
        }
        realm.commitTransaction();
        realm.close();
        BusProvider.getBus().post(new GameStatusEvent(id));
    }

    /**
     * Deletes depth first, so every directory is empty by the time its own delete runs; the delete
     * results are not checked.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /**
     * A third-party game whose download ended (installed or not): its download state is cleared.
     */
    public void onThreePartReset(String id) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Games game = realm.where(Games.class).equalTo("id", id).findFirst();
        // Only the download flag and the token are cleared; the ready flag is left alone, because
        // for third-party games readiness comes from the device.
        if (game != null && game.getManage() != null) {
            game.getManage().setIs_downloading(false);
            game.getManage().setDownload_token(null);
        }
        realm.commitTransaction();
        realm.close();
        BusProvider.getBus().post(new GameStatusEvent(id));
    }

    /**
     * Brings the installed state of the type's games in line with the device (apps removed or
     * installed meanwhile).
     */
    public void refreashGameStatusByType(String type) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (Games game : getAllGames(type, realm)) {
            // Only third-party games with stored state are updated; other types in the list are
            // left unchanged.
            if (TYPE_THIRDPART.equals(game.getType()) && game.getManage() != null) {
                game.getManage().setIs_ready(EnvUtils.isAppInstalled(mContext, game.getPackage_name()));
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Opens a game by its type: H5 in the web view (signed-in users only), third-party by its app
     * (or its installer), party games in the Lua host.
     */
    public void OpenGames(Activity activity, OpenGameEvent event) {
        if (TYPE_HTML5.equals(event.type)) {
            // A user who is not signed in is sent to login instead, and the game is not marked as
            // played.
            if (!UserCenterManager.getInstance().getUserData().isLogined()) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                return;
            }
            Intent intent = new Intent(activity, JWebViewActivity.class);
            intent.putExtra(JWebViewActivity.ARGS_WEBVIEW_URL, event.url);
            intent.putExtra(JWebViewActivity.ARGS_WEBVIEW_TYPE, event.subcategory);
            activity.startActivity(intent);
        } else if (TYPE_THIRDPART.equals(event.type)) {
            Games game = getGameInfo(event.gameId);
            // Launches the installed app when the device has a launcher entry for its package.
            // Failing that, the installer runs only when the event asks to install and carries a
            // file path.
            Intent launch = game == null ? null : activity.getPackageManager().getLaunchIntentForPackage(game.getPackage_name());
            if (launch != null) {
                activity.startActivity(launch);
            } else if (event.what == OpenGameEvent.INSTALL && event.url != null) {
                EnvUtils.goInstallNewApk(activity, event.url);
            }
        } else {
            Games game = getGameInfo(event.gameId);
            Intent intent = new Intent();
            // The component uses the calling activity's package with the LUA_HOST class. The
            // game's folder is passed as an extra and is null when the game has no stored state.
            intent.setComponent(new ComponentName(activity, LUA_HOST));
            intent.putExtra("game_id", event.gameId);
            intent.putExtra("game_path", game == null || game.getManage() == null ? null : game.getManage().getGame_path());
            activity.startActivity(intent);
        }
        // Reached by every branch except the login redirect, including a third-party game that was
        // neither launched nor installed.
        markPlayed(event.gameId);
    }

    private void markPlayed(String gameId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Games game = realm.where(Games.class).equalTo("id", gameId).findFirst();
        if (game != null) {
            // The time is stored as local time in the form yyyy-MM-dd HH:mm:ss, which makes the
            // game match the recent-games query.
            game.setPlayed_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        }
        realm.commitTransaction();
        realm.close();
        // The server is told about the play only for a signed-in user; its reply and any error are
        // ignored.
        LoginInfo login = UserCenterManager.getInstance().getUserData().getLoginInfo();
        if (login != null) {
            JHWApplication.getInstance().getPlatformUserApiService().updatePlayedGames(login.getJhw_id(), login.getAccess_token(), gameId)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });
        }
        // The recent-games event is posted whether or not the game was found locally.
        GameDataUpdateEvent event = new GameDataUpdateEvent();
        event.what = GameDataUpdateEvent.RECENT_GAMES_UPDATED;
        BusProvider.getBus().post(event);
    }
}
