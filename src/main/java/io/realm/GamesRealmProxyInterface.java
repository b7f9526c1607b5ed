/*
 * Declares realmGet$/realmSet$ accessor pairs for a game record, one pair per field, with getter
 * and setter of each pair sharing a type. Besides values of type String, Integer, Long and Float,
 * it carries single references to Icon, GameUpdateManage and GameRecommand and two RealmList
 * collections, of Categories and of GameGiftPack.
 */
package io.realm;

import com.garrevik.juhuiwan.app.database.modules.games.Categories;
import com.garrevik.juhuiwan.app.database.modules.games.GameGiftPack;
import com.garrevik.juhuiwan.app.database.modules.games.GameRecommand;
import com.garrevik.juhuiwan.app.database.modules.games.GameUpdateManage;
import com.garrevik.juhuiwan.app.database.modules.games.Icon;

public interface GamesRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * Every number here is boxed: Integer for status, version_code, thumb_up, thumb_down, price
     * and order, Long for size, download_times and likes, Float for star, so any of them can be
     * null as well as zero.
     */
    public Integer realmGet$status();
    public void realmSet$status(Integer value);
    public Long realmGet$size();
    public void realmSet$size(Long value);
    public Long realmGet$download_times();
    public void realmSet$download_times(Long value);
    public Long realmGet$likes();
    public void realmSet$likes(Long value);
    public String realmGet$fingerprint();
    public void realmSet$fingerprint(String value);
    public String realmGet$package_name();
    public void realmSet$package_name(String value);
    public String realmGet$alias();
    public void realmSet$alias(String value);
    public String realmGet$homepage();
    public void realmSet$homepage(String value);
    public String realmGet$version_name();
    public void realmSet$version_name(String value);
    public Integer realmGet$version_code();
    public void realmSet$version_code(Integer value);
    public String realmGet$what_is_new();
    public void realmSet$what_is_new(String value);
    public String realmGet$played_time();
    public void realmSet$played_time(String value);
    public Integer realmGet$thumb_up();
    public void realmSet$thumb_up(Integer value);
    public Integer realmGet$thumb_down();
    public void realmSet$thumb_down(Integer value);
    public String realmGet$download_link();
    public void realmSet$download_link(String value);
    /**
     * Icon, GameUpdateManage and GameRecommand are model types, so these accessors pass a whole
     * object rather than a single value.
     */
    public Icon realmGet$icon();
    public void realmSet$icon(Icon value);
    public GameUpdateManage realmGet$manage();
    public void realmSet$manage(GameUpdateManage value);
    public Integer realmGet$price();
    public void realmSet$price(Integer value);
    public String realmGet$label();
    public void realmSet$label(String value);
    public Float realmGet$star();
    public void realmSet$star(Float value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$subcategory();
    public void realmSet$subcategory(String value);
    /**
     * The to-many relations use RealmList from io.realm's own package; each setter takes a whole
     * list and each getter returns a list typed by its element class.
     */
    public RealmList<Categories> realmGet$categories();
    public void realmSet$categories(RealmList<Categories> value);
    public RealmList<GameGiftPack> realmGet$gifts();
    public void realmSet$gifts(RealmList<GameGiftPack> value);
    public String realmGet$players();
    public void realmSet$players(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$editor_choice();
    public void realmSet$editor_choice(String value);
    public Integer realmGet$order();
    public void realmSet$order(Integer value);
    public GameRecommand realmGet$recommendation();
    public void realmSet$recommendation(GameRecommand value);
}
