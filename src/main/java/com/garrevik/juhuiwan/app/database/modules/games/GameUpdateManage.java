/*
 * Local Realm record of one game's install and update status, keyed by game_id. It holds the like
 * count and flag, default icon, asset cache path, install path, download token, downloading and
 * installed flags, the last run version, the new version and an update flag. It has no Gson
 * annotations, so app code builds and changes it directly. Each public getter and setter forwards
 * to its realmGet$/realmSet$ method, so changes to a managed instance go to the database and must
 * happen inside a Realm write transaction. The flags are independent fields: the class never
 * derives need_update from the versions or clears is_downloading when is_ready is set, so callers
 * keep them consistent.
 */
package com.garrevik.juhuiwan.app.database.modules.games;

import io.realm.GameUpdateManageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GameUpdateManage extends RealmObject implements GameUpdateManageRealmProxyInterface {

    /**
     * Primary key, giving one status row per game. copyToRealmOrUpdate with a known game_id
     * replaces every field, including booleans the new object left at false.
     */
    @PrimaryKey
    private String game_id;
    /**
     * Boxed Long, so it is null until set, and unboxing getLikes() to long then throws
     * NullPointerException.
     */
    private Long likes;  // 点赞
    /**
     * This and the other primitive booleans start false on a new instance, so an unset state reads
     * the same as "no".
     */
    private boolean is_like; // 点赞
    private String default_icon;  // 默认图标
    private String assets_path;                   // 缓存文件的路径
    private String game_path;                   // 游戏安装路径
    /**
     * Held as a plain String in the local database; nothing in this class clears it when a
     * download ends.
     */
    private String download_token;                // 下载 token
    private boolean is_downloading;               // 是否在下载中
    private boolean is_ready;                     // 已安装
    /**
     * A String while new_version is an Integer, so comparing them needs a conversion: a stored
     * "12" has to be parsed to 12 before it can be tested against a new_version of 13.
     */
    private String last_run_version;              // 最后运行的版本
    /**
     * Boxed and nullable, unlike the primitive need_update beside it.
     */
    private Integer new_version;                  // 新版本号
    private boolean need_update;                  // 是否需要更新

    public Long getLikes() {
        return realmGet$likes();
    }

    public void setLikes(Long likes) {
        realmSet$likes(likes);
    }

    public boolean is_like() {
        return realmGet$is_like();
    }

    public void setIs_like(boolean is_like) {
        realmSet$is_like(is_like);
    }
    public String getDefault_icon() {
        return realmGet$default_icon();
    }

    public void setDefault_icon(String default_icon) {
        realmSet$default_icon(default_icon);
    }

    public String getAssets_path() {
        return realmGet$assets_path();
    }

    public void setAssets_path(String assets_path) {
        realmSet$assets_path(assets_path);
    }

    public String getDownload_token() {
        return realmGet$download_token();
    }

    public void setDownload_token(String download_token) {
        realmSet$download_token(download_token);
    }

    public boolean is_downloading() {
        return realmGet$is_downloading();
    }

    public void setIs_downloading(boolean is_downloading) {
        realmSet$is_downloading(is_downloading);
    }

    public String getGame_id() {
        return realmGet$game_id();
    }

    public void setGame_id(String game_id) {
        realmSet$game_id(game_id);
    }

    public boolean is_ready() {
        return realmGet$is_ready();
    }

    public void setIs_ready(boolean is_ready) {
        realmSet$is_ready(is_ready);
    }

    public String getLast_run_version() {
        return realmGet$last_run_version();
    }

    public void setLast_run_version(String last_run_version) {
        realmSet$last_run_version(last_run_version);
    }

    public Integer getNew_version() {
        return realmGet$new_version();
    }

    public void setNew_version(Integer new_version) {
        realmSet$new_version(new_version);
    }

    public boolean isNeed_update() {
        return realmGet$need_update();
    }

    public void setNeed_update(boolean need_update) {
        realmSet$need_update(need_update);
    }

    public String getGame_path() {
        return realmGet$game_path();
    }

    public void setGame_path(String game_path) {
        realmSet$game_path(game_path);
    }

    @Override
    public String realmGet$assets_path() {
        return assets_path;
    }

    @Override
    public String realmGet$default_icon() {
        return default_icon;
    }

    @Override
    public String realmGet$download_token() {
        return download_token;
    }

    @Override
    public String realmGet$game_id() {
        return game_id;
    }

    @Override
    public String realmGet$game_path() {
        return game_path;
    }

    @Override
    public boolean realmGet$is_downloading() {
        return is_downloading;
    }

    @Override
    public boolean realmGet$is_like() {
        return is_like;
    }

    @Override
    public boolean realmGet$is_ready() {
        return is_ready;
    }

    @Override
    public String realmGet$last_run_version() {
        return last_run_version;
    }

    @Override
    public Long realmGet$likes() {
        return likes;
    }

    @Override
    public boolean realmGet$need_update() {
        return need_update;
    }

    @Override
    public Integer realmGet$new_version() {
        return new_version;
    }

    @Override
    public void realmSet$assets_path(String assets_path) {
        this.assets_path = assets_path;
    }

    @Override
    public void realmSet$default_icon(String default_icon) {
        this.default_icon = default_icon;
    }

    @Override
    public void realmSet$download_token(String download_token) {
        this.download_token = download_token;
    }

    @Override
    public void realmSet$game_id(String game_id) {
        this.game_id = game_id;
    }

    @Override
    public void realmSet$game_path(String game_path) {
        this.game_path = game_path;
    }

    @Override
    public void realmSet$is_downloading(boolean is_downloading) {
        this.is_downloading = is_downloading;
    }

    @Override
    public void realmSet$is_like(boolean is_like) {
        this.is_like = is_like;
    }

    @Override
    public void realmSet$is_ready(boolean is_ready) {
        this.is_ready = is_ready;
    }

    @Override
    public void realmSet$last_run_version(String last_run_version) {
        this.last_run_version = last_run_version;
    }

    @Override
    public void realmSet$likes(Long likes) {
        this.likes = likes;
    }

    @Override
    public void realmSet$need_update(boolean need_update) {
        this.need_update = need_update;
    }

    @Override
    public void realmSet$new_version(Integer new_version) {
        this.new_version = new_version;
    }
}
