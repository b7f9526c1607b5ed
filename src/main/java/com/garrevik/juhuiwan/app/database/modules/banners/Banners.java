/*
 * Realm object for one banner: id, name, link, display order and a linked Pics picture. Reads and
 * writes go through the realmGet$/realmSet$ methods. It carries no Gson annotations, so any
 * serializer sees the plain Java field names.
 */
package com.garrevik.juhuiwan.app.database.modules.banners;

import com.garrevik.juhuiwan.app.database.modules.Pics;

import io.realm.BannersRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Banners extends RealmObject implements BannersRealmProxyInterface {

    /**
     * String primary key: Realm keeps id unique. copyToRealmOrUpdate with an existing id
     * overwrites that banner instead of adding a second one.
     */
    @PrimaryKey
    private String id;

    private String name;

    private String link;

    /**
     * Boxed Integer, so a banner saved without an order reads back null, and unboxing it with
     * getOrder().intValue() then throws NullPointerException.
     */
    private Integer order;

    /**
     * Link to a separate Pics row; null means the banner has no picture.
     */
    private Pics pic;

    public String getId() {
        return realmGet$id();
    }

    public void setId(final String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(final String name) {
        realmSet$name(name);
    }

    public String getLink() {
        return realmGet$link();
    }

    public void setLink(String link) {
        realmSet$link(link);
    }

    public Integer getOrder() {
        return realmGet$order();
    }

    public void setOrder(final Integer order) {
        realmSet$order(order);
    }

    public Pics getPic() {
        return realmGet$pic();
    }

    public void setPic(final Pics pic) {
        realmSet$pic(pic);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Integer realmGet$order() {
        return order;
    }

    @Override
    public Pics realmGet$pic() {
        return pic;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$link(String link) {
        this.link = link;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$order(Integer order) {
        this.order = order;
    }

    @Override
    public void realmSet$pic(Pics pic) {
        this.pic = pic;
    }
}
