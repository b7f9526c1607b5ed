/*
 * Declares realmGet$/realmSet$ accessor pairs for per-game update and download state: String
 * paths, version and token fields, a boxed Integer new_version, a boxed Long likes and four
 * boolean flags.
 */
package io.realm;

public interface GameUpdateManageRealmProxyInterface {

    public String realmGet$game_id();
    public void realmSet$game_id(String value);
    public String realmGet$game_path();
    public void realmSet$game_path(String value);
    public String realmGet$assets_path();
    public void realmSet$assets_path(String value);
    public Integer realmGet$new_version();
    public void realmSet$new_version(Integer value);
    public String realmGet$default_icon();
    public void realmSet$default_icon(String value);
    public String realmGet$last_run_version();
    public void realmSet$last_run_version(String value);
    public String realmGet$download_token();
    public void realmSet$download_token(String value);
    /**
     * The four flags are primitive boolean, so they always hold true or false and can't be null,
     * unlike the boxed Integer and Long fields.
     */
    public boolean realmGet$need_update();
    public void realmSet$need_update(boolean value);
    public boolean realmGet$is_downloading();
    public void realmSet$is_downloading(boolean value);
    public boolean realmGet$is_ready();
    public void realmSet$is_ready(boolean value);
    public boolean realmGet$is_like();
    public void realmSet$is_like(boolean value);
    public Long realmGet$likes();
    public void realmSet$likes(Long value);
}
